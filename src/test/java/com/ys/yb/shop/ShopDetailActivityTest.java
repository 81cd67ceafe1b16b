/*
 * Checks the shop detail screen for seed shop 1 under Robolectric against the test server: the
 * name and address shown, the call button's permission prompt and confirmation, the choice between
 * the in-app route map and an installed map app, and the payment hand-off. setUp reloads the seed
 * state, opens the screen with shopid 1, and waits until the name has been filled from the
 * server's reply. A second screen for a missing shop then checks that paying does nothing.
 */
package com.ys.yb.shop;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.shop.activity.RoutePlanActivity;
import com.ys.yb.shop.activity.ShopDetailActivity;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    private ShopDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("shopid", "1")).setup().get();
        // A non-empty shop name shows that the detail reply has been displayed.
        TestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.shop_name)).getText().length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the activity the click started, or null when it started none. Each call consumes
     * that intent.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheShopAndCallsNavigatesAndPays() throws Exception {
        assertEquals("数码旗舰店", text(R.id.shop_name));
        assertEquals("文三路100号", text(R.id.address));

        // call: without CALL_PHONE only the settings prompt, with it a confirmation, then ACTION_CALL
        assertNull(click(R.id.btn_tel));
        assertEquals("此功能需要电话、获取通讯录权限，请开启", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the click still starts nothing; the call is placed only
        // from the dialog's positive button.
        assertNull(click(R.id.btn_tel));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88880001", call.getDataString());

        // navigate: no map app -> the in-app route map; with 高德 installed -> 高德
        Intent route = click(R.id.navi);
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("120.130000", route.getStringExtra("Longitude"));
        assertEquals("30.280000", route.getStringExtra("Latitud"));
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Once a package named com.autonavi.minimap is installed, the address row's intent targets
        // that package instead.
        shadowOf(app.getPackageManager()).installPackage(gaode);
        assertEquals("com.autonavi.minimap", click(R.id.address_ll).getPackage());

        // pay: the owner's phone is the payee
        ((EditText) activity.findViewById(R.id.amount_et)).setText("25");
        // PayActivity receives the shop owner's phone, the shop_detail_pay type and the typed
        // amount as text.
        Intent pay = click(R.id.submit_tv);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("13800000003", pay.getStringExtra("phone_number"));
        assertEquals("shop_detail_pay", pay.getStringExtra("shop_pay_type"));
        assertEquals("25", pay.getStringExtra("order_amount"));

        // pay before a shop is shown: nothing happens
        activity = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("shopid", "99")).setup().get();
        TestServer.waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.amount_et)).setText("25");
        assertNull(click(R.id.submit_tv));
    }
}
