/*
 * Checks IntegralZonePayActivity's mixed points-and-silver payment for an order that TestServer
 * serves. The test copies order 1 into a new order 9 of 150.00 and sets user 1's points to 100. It
 * then opens the pay screen twice: once with too little silver, where the screen must refuse
 * locally, and once with enough, where it must pay. It waits for the PaymentResultActivity through
 * PayOrderActivityTest.next and reads the changed order and user rows from Store.
 */
package com.ys.yb.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.order.activity.IntegralZonePayActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntegralZonePayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Each test starts with TestServer running and user 13800000001 logged in.
        TestServer.login("13800000001");
    }

    @Test
    public void pointsPayFirstAndSilverTheRest() throws Exception {
        // deepCopy leaves order 1 untouched while order 9 reuses its other fields.
        JsonObject order = Store.find("orders", "order_id", "1").deepCopy();
        order.addProperty("order_id", "9");
        order.addProperty("pay_type", "2");
        order.addProperty("order_amount", "150.00");
        Store.table("orders").add(order);
        JsonObject user = Store.user("1");
        user.addProperty("balance_user_integral", "100");
        // points and silver together short of the order: nothing is sent
        IntegralZonePayActivity shortOf = Robolectric.buildActivity(IntegralZonePayActivity.class, new Intent().putExtra("orderid", "9")
                .putExtra("order_amount", "150.00").putExtra("balance_user_integral", "100").putExtra("silver_ye", "20.00")
                .putExtra("ye", "500.00").putExtra("payStatus", "2")).setup().get();
        ((CheckBox) shortOf.findViewById(R.id.pay_check01)).setChecked(true);
        ((CheckBox) shortOf.findViewById(R.id.pay_check02)).setChecked(true);
        // Points 100 plus silver 20.00 make 120 against 150.00, so the screen shows the shortage
        // toast and starts nothing.
        shortOf.findViewById(R.id.zhifu).performClick();
        assertEquals("银元宝数量不足，请正确选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shortOf).getNextStartedActivity());

        // With silver 200.00 the same choice covers 150.00.
        IntegralZonePayActivity a = Robolectric.buildActivity(IntegralZonePayActivity.class, new Intent().putExtra("orderid", "9")
                .putExtra("order_amount", "150.00").putExtra("balance_user_integral", "100").putExtra("silver_ye", "200.00")
                .putExtra("ye", "500.00").putExtra("payStatus", "2")).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.rl03).getVisibility()); // no Alipay, no WeChat
        ((CheckBox) a.findViewById(R.id.pay_check01)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.pay_check02)).setChecked(true);
        a.findViewById(R.id.zhifu).performClick();
        assertEquals("onSuccess", PayOrderActivityTest.next(a).getStringExtra("payStatus"));
        // Points are used first: 100 points cover 100.00, leaving integral at 0.00, and silver
        // pays the other 50.00, so 200.00 drops to 150.00; balance_income stays at 500.00 because
        // it is not used.
        assertEquals("1/银元宝+积分支付/0.00/150.00/500.00", Store.s(order, "pay_status") + "/" + Store.s(order, "pay_name") + "/"
                + Store.s(user, "balance_user_integral") + "/" + Store.s(user, "balance_integral") + "/" + Store.s(user, "balance_income"));
    }
}
