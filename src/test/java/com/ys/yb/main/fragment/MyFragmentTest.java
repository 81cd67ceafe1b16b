/*
 * Robolectric tests drive the profile tab of MainActivity as logged-in user 1 against TestServer.
 * setUp opens tab_fivebg and waits for the server nickname, so each test starts after the first
 * load. The first test checks the loaded user, the values cached in SPUtil and both reload paths:
 * the pull-to-refresh listener and the refreshMyFragment event. The second test checks that rows
 * start their screens and that the service dialog places a call.
 */
package com.ys.yb.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.view.ContactCustomerServicetelDialog;
import com.ys.yb.order.activity.OrderListActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.BankCardManagerActivity;
import com.ys.yb.user.activity.MyInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private MainActivity activity;
    private TextView name;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_fivebg).performClick();
        name = (TextView) activity.findViewById(R.id.name);
        // Waiting on the nickname makes sure the user request has returned before any test reads
        // the screen.
        TestServer.waitFor(() -> "小明".equals(name.getText().toString()));
    }

    @Test
    public void showsTheUserAndReloadsOnPullAndOnRefreshEvent() throws Exception {
        assertEquals("云朵创客", ((TextView) activity.findViewById(R.id.member_type)).getText().toString());
        ImageView icon = (ImageView) activity.findViewById(R.id.user_icon);
        TestServer.waitFor(() -> icon.getDrawable() instanceof GlideDrawable); // the server's picture, not the placeholder
        // The shop categories reach SPUtil separately from the user, so this waits for them
        // instead of asserting at once.
        TestServer.waitFor(() -> SPUtil.getString(SPUtil.ShopCategory) != null);
        // With no settlement account bound, this toast appears and no account is cached.
        TestServer.waitFor(() -> "您还没有绑定结算帐号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtil.getString(SPUtil.AccountSettlement)); // nothing bound: withdrawing asks to bind first
        assertTrue(SPUtil.getString(SPUtil.User).contains("\"user_id\":\"1\""));
        assertTrue(SPUtil.getString(SPUtil.ShopCategory).contains("\"category_name\":\"休闲娱乐\""));

        // The Store changes first, so a finished reload shows up as the new nickname.
        Store.user("1").addProperty("nickname", "小明2");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipRefresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly runs the refresh without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The wait also needs the spinner stopped, so the reload must end the refreshing state.
        TestServer.waitFor(() -> "小明2".equals(name.getText().toString()) && !swipe.isRefreshing());

        Store.user("1").addProperty("nickname", "小明3");
        // The event path must reload the user with no gesture at all.
        EventBus.getDefault().post(new MessageEvent("refreshMyFragment", ""));
        TestServer.waitFor(() -> "小明3".equals(name.getText().toString()));
    }

    @Test
    public void rowsOpenTheirScreensAndServiceDials() {
        // rows[i] and screens[i] pair by index. getNextStartedActivity removes the intent it
        // returns, so each check sees only that click's start.
        int[] rows = {R.id.user_info, R.id.card, R.id.my_order};
        Class<?>[] screens = {MyInfoActivity.class, BankCardManagerActivity.class, OrderListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // CALL_PHONE is granted before the dial, so the dialog's number starts an ACTION_CALL
        // intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.tel).performClick();
        ContactCustomerServicetelDialog dialog = (ContactCustomerServicetelDialog) ShadowDialog.getLatestDialog();
        // Tapping tel02 must start ACTION_CALL with the tel: URI checked below.
        dialog.findViewById(R.id.tel02).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:01000000002"), call.getData());
    }
}
