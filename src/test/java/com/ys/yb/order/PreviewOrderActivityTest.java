/*
 * Tests order preview and commit against the test server's Store. Cart checkouts go through
 * checkout(), and points goods use the product detail's buy-now. checkout() opens the cart tab of
 * a fresh main screen, waits for the expected number of shop rows, taps commit and builds the
 * preview from the intent that was started. next() waits until some intent has been started and
 * then consumes it. Each test seeds cart or stock rows first, then asserts on the totals shown,
 * the intent that opens payment, and the rows the commit writes.
 */
package com.ys.yb.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.fragment.BuyFragmentTest;
import com.ys.yb.order.activity.IntegralZonePayActivity;
import com.ys.yb.order.activity.PayOrderActivity;
import com.ys.yb.order.activity.PreviewOrderActivity;
import com.ys.yb.product.activity.ProductDetailActivity;
import com.ys.yb.server.Json;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.model.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    /**
     * Polling uses peek, which leaves the intent in place; the final get then takes it, so polling
     * never loses the start it waits for.
     */
    private static Intent next(Activity a) throws Exception {
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the cart tab, waits for its shop rows and commits it: the order preview it starts. */
    private static PreviewOrderActivity checkout(int shopRows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cart = BuyFragmentTest.cartTab(main);
        ListView list = (ListView) cart.findViewById(R.id.data_list);
        // The cart list has one row per shop, so the count is the number of shops among the seeded
        // rows.
        TestServer.waitFor(() -> list.getAdapter().getCount() == shopRows);
        cart.findViewById(R.id.commit).performClick();
        // The preview is built from the very intent the cart's commit started, extras included.
        return Robolectric.buildActivity(PreviewOrderActivity.class, next(main)).setup().get();
    }

    @Test
    public void cartOrderIsMadeOfTheSelectedRowsOnlyToThePickedAddress() throws Exception {
        // shop 2: 衬衫 M x2 and 外套 x1 selected, 衬衫 L x1 not
        Store.table("cart").add(Json.obj("id", "1", "user_id", "1", "goods_id", "5", "item_id", "105", "goods_num", "2", "selected", "1"));
        // An empty item_id marks goods bought without a spec.
        Store.table("cart").add(Json.obj("id", "2", "user_id", "1", "goods_id", "6", "item_id", "", "goods_num", "1", "selected", "1"));
        // This row is not selected, so it must stay out of the order and remain in the cart.
        Store.table("cart").add(Json.obj("id", "3", "user_id", "1", "goods_id", "5", "item_id", "106", "goods_num", "1", "selected", "0"));
        PreviewOrderActivity p = checkout(1);
        // Totals are filled in from an asynchronous reply, so the total is polled for before the
        // other fields are read.
        TestServer.waitFor(() -> "¥565.00".equals(text(p, R.id.totalAmount)));
        // One shop's freight of 8.00 is shown, although two of that shop's goods are selected.
        assertEquals("¥8.00", text(p, R.id.totalFreight));
        assertEquals("小明 13800000001", text(p, R.id.name)); // the default address

        // Tapping the address row opens the address manager, with a "from" extra naming this
        // screen.
        p.findViewById(R.id.address_layout).performClick();
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(AddressManagerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("PreviewOrderActivity", pick.getStringExtra("from"));
        JsonObject other = Json.obj("address_id", "2", "user_id", "1", "consignee", "小红", "mobile", "13900000000",
                "province", "上海市", "city", "上海市", "province_show", "上海市", "city_show", "上海市", "region_show", "浦东新区",
                "address", "世纪大道1号", "is_default", "0");
        // The second address is added to the store as well, so the order written on commit can
        // refer to it.
        Store.table("addresses").add(other);
        // The pick is returned as an activity result carrying an Address parsed from the same
        // JSON, and the name line updates to it.
        shadowOf(p).receiveResult(pick, 222, new Intent().putExtra("data", new Gson().fromJson(other, Address.class)));
        assertEquals("小红 13900000000", text(p, R.id.name));

        p.findViewById(R.id.btn_commit).performClick();
        Intent pay = next(p);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject o = Store.find("orders", "order_id", pay.getStringExtra("orderid"));
        // order_amount repeats the preview total; ye is passed through as a separate extra.
        assertEquals("565.00", pay.getStringExtra("order_amount"));
        assertEquals("500.00", pay.getStringExtra("ye"));
        // The order uses the picked consignee, holds only the two selected lines, and has
        // pay_status 0, so it is unpaid.
        assertEquals("小红/2/0", Store.s(o, "consignee") + "/" + o.getAsJsonArray("goods_list").size() + "/" + Store.s(o, "pay_status"));
        // Committing removes only the ordered rows from the cart, so just the unselected row 3 is
        // left.
        List<JsonObject> left = Store.list("cart", "user_id", "1");
        assertEquals(1, left.size());
        assertEquals("3", Store.s(left.get(0), "id"));
        // The stock of goods 5's first spec price entry as it stands after the order.
        assertEquals("28", Store.s(Store.goods("5").getAsJsonArray("spec_goods_price").get(0).getAsJsonObject(), "store_count"));
    }

    @Test
    public void aCartAcrossTwoShopsIsOneOrderAndEachShopIsPaidItsPart() throws Exception {
        // shop 2: 衬衫 M x2 (129, shipping 8); shop 1: 老人手机 x1 (199, shipping 10)
        Store.table("cart").add(Json.obj("id", "1", "user_id", "1", "goods_id", "5", "item_id", "105", "goods_num", "2", "selected", "1"));
        Store.table("cart").add(Json.obj("id", "2", "user_id", "1", "goods_id", "2", "item_id", "", "goods_num", "1", "selected", "1"));
        // Goods 5 and goods 2 belong to different shops, so the cart shows two shop rows.
        PreviewOrderActivity p = checkout(2);
        // 475.00 = 2 × 129 + 8 for shop 2, plus 199 + 10 for shop 1.
        TestServer.waitFor(() -> "¥475.00".equals(text(p, R.id.totalAmount)));
        ViewGroup shops = (ViewGroup) p.findViewById(R.id.content);
        // The preview lays out one group per shop under the single total.
        assertEquals(2, shops.getChildCount());
        View line = ((ViewGroup) shops.getChildAt(0).findViewById(R.id.ll)).getChildAt(0);
        // A width above zero means layout really gave the name room, not merely that the view
        // exists.
        assertTrue(line.findViewById(R.id.name).getWidth() > 0); // name and spec beside the picture
        assertTrue(line.findViewById(R.id.count).getVisibility() == View.VISIBLE && line.findViewById(R.id.count).getWidth() > 0);

        p.findViewById(R.id.btn_commit).performClick();
        JsonObject o = Store.find("orders", "order_id", next(p).getStringExtra("orderid"));
        assertEquals(2, o.getAsJsonArray("goods_list").size());
        // Paying the whole 475.00 from balance settles both shops from one order; the endpoint
        // answers "1".
        assertEquals("1", TestServer.post("AppPayment/getCode", "order_id", Store.s(o, "order_id"), "pay_code", "balance",
                "commit_ye_amount", "475.00"));
        assertEquals("240.20", Store.s(Store.user("4"), "balance_business")); // 258 less 10%, and 8 shipping
        assertEquals("989.10", Store.s(Store.user("3"), "balance_business")); // 800 and 199 less 10%, and 10 shipping
    }

    @Test
    public void buyNowOfPointsGoodsOpensThePointsPayScreenWithinTheStock() throws Exception {
        ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("goodsid", "7")).setup().get();
        TestServer.waitFor(() -> text(d, R.id.goods_name).length() > 0);
        // Stock is cut to 1 after the page has loaded, so the shown page is unchanged and only the
        // buy check sees the new stock.
        Store.goods("7").addProperty("store_count", "1");
        // Count goes to 2, above the stock of 1, so buying is refused with the out-of-stock toast.
        d.findViewById(R.id.add_count).performClick();
        d.findViewById(R.id.buy).performClick();
        TestServer.waitFor(() -> "碎花连衣裙 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // Back to 1 piece, within stock, so the second buy goes through to the preview.
        d.findViewById(R.id.reduce_count).performClick();
        d.findViewById(R.id.buy).performClick();

        PreviewOrderActivity p = Robolectric.buildActivity(PreviewOrderActivity.class, next(d)).setup().get();
        TestServer.waitFor(() -> "¥189.00".equals(text(p, R.id.totalAmount)));
        p.findViewById(R.id.btn_commit).performClick();
        Intent pay = next(p);
        assertEquals(IntegralZonePayActivity.class.getName(), pay.getComponent().getClassName());
        // Points goods open the points pay screen with payStatus "2".
        assertEquals("2", pay.getStringExtra("payStatus"));
        JsonObject o = Store.find("orders", "order_id", pay.getStringExtra("orderid"));
        assertEquals("1", Store.s(o.getAsJsonArray("goods_list").get(0).getAsJsonObject(), "is_points"));
        // The single remaining piece is taken by the order, leaving a stock of 0.
        assertEquals("0", Store.s(Store.goods("7"), "store_count"));
    }
}
