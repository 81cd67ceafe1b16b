/*
 * Checks PayOrderActivity's balance, silver and Alipay payments of order 1 (209.00) against
 * TestServer. pay builds the screen with fixed extras except the shown balance, ticks boxes and
 * returns the PaymentResultActivity Intent through next, which IntegralZonePayActivityTest also
 * uses. state joins the order's pay_status and pay_code with the user's balance_income and
 * balance_integral, which start at 500.00 and 200.00. PayTask.resultStatus decides the Alipay
 * outcome and is set back to "6001" after each test.
 */
package com.ys.yb.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.order.activity.PayOrderActivity;
import com.ys.yb.order.activity.PaymentResultActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    /**
     * Live Store rows, so state() sees every change the server makes.
     */
    private JsonObject user, order;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
        user = Store.user("1");
        order = Store.find("orders", "order_id", "1"); // unpaid, 209.00
    }

    @After
    public void tearDown() {
        // resultStatus is static, so a value set in one test would otherwise carry into the next.
        PayTask.resultStatus = "6001";
    }

    /** The pay screen for order 1 as the order list's 去支付 opens it, showing balance ye; pays with the boxes ticked. */
    private static Intent pay(String ye, int... boxes) throws Exception {
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, new Intent().putExtra("orderid", "1")
                .putExtra("order_amount", "209.00").putExtra("balance_user_integral", "1000").putExtra("silver_ye", "300.00")
                .putExtra("ye", ye).putExtra("payStatus", "0")).setup().get();
        // Each given box id is ticked before paying; several ids combine payment methods.
        for (int b : boxes) {
            ((CheckBox) a.findViewById(b)).setChecked(true);
        }
        a.findViewById(R.id.zhifu).performClick();
        return next(a);
    }

    public static Intent next(Activity a) throws Exception {
        // Waits for any started Intent, then asserts it is the payment result screen.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private String state() {
        return Store.s(order, "pay_status") + "/" + Store.s(order, "pay_code") + "/" + Store.s(user, "balance_income") + "/" + Store.s(user, "balance_integral");
    }

    @Test
    public void theBalancePaysTheOrder() throws Exception {
        Intent result = pay("500.00", R.id.pay_check01);
        assertEquals("onSuccess/209.0", result.getStringExtra("payStatus") + "/" + result.getStringExtra("order_amount"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 500.00 minus 209.00 leaves 291.00 of balance; silver stays at 200.00.
        assertEquals("1/balance/291.00/200.00", state());
    }

    @Test
    public void anOrderIsPaidOnce() throws Exception {
        user.addProperty("balance_integral", "300.00");
        // Paying 209.00 with silver leaves 300.00 minus 209.00, which is 91.00.
        assertEquals("onSuccess", pay("500.00", R.id.pay_check02).getStringExtra("payStatus")); // 银元宝
        assertEquals("onError", pay("500.00", R.id.pay_check01).getStringExtra("payStatus"));
        // The second payment of the same order is refused and takes no balance.
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertEquals("1/balance/500.00/91.00", state());
    }

    @Test
    public void aShortBalanceIsRefused() throws Exception {
        // the screen sends nothing when its balance is short
        PayOrderActivity a = Robolectric.buildActivity(PayOrderActivity.class, new Intent().putExtra("orderid", "1")
                .putExtra("order_amount", "209.00").putExtra("balance_user_integral", "0").putExtra("silver_ye", "0")
                .putExtra("ye", "100.00").putExtra("payStatus", "0")).setup().get();
        ((CheckBox) a.findViewById(R.id.pay_check01)).setChecked(true);
        // With ye 100.00 against 209.00 the screen refuses locally and starts nothing.
        a.findViewById(R.id.zhifu).performClick();
        assertEquals("你的余额不足，请重新选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // the server refuses when its balance is short (the screen's was stale)
        user.addProperty("balance_income", "100.00");
        assertEquals("onError", pay("500.00", R.id.pay_check01).getStringExtra("payStatus"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0//100.00/200.00", state());
    }

    @Test
    public void aShortBalanceCombinesWithAlipayForTheRest() throws Exception {
        user.addProperty("balance_income", "100.00");
        assertEquals("onError", pay("100.00", R.id.pay_check01, R.id.pay_check03).getStringExtra("payStatus")); // Alipay: unpaid
        // The Alipay request asks for 109.00, the 209.00 order minus the 100.00 balance.
        String answer = ShadowLog.getLogsForTag("支付onSuccess").get(0).msg;
        assertTrue(answer, answer.contains("\\\"total_amount\\\":\\\"109.00\\\""));
        // The default "6001" result leaves the order unpaid, so the balance keeps its 100.00.
        assertEquals("0/alipayapp/100.00/200.00", state()); // nothing taken while unpaid

        PayTask.resultStatus = "9000";
        // With "9000" the same combined payment succeeds.
        assertEquals("onSuccess", pay("100.00", R.id.pay_check01, R.id.pay_check03).getStringExtra("payStatus"));
    }
}
