/*
 * Checks OrderDetailActivity and LogisticsInformationActivity against orders that TestServer
 * serves for a logged-in user. Each screen is built with an orderid extra, and the checks wait
 * until the screen's text is filled. The detail test compares the fields with Store's order 3,
 * copies the order number to the clipboard and opens order 4 to see its completed state. The
 * logistics test marks order 3 received, checks both tracking lines, reloads to see the lines
 * replaced rather than appended, and opens order 2 to see the failure toast.
 */
package com.ys.yb.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.order.activity.LogisticsInformationActivity;
import com.ys.yb.order.activity.OrderDetailActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Both tests read orders as user 13800000001.
        TestServer.login("13800000001");
    }

    private static String text(android.app.Activity a, int id) {
        // Reads a TextView's current text; the callers wait on it being non-empty before
        // comparing.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderAndCopiesItsNumber() throws Exception {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderid", "3")).setup().get();
        // An empty order number means the detail request has not answered yet.
        TestServer.waitFor(() -> text(a, R.id.order_nu).length() > 0);
        String sn = Store.s(Store.find("orders", "order_id", "3"), "order_sn");
        assertEquals(sn, text(a, R.id.order_nu));
        assertEquals("小明 13800000001", text(a, R.id.name));
        assertEquals("浙江省杭州市西湖区 文三路200号", text(a, R.id.address));
        assertEquals("已发货", text(a, R.id.order_status_tv));
        assertEquals("84.00/6.00/余额支付", text(a, R.id.totalAmount) + "/" + text(a, R.id.totalFreight) + "/" + text(a, R.id.pay_type));
        // Order 3 shows one goods row in the content layout.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.content)).getChildCount());

        a.findViewById(R.id.copy_tv).performClick();
        // The copy button puts exactly the order_sn on the clipboard.
        assertEquals(sn, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        OrderDetailActivity done = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderid", "4")).setup().get();
        TestServer.waitFor(() -> text(done, R.id.order_nu).length() > 0);
        assertEquals("已完成", text(done, R.id.order_status_tv)); // paid, shipped and received
    }

    @Test
    public void logisticsShowWhatTheShopShippedAndTheReceipt() throws Exception {
        // Marking order 3 received with a confirm_time gives the logistics a receipt line above
        // the shipping line.
        Store.find("orders", "order_id", "3").addProperty("order_status", "4");
        Store.find("orders", "order_id", "3").addProperty("confirm_time", "1700320000");
        LogisticsInformationActivity a = Robolectric.buildActivity(LogisticsInformationActivity.class, new Intent().putExtra("orderid", "3")).setup().get();
        LinearLayout lines = (LinearLayout) a.findViewById(R.id.ll);
        TestServer.waitFor(() -> lines.getChildCount() == 2);
        assertEquals("物流号：SF1000000003", text(a, R.id.danhao));
        assertEquals("已签收，感谢使用顺丰速运", ((TextView) lines.getChildAt(0).findViewById(R.id.wuliu_tv)).getText().toString());
        TextView shipped = (TextView) lines.getChildAt(1).findViewById(R.id.wuliu_time);
        // The expected time is formatted in the default time zone from the same epoch millis, so
        // the check holds in any zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1700310000000L)), shipped.getText().toString());
        a.initData(); // pull to refresh: the same steps, not twice
        // Two log entries under "物流" show the second load ran; the line count must still be 2
        // after it.
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("物流").size() == 2);
        assertEquals(2, lines.getChildCount());

        Robolectric.buildActivity(LogisticsInformationActivity.class, new Intent().putExtra("orderid", "2")).setup();
        // Order 2's logistics load ends in the failure toast.
        TestServer.waitFor(() -> "获取失败，请刷新获取".equals(ShadowToast.getTextOfLatestToast()));
    }
}
