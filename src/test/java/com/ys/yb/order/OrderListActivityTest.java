/*
 * Checks OrderListActivity's pager tabs against TestServer's orders for user 13800000001. open
 * builds the screen, tab switches the pager and finds that tab's list, and orderIds maps each
 * row's order number back to an order_id through Store. row asks the adapter for a view directly,
 * with or without a recycled one, so tests can check binding. The tests cover which orders each
 * tab shows, what the server refuses, paying, cancelling, confirming, deleting and opening the
 * detail, rows reused for other orders, and a failed second page being asked for again. post needs
 * open to have run, since it passes the activity to NetWorkHttp.
 */
package com.ys.yb.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.order.activity.OrderDetailActivity;
import com.ys.yb.order.activity.OrderListActivity;
import com.ys.yb.order.activity.PayOrderActivity;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Set by open; post and tab both use it, so each test must call open first.
     */
    private OrderListActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    private void open(String type) {
        a = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** The list of tab type, shown. */
    private ListView tab(int type) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(type);
        // Runs the page change so the selected tab's fragment and its view exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && String.valueOf(type).equals(f.getArguments().getString("type"))) {
                return (ListView) f.getView().findViewById(R.id.order_list);
            }
        }
        // Null when no fragment with that type argument exists yet.
        return null;
    }

    private String orderIds(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Ids are appended with no separator, which is unambiguous here because the ids are
            // single digits; "4321" means orders 4, 3, 2 and 1.
            b.append(Store.s(Store.find("orders", "order_sn", ((TextView) row(list, i).findViewById(R.id.order_no)).getText().toString()), "order_id"));
        }
        return b.toString();
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row each time.
        return list.getAdapter().getView(i, null, list);
    }

    private static void click(View row, int id, String text) {
        TextView v = (TextView) row.findViewById(id);
        // The label is checked first, so a click never lands on a button showing a different
        // action.
        assertEquals(text, v.getText().toString());
        v.performClick();
    }

    @Test
    public void eachTabShowsItsOrders() throws Exception {
        open("0");
        String[] expected = {"4321", "1", "2", "43", "4"}; // newest first; offline order 5 never
        // Tab t must show exactly expected[t], waiting until its list has any rows.
        for (int t = 0; t < 5; t++) {
            ListView list = tab(t);
            TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals(expected[t], orderIds(list));
        }
        // the server refuses what the order's state does not allow: cancel paid 2, confirm unpaid 1, delete either
        String[][] refused = {{"order/cancel_order", "2"}, {"order/order_confirm", "1"}, {"order/order_confirm", "2"},
                {"order/del_order", "1"}, {"order/del_order", "3"}};
        for (String[] r : refused) {
            // The path and id form the failure message; status "0" is the server's refusal.
            assertEquals(r[0] + " " + r[1], "0", post(r[0], r[1]));
        }
        // Orders 1, 2 and 3 keep order_status 0 and order 3 keeps deleted 0, so no refused call
        // changed anything.
        assertEquals("0000", Store.s(Store.find("orders", "order_id", "1"), "order_status") + Store.s(Store.find("orders", "order_id", "2"), "order_status")
                + Store.s(Store.find("orders", "order_id", "3"), "order_status") + Store.s(Store.find("orders", "order_id", "3"), "deleted"));
    }

    private String post(String path, String orderId) throws Exception {
        // A one-element array lets the callback hand the body back to the test.
        String[] body = new String[1];
        Map<String, String> m = new HashMap<>();
        m.put("order_id", orderId);
        // Passes the activity a, so open must have run before post.
        NetWorkHttp.getPostReqest(a, path, m).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> r) {
                body[0] = r.body();
            }
        });
        TestServer.waitFor(() -> body[0] != null);
        // Only the response's status field is returned.
        return new JSONObject(body[0]).getString("status");
    }

    @Test
    public void paysCancelsConfirmsDeletesAndOpensTheDetail() throws Exception {
        open("1");
        // The type extra "1" selects pager item 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        ListView unpaid = tab(1);
        TestServer.waitFor(() -> unpaid.getAdapter().getCount() == 1);
        click(row(unpaid, 0), R.id.pay, "去支付");
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The pay Intent carries order 1, its 209.00 amount and the 500.00 balance.
        assertEquals("1/209.00/500.00", pay.getStringExtra("orderid") + "/" + pay.getStringExtra("order_amount") + "/" + pay.getStringExtra("ye"));
        click(row(unpaid, 0), R.id.delete, "取消订单");
        // Waits for both the toast and the emptied unpaid list, so the order is checked only after
        // the list has updated.
        TestServer.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && unpaid.getAdapter().getCount() == 0);
        assertEquals("3", Store.s(Store.find("orders", "order_id", "1"), "order_status"));
        // Goods 2's store_count of 81 shows the cancelled unit returned to stock.
        assertEquals("81", Store.s(Store.goods("2"), "store_count")); // its unit is back in stock

        ListView shipped = tab(3);
        TestServer.waitFor(() -> "43".equals(orderIds(shipped)));
        // Row 1 of the shipped tab is order 3, whose button reads "确认收货".
        click(row(shipped, 1), R.id.delete, "确认收货");
        TestServer.waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", Store.s(Store.find("orders", "order_id", "3"), "order_status"));
        // After the receipt the row's button must turn into "删除订单" before the delete is tried.
        TestServer.waitFor(() -> shipped.getAdapter().getCount() == 2 && "删除订单".equals(((TextView) row(shipped, 1).findViewById(R.id.delete)).getText().toString()));
        click(row(shipped, 1), R.id.delete, "删除订单");
        TestServer.waitFor(() -> "4".equals(orderIds(shipped)));

        // Clicking the remaining row opens the detail for order 4.
        shipped.performItemClick(row(shipped, 0), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("orderid"));
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void aRecycledRowShowsAndActsForItsOwnOrder() throws Exception {
        Store.find("orders", "order_id", "1").addProperty("order_status", "3"); // cancelled
        Store.find("orders", "order_id", "2").addProperty("shipping_status", "2"); // partly shipped
        open("0");
        ListView all = tab(0);
        TestServer.waitFor(() -> "4321".equals(orderIds(all)));
        View r = row(all, 3);
        assertEquals("已取消", status(r));
        // Rebinding the cancelled order's row for the completed order must reset both its label
        // and its enabled state.
        r = all.getAdapter().getView(0, r, all); // the cancelled order's row shows the completed one
        assertEquals("已完成/删除订单", status(r) + "/" + ((TextView) r.findViewById(R.id.delete)).getText());
        assertTrue(r.findViewById(R.id.delete).isEnabled());
        r = all.getAdapter().getView(1, r, all);
        assertEquals("已发货", status(r));
        r = all.getAdapter().getView(2, r, all);
        // Order 2 with shipping_status 2 shows "部分发货".
        assertEquals("部分发货", status(r));
        click(r, R.id.delete, "部分发货"); // a label: it confirms no other order's receipt
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog after the click shows the label started no confirmation.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // Eight copies of order 2, ids 100 to 107, bring the list to 12 orders.
        for (int i = 0; i < 8; i++) { // 12 orders: two pages of 10
            JsonObject copy = Store.find("orders", "order_id", "2").deepCopy();
            copy.addProperty("order_id", String.valueOf(100 + i));
            Store.table("orders").add(copy);
        }
        // The real handler is kept so the wrapper can delegate to it and finally restore it.
        final Api real = Api.ROUTES.get("order/order_list");
        final boolean[] failed = {false};
        Api.on("order/order_list", r -> {
            // Only the first page-2 request fails; every other request reaches the real handler.
            if (r.page() == 2 && !failed[0]) {
                failed[0] = true;
                throw new IllegalStateException("the network drops page 2 once");
            }
            return real.handle(r);
        });
        try {
            open("0");
            ListView all = tab(0);
            TestServer.waitFor(() -> all.getAdapter().getCount() == 10);
            TestServer.pullUp(all);
            // The error logged under "我的订单onError" shows the first pull-up failed.
            TestServer.waitFor(() -> !ShadowLog.getLogsForTag("我的订单onError").isEmpty());
            TestServer.pullUp(all);
            // Reaching 12 rows shows the second pull-up asked for page 2 again.
            TestServer.waitFor(() -> all.getAdapter().getCount() == 12);
        } finally {
            // Restored in finally, so the wrapper does not outlive this test even if a wait fails.
            Api.on("order/order_list", real);
        }
    }

}
