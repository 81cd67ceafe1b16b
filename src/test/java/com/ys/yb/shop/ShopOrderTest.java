/*
 * Checks the merchant's order screen, reached from the merchant centre, and the server's shipping
 * rules behind it. open logs a merchant in, waits until the centre has saved the shop info, then
 * builds ShopOrderActivity from the intent the centre started. tab moves the pager and finds the
 * fragment whose type argument matches. The tests ship a paid order once, ship a two-shop order
 * line by line, show a cancelled order as cancelled, and delete a completed order only from the
 * shop's list.
 */
package com.ys.yb.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.order.activity.LogisticsInformationActivity;
import com.ys.yb.server.Json;
import com.ys.yb.server.Store;
import com.ys.yb.shop.activity.ShopInfoActivity;
import com.ys.yb.shop.activity.ShopOrderActivity;
import com.ys.yb.shop.activity.TheDeliveryActivity;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /**
     * The controller is kept so a test can pause and resume the order screen before reading the
     * updated tab.
     */
    private ActivityController<ShopOrderActivity> screen;
    private ShopOrderActivity orders;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** The merchant opens 订单信息 in the merchant centre. */
    private void open(String merchant) throws Exception {
        TestServer.login(merchant);
        ShopInfoActivity centre = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        // The order button is clicked only after the centre has saved ShopInfo.
        TestServer.waitFor(() -> SPUtil.getString(SPUtil.ShopInfo) != null);
        centre.findViewById(R.id.order_info).performClick();
        // Robolectric does not launch the started intent, so the screen is built from it.
        screen = Robolectric.buildActivity(ShopOrderActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        orders = screen.get();
    }

    /** The list of tab type, shown, once it holds count orders. */
    private ListView tab(int type, int count) throws Exception {
        ((ViewPager) orders.findViewById(R.id.pager)).setCurrentItem(type);
        // Runs pending main-looper work so the selected page's fragment exists before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped. The type is compared as a string, so page 2
            // matches a type argument of "2".
            if (f.getArguments() != null && String.valueOf(type).equals(f.getArguments().getString("type"))) {
                ListView list = (ListView) f.getView().findViewById(R.id.order_list);
                TestServer.waitFor(() -> list.getAdapter().getCount() == count);
                return list;
            }
        }
        // Reached only when no fragment has this type.
        return null;
    }

    /**
     * Inflates a new row view for position 0 from the adapter, so it reads the first order whether
     * or not that row is on screen. Clicks on this view still run the adapter's listeners.
     */
    private static TextView cell(ListView list, int id) {
        return (TextView) list.getAdapter().getView(0, null, list).findViewById(id);
    }

    @Test
    public void theShopShipsItsPaidOrderOnceAndTheBuyerSeesTheLogistics() throws Exception {
        open("13800000004");
        // Tab 0 lists this shop's single order.
        assertEquals("202311161200022", cell(tab(0, 1), R.id.order_no).getText().toString());
        TextView ship = cell(tab(2, 1), R.id.pay);
        assertEquals("去发货", ship.getText().toString());
        ship.performClick();
        Intent toDelivery = shadowOf(orders).getNextStartedActivity();
        // The delivery screen receives order id 2.
        assertEquals("2", toDelivery.getStringExtra("order_id"));
        TheDeliveryActivity delivery = Robolectric.buildActivity(TheDeliveryActivity.class, toDelivery).setup().get();
        delivery.findViewById(R.id.pay).performClick();
        // A missing courier name is refused at once, before any wait.
        assertEquals("请填写好快递名称", ShadowToast.getTextOfLatestToast());
        ((EditText) delivery.findViewById(R.id.et_01)).setText("顺丰速运");
        ((EditText) delivery.findViewById(R.id.et_02)).setText("SF2000000002");
        delivery.findViewById(R.id.pay).performClick();
        TestServer.waitFor(delivery::isFinishing);
        // After the pause and resume, the shipped tab shows the order with its logistics action.
        screen.pause().resume();
        JsonObject o = Store.find("orders", "order_id", "2");
        assertEquals("1 顺丰速运 SF2000000002", Store.s(o, "shipping_status") + " " + Store.s(o, "shipping_name") + " " + Store.s(o, "shipping_code"));
        ListView shipped = tab(3, 1);
        assertEquals("已发货 查看物流", cell(shipped, R.id.status).getText() + " " + cell(shipped, R.id.pay).getText());

        // only once, and only by its shop
        assertEquals("0", TestServer.post("ShopApi/ShopShiping", "order_id", "2", "shipping_name", "中通快递", "invoice_no", "ZT1"));
        // Another merchant is refused even with shipping_status reset to 0, and the tracking code
        // is unchanged. The status is then restored for the buyer's check.
        TestServer.login("13800000003");
        o.addProperty("shipping_status", "0");
        assertEquals("0", TestServer.post("ShopApi/ShopShiping", "order_id", "2", "shipping_name", "中通快递", "invoice_no", "ZT1"));
        assertEquals("SF2000000002", Store.s(o, "shipping_code"));
        o.addProperty("shipping_status", "1");

        TestServer.login("13800000001");
        LogisticsInformationActivity track = Robolectric.buildActivity(LogisticsInformationActivity.class,
                new Intent().putExtra("orderid", "2")).setup().get();
        // The buyer's logistics screen shows the stored tracking number.
        TestServer.waitFor(() -> ((TextView) track.findViewById(R.id.danhao)).getText().toString().equals("物流号：SF2000000002"));
    }

    @Test
    public void eachShopOfAnOrderListsAndShipsItsOwnLines() throws Exception {
        TestServer.login("13800000001"); // one paid order: 衬衫 M x2 of shop 2, 老人手机 of shop 1
        Store.table("cart").add(Json.obj("id", "1", "user_id", "1", "goods_id", "5", "item_id", "105", "goods_num", "2", "selected", "1"));
        Store.table("cart").add(Json.obj("id", "2", "user_id", "1", "goods_id", "2", "item_id", "", "goods_num", "1", "selected", "1"));
        // Submitting the selected cart lines to address 1 appends one order, read back as the last
        // row of orders.
        assertEquals("1", TestServer.post("AppCart/cart3", "act", "submit_order", "address_id", "1"));
        JsonObject o = Store.table("orders").get(Store.table("orders").size() - 1).getAsJsonObject();
        String id = Store.s(o, "order_id");
        // Pays the new order from balance, 475.00.
        assertEquals("1", TestServer.post("AppPayment/getCode", "order_id", id, "pay_code", "balance", "commit_ye_amount", "475.00"));

        open("13800000004");
        // Shop 2's ship tab holds two orders, with the new order's line first.
        ListView toShip = tab(2, 2);
        assertEquals("纯棉长袖衬衫", cell(toShip, R.id.name).getText().toString());
        assertEquals("¥ 266.00", cell(toShip, R.id.total).getText().toString()); // its line and its shipping
        // Shop 2's shipment is accepted but leaves the order unshipped. The order's status turns 1
        // only after shop 1 ships too.
        assertEquals("1", TestServer.post("ShopApi/ShopShiping", "order_id", id, "shipping_name", "顺丰速运", "invoice_no", "SF1"));
        assertEquals("0", Store.s(o, "shipping_status")); // shop 1 has yet to ship
        TestServer.login("13800000003");
        assertEquals("1", TestServer.post("ShopApi/ShopShiping", "order_id", id, "shipping_name", "中通快递", "invoice_no", "ZT1"));
        assertEquals("1", Store.s(o, "shipping_status"));
    }

    @Test
    public void theShopSeesACancelledOrderAsCancelled() throws Exception {
        TestServer.login("13800000001");
        // The buyer cancels order 1 before its shop's merchant opens the list.
        assertEquals("1", TestServer.post("order/cancel_order", "order_id", "1"));
        open("13800000003");
        assertEquals("已取消", cell(tab(0, 1), R.id.status).getText().toString());
    }

    @Test
    public void theShopDeletesItsCompletedOrderFromItsListOnly() throws Exception {
        open("13800000006");
        // Tab 4 offers deletion for this shop's completed order.
        TextView delete = cell(tab(4, 1), R.id.delete);
        assertEquals("删除订单", delete.getText().toString());
        delete.performClick();
        // Waits until the tab is empty.
        tab(4, 0);
        // The order row remains: shop_deleted reads 4 and deleted stays 0, so the buyer's record
        // is untouched.
        assertEquals("4 0", Store.s(Store.find("orders", "order_id", "4"), "shop_deleted") + " " + Store.s(Store.find("orders", "order_id", "4"), "deleted"));
    }
}
