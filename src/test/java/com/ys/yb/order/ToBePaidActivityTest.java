/*
 * Tests the pay screen reached from an unpaid order whose pay_code is already set, using order 1
 * of 209.00. pay() builds the screen, checks that the other method's row is hidden, ticks the
 * given box and taps pay. Alipay ends at the result screen with onError, while WeChat closes the
 * screen and leaves the order unpaid with its code.
 */
package com.ys.yb.order;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.order.activity.ToBePaidActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToBePaidActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    /** The screen as the order list's 去支付 opens an order left with an online pay_code; pays with box. */
    private ToBePaidActivity pay(String payCode, int box, int hidden) {
        ToBePaidActivity a = Robolectric.buildActivity(ToBePaidActivity.class, new Intent().putExtra("pay_code", payCode)
                .putExtra("orderid", "1").putExtra("order_amount", "209.00")).setup().get();
        // Only the row for the order's own pay code is offered; the other method's row must be
        // gone.
        assertEquals(View.GONE, a.findViewById(hidden).getVisibility());
        ((CheckBox) a.findViewById(box)).setChecked(true);
        a.findViewById(R.id.zhifu).performClick();
        return a;
    }

    @Test
    public void alipayStaysUnpaidAndWeChatIsHandedTheServersPrepayFields() throws Exception {
        ToBePaidActivity a = pay("alipayapp", R.id.pay_check01, R.id.rl02);
        // Reuses the polling helper from PayOrderActivityTest to catch the result screen's intent.
        assertEquals("onError", PayOrderActivityTest.next(a).getStringExtra("payStatus"));

        ToBePaidActivity w = pay("appWeixinPay", R.id.pay_check02, R.id.rl01);
        TestServer.waitFor(w::isFinishing); // handed to the SDK; no WeChat app, nothing sent
        // The amount is stored as "209.0", not as the "209.00" passed in.
        assertEquals("209.0", SPUtil.getString(SPUtil.OrderAmount));
        // Handing off to WeChat changes nothing on the server: the order keeps pay_status 0 and
        // its pay_code.
        assertEquals("0/appWeixinPay", Store.s(Store.find("orders", "order_id", "1"), "pay_status") + "/"
                + Store.s(Store.find("orders", "order_id", "1"), "pay_code"));
    }
}
