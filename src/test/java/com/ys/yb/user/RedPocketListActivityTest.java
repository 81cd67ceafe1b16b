/*
 * Tests the round trip from PayActivity to RedPocketListActivity and back. The list is built from
 * the pay screen's own for-result intent. Picking a row returns result code 111, which is fed back
 * into the pay screen so that it shows the chosen packet's value.
 */
package com.ys.yb.user;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.PayActivity;
import com.ys.yb.user.activity.RedPocketListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPocketListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    @Test
    public void payPicksAPacketFromMyUnusedPackets() throws Exception {
        Intent shop = new Intent().putExtra("phone_number", "13800000003").putExtra("shop_pay_type", "shop_detail_pay").putExtra("order_amount", "100");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shop).setup().get();
        pay.findViewById(R.id.red_pocket_rl).performClick();
        // The intent started for a result is kept so that the list can be built from it and the
        // answer routed back to the pay screen.
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        RedPocketListActivity list = Robolectric.buildActivity(RedPocketListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.data_list);
        // The loaded list offers two packets, and the test waits for both rows before clicking.
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 2); // the used one is not offered
        shadowOf(rows).performItemClick(0);
        assertEquals(111, shadowOf(list).getResultCode());
        // Feeding back the list's own result intent passes the picked packet to the pay screen as
        // the list would.
        shadowOf(pay).receiveResult(pick.intent, 111, shadowOf(list).getResultIntent());
        assertEquals("2.00元红包", ((TextView) pay.findViewById(R.id.money)).getText().toString());
    }
}
