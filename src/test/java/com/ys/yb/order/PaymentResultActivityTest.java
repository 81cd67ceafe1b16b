/*
 * Tests the payment result screen against the in-process test server and its Store tables. Each
 * run starts the server and logs in the buyer. open() puts the pay scenario in preferences and
 * builds the screen from its payStatus and order_amount extras. click() returns the intent the
 * tapped view started. The test covers the offline success path with its red-packet dialog, the
 * online failure path's two links, and leaving the screen before the red-packet reply arrives.
 */
package com.ys.yb.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.marketingactivities.activity.view.RedPocketDialog;
import com.ys.yb.order.activity.OrderListActivity;
import com.ys.yb.order.activity.PaymentResultActivity;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.UserOffLineOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    /**
     * The scenario is written before the activity is built, so it is already in preferences when
     * setup() runs the screen through create, start and resume.
     */
    private static PaymentResultActivity open(String scenario, String status, String amount) {
        SPUtil.putString(SPUtil.PayScenarioType, scenario);
        return Robolectric.buildActivity(PaymentResultActivity.class, new Intent().putExtra("payStatus", status)
                .putExtra("order_amount", amount)).setup().get();
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each click is checked against its
     * own start; it returns null if the tap started nothing.
     */
    private static Intent click(PaymentResultActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheOutcomeAndAnOfflinePaymentsRedPacket() throws Exception {
        SPUtil.putString(SPUtil.OrderId, "5"); // paid offline at shop 1, 100.00
        PaymentResultActivity a = open("offline", "onSuccess", "100.0");
        // Title and amount are joined with "/" so one assertion checks both; the amount keeps the
        // "100.0" form it was passed in.
        assertEquals("支付成功/100.0", text(a.findViewById(R.id.title_tv)) + "/" + text(a.findViewById(R.id.count)));
        // The red packet comes from a server reply, so the dialog is polled for rather than
        // expected right after setup.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPocketDialog);
        Dialog red = ShadowDialog.getLatestDialog();
        red.findViewById(R.id.iv).performClick();
        // Idling the main looper for six seconds of virtual time runs every runnable posted with a
        // delay inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the smash animation
        assertEquals("5.00元", text(red.findViewById(R.id.tv)));
        // The award is written to the store: shop 1's remaining red money and a red_packets row
        // for order 5.
        assertEquals("45.00/1", Store.s(Store.shop("1"), "red_money") + "/" + Store.s(Store.find("red_packets", "order_id", "5"), "type"));
        assertEquals(UserOffLineOrderActivity.class.getName(), click(a, R.id.tv).getComponent().getClassName());

        PaymentResultActivity online = open("online", "onError", "209.0");
        assertEquals("支付失败", text(online.findViewById(R.id.title_tv)));
        Intent orders = click(online, R.id.tv);
        assertEquals(OrderListActivity.class.getName() + "/0", orders.getComponent().getClassName() + "/" + orders.getStringExtra("type"));
        Intent home = click(open("online", "onError", "209.0"), R.id.index_tv);
        assertEquals(MainActivity.class.getName() + "/indexFragment", home.getComponent().getClassName() + "/" + home.getStringExtra("from"));
        // Neither online failure screen added a red packet row for order 1.
        assertNull(Store.find("red_packets", "order_id", "1"));

        // home before the red packet's answer: no dialog on the closed screen
        JsonObject paid = Store.find("orders", "order_id", "5").deepCopy();
        // Order 5 is copied as order 6 so a second, separate red packet can be drawn.
        paid.addProperty("order_id", "6");
        Store.table("orders").add(paid);
        SPUtil.putString(SPUtil.OrderId, "6");
        // The real handler is kept so the wrapper can delegate to it and the route can be restored
        // afterwards.
        final Api real = Api.ROUTES.get("AppUser/getOrderRed");
        final CountDownLatch tapped = new CountDownLatch(1);
        // The wrapper holds the request for up to ten seconds, until the latch is counted down, so
        // the reply can only arrive after the home tap has closed the screen.
        Api.on("AppUser/getOrderRed", r -> {
            tapped.await(10, TimeUnit.SECONDS);
            return real.handle(r);
        });
        try {
            // Home is tapped while the red-packet request is still held, and only then is the
            // request released.
            click(open("offline", "onSuccess", "100.0"), R.id.index_tv);
            tapped.countDown();
            // Waiting for the order 6 row means the delayed reply has been fully handled before
            // the dialog is checked.
            TestServer.waitFor(() -> Store.find("red_packets", "order_id", "6") != null);
        } finally {
            // Restored in finally, so a failed wait still puts the real handler back on the route.
            Api.on("AppUser/getOrderRed", real);
        }
        // The latest dialog is still the first test's red packet: the closed screen opened no new
        // one.
        assertEquals(red, ShadowDialog.getLatestDialog());
    }
}
