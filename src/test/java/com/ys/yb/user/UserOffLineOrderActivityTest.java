/*
 * Tests the list of user 1's offline payments to shops. It waits for the single seeded order to
 * load, then renders its row through the adapter and checks the shop, amount and payment status
 * labels.
 */
package com.ys.yb.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.UserOffLineOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserOffLineOrderActivityTest {

    @Test
    public void listsMyPaymentsToShops() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
        UserOffLineOrderActivity a = Robolectric.buildActivity(UserOffLineOrderActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.data_list);
        // The adapter fills only after the server answers, so the test waits for exactly one row.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // Asking the adapter for the view with no view to recycle builds a fresh row to read its
        // labels from.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("收款商户：数码旗舰店", ((TextView) row.findViewById(R.id.mobile)).getText().toString());
        assertEquals("用户付款：100.00", ((TextView) row.findViewById(R.id.order_amount)).getText().toString());
        assertEquals("支付状态：已支付", ((TextView) row.findViewById(R.id.pay_status)).getText().toString());
    }
}
