/*
 * Exercises the old-version screens, each built from an explicit Intent, against TestServer. The
 * My page test first opens MainActivity's My tab so the user is stored, then builds MyActivity and
 * follows its rows, the dialer dialog and the maker application, which may only be submitted once.
 * TypeFragment and OpenShopFragment are added by hand to a host activity with commitNow, so their
 * views exist as soon as the call returns. The open-shop test walks the form's steps, picks
 * pictures through pick and popup, and checks the submitted shop row in Store, then reopens the
 * screen to see the pending state.
 */
package com.ys.yb.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.activity.MyActivity;
import com.ys.yb.main.fragment.OpenShopFragment;
import com.ys.yb.main.fragment.TypeFragment;
import com.ys.yb.product.activity.ProductListActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.activity.ChuangKeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old-version screens, each started by an explicit Intent, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /** The BaseActivity a run hosts OpenShopFragment in (its popups need one). */
    public static class Host extends BaseActivity {
        /**
         * The hooks stay empty, so a Host shows only the fragment a test adds to
         * android.R.id.content.
         */
        public void initView() {
        }

        public void initData() {
        }

        public void thisActivityonDestroy() {
        }

        public void thisActivityonCreate(Bundle savedInstanceState) {
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void myPageShowsTheUserOpensItsRowsAndAppliesForMaker() throws Exception {
        // The returned user row supplies the mobile and user_id checked below.
        JsonObject u = TestServer.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fivebg).performClick(); // the My tab stores user/info's user
        // MyActivity is built only after the user layout shows, which is after the My tab stored
        // the user it reads.
        TestServer.waitFor(() -> main.findViewById(R.id.user_layout).getVisibility() == View.VISIBLE);
        MyActivity my = Robolectric.buildActivity(MyActivity.class, new Intent()).setup().get();
        assertEquals(Store.s(u, "mobile"), ((TextView) my.findViewById(R.id.name)).getText().toString());
        assertEquals("青禾会员", ((TextView) my.findViewById(R.id.member_type)).getText().toString());
        my.findViewById(R.id.address_manager).performClick();
        assertEquals(AddressManagerActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        my.sendEmputyMessage(1); // reaches the page's processMessage
        // Runs the message posted by sendEmputyMessage before the page is used further.
        shadowOf(Looper.getMainLooper()).idle();
        my.findViewById(R.id.tel).performClick(); // no call permission: the number opens in the dialer
        // Confirms the call dialog so the dial Intent is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(my).getNextStartedActivity().getAction());
        my.findViewById(R.id.chuang_ke).performClick();
        // The first application must create a make_applies row for this user before the second
        // click is tried.
        TestServer.waitFor(() -> Store.find("make_applies", "user_id", Store.s(u, "user_id")) != null);
        my.findViewById(R.id.chuang_ke).performClick();
        // A second application is refused with a toast.
        TestServer.waitFor(() -> "您已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void typeFragmentShowsTheTreeAndOpensTheProductList() throws Exception {
        MyActivity host = Robolectric.buildActivity(MyActivity.class, new Intent()).setup().get();
        // commitNow attaches the fragment synchronously, so findViewById can reach its views on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TypeFragment()).commitNow();
        LinearLayout parent = (LinearLayout) host.findViewById(R.id.parent);
        // The parent column is complete when it has one child per top-level category, those with
        // pid 0.
        TestServer.waitFor(() -> parent.getChildCount() == Store.list("categories", "pid", "0").size());
        // Clicking the second top-level category fills the child area; its first row's second cell
        // must be "女装" with categoryId 22.
        parent.getChildAt(1).performClick();
        View cell = ((LinearLayout) ((LinearLayout) host.findViewById(R.id.child)).getChildAt(0)).getChildAt(1);
        assertEquals("女装", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        cell.performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("22", list.getStringExtra("categoryId"));
    }

    @Test
    public void openShopFormSubmitsAShopForReview() throws Exception {
        // The shop-category response is fetched straight from the server and stored under
        // SPUtil.ShopCategory before the fragment exists, so the form starts with that preference
        // filled.
        SPUtil.putString(SPUtil.ShopCategory, new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://www.shop.example/index.php/api/shop/shopCategory").build()).execute().body().string());
        TestServer.login("13800000001");
        Host host = Robolectric.buildActivity(Host.class, new Intent()).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OpenShopFragment()).commitNow();
        ((CheckBox) host.findViewById(R.id.is_check)).setChecked(true);
        // The agreement box must be ticked before the first next step.
        host.findViewById(R.id.btn_next).performClick();
        // Each field gets "值" plus its own id, so values are distinct and the shop name can be
        // checked back in Store.
        int[] texts = {R.id.companyName, R.id.linkName, R.id.tel, R.id.detailAddress, R.id.legalPerson, R.id.companyLicenseCode, R.id.shopName};
        for (int id : texts) {
            ((EditText) host.findViewById(id)).setText("值" + id);
        }
        // Chooses the first category and confirms the area from their popups.
        host.findViewById(R.id.category).performClick();
        popup(R.id.one).performClick();
        host.findViewById(R.id.area).performClick();
        popup(R.id.btn_myinfo_sure).performClick();
        // Step order: both ID card pictures, next, licence picture, next, shop picture, then the
        // final next submits.
        pick(host, R.id.idCardUrl);
        pick(host, R.id.idCardUrl2);
        host.findViewById(R.id.btn_next).performClick();
        pick(host, R.id.companyLicenseUrl);
        host.findViewById(R.id.btn_next).performClick();
        pick(host, R.id.image_url);
        host.findViewById(R.id.btn_next).performClick();
        // The hint text is the sign that the submission reached the review state.
        TestServer.waitFor(() -> "正在审核，请耐心等待!".equals(((TextView) host.findViewById(R.id.hint_tv)).getText().toString()));
        JsonObject shop = Store.find("shops", "uid", "1");
        assertEquals("值" + R.id.shopName, Store.s(shop, "shop_name"));
        // Status "0" and an upload path under /public/upload/shop/ show the application and its
        // picture were saved.
        assertEquals("0", Store.s(shop, "status"));
        assertTrue(Store.s(shop, "id_card_url").startsWith("/public/upload/shop/"));

        // opened again, the screen shows the pending application without a refresh
        Host again = Robolectric.buildActivity(Host.class, new Intent()).setup().get();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OpenShopFragment()).commitNow();
        // The second screen must reach the review text from the server alone, since nothing else
        // is done after it is built.
        TestServer.waitFor(() -> "正在审核，请耐心等待!".equals(((TextView) again.findViewById(R.id.hint_tv)).getText().toString()));
    }

    @Test
    public void chuangKeGoesBack() {
        ChuangKeActivity ck = Robolectric.buildActivity(ChuangKeActivity.class, new Intent()).setup().get();
        ck.findViewById(R.id.back).performClick();
        // The back button finishes the activity.
        assertTrue(ck.isFinishing());
    }

    /** Picks a picture from the album for this field, as the chooser returns it, and waits for its upload. */
    private static void pick(Activity host, int field) throws Exception {
        ImageView v = (ImageView) host.findViewById(field);
        v.performClick();
        // Chooses the album entry, then answers the pending started-for-result Intent with the
        // p1.png path in a "data" string list.
        popup(R.id.photo_album).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(host).getNextStartedActivityForResult();
        String png = Store.DIR.resolve("images/p1.png").toAbsolutePath().toString();
        shadowOf(host).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(png))));
        // A non-null tag on the picture view marks the upload as finished, so the next step may go
        // on.
        TestServer.waitFor(() -> v.getTag() != null);
    }

    private static View popup(int id) {
        // Reads the latest popup window the application shows; callers must open the popup first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }
}
