/*
 * Tests the merchant centre for the owner of 数码旗舰店: viewing and editing the shop, the expenses and
 * trade lists, and the receipt and order links. setUp logs in as the merchant, opens the fifth
 * tab, waits for the shop row, opens the centre and waits until the shop info is cached in
 * preferences. open() taps a centre row, checks which screen it starts and builds that screen.
 * row() waits for a list of exactly one entry and renders one row. The paging tests add ten copies
 * of order 5 to fill a second page, make one page request fail, and check that the next pull asks
 * for that page again.
 */
package com.ys.yb.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.shop.activity.LookShopInfoActivity;
import com.ys.yb.shop.activity.OperatingExpensesActivity;
import com.ys.yb.shop.activity.ShopInfoActivity;
import com.ys.yb.shop.activity.ShopOrderActivity;
import com.ys.yb.shop.activity.UpdataShopInfoActivity;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.MyIncomeActivity;
import com.ys.yb.user.activity.MyShouKuanActivity;
import com.ys.yb.user.activity.MyTradingListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantCentreTest {

    /**
     * Set in setUp and shared by every open() call in a test.
     */
    private ShopInfoActivity centre;

    /** The merchant of 数码旗舰店 opens 店铺信息 on the My tab. */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fivebg).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.shop_info).isShown());
        main.findViewById(R.id.shop_info).performClick();
        centre = Robolectric.buildActivity(ShopInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The wait ends once the centre has cached the shop info, so the screens opened next find
        // it.
        TestServer.waitFor(() -> SPUtil.getString(SPUtil.ShopInfo) != null);
    }

    /**
     * Asserts which screen the row starts before building it, so a wrong link fails on its class
     * name.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        centre.findViewById(row).performClick();
        Intent i = shadowOf(centre).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Waits for the list to hold exactly one entry; the view is made fresh with no recycled view.
     */
    private static String row(Activity a, int i, int id) throws InterruptedException {
        ListView list = (ListView) a.findViewById(R.id.data_list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        return text(list.getAdapter().getView(i, null, list).findViewById(id));
    }

    @Test
    public void showsEditsAndListsTheShop() throws Exception {
        LookShopInfoActivity look = open(R.id.look_shop_info, LookShopInfoActivity.class);
        assertEquals("数码旗舰店 购物 浙江省 杭州市 西湖区 13800000003", text(look.findViewById(R.id.companyName)) + " "
                + text(look.findViewById(R.id.category)) + " " + text(look.findViewById(R.id.area)) + " " + text(look.findViewById(R.id.legalPerson_phone)));

        UpdataShopInfoActivity edit = open(R.id.change_shop_info, UpdataShopInfoActivity.class);
        ((EditText) edit.findViewById(R.id.tel)).setText("0571-88889999");
        ((EditText) edit.findViewById(R.id.detailAddress)).setText("文三路101号");
        edit.findViewById(R.id.zuobiao_iv).performClick();
        IntentForResult map = shadowOf(edit).getNextStartedActivityForResult();
        // The map pick returns coordinates as string extras under result code 111.
        shadowOf(edit).receiveResult(map.intent, 111, new Intent().putExtra("longitude", "120.131").putExtra("latitude", "30.281"));
        edit.findViewById(R.id.image_url).performClick();
        IntentForResult photo = shadowOf(edit).getNextStartedActivityForResult();
        // The photo pick returns a server path, which is saved as the shop's thumbnail.
        shadowOf(edit).receiveResult(photo.intent, 111, new Intent().putExtra("path", "/public/upload/shop/p5.png"));
        edit.findViewById(R.id.commit).performClick();
        // Saving finishes the edit screen, so the store is read only after the update has gone
        // through.
        TestServer.waitFor(edit::isFinishing);
        // Each edited field is read back from shop 1 in the store.
        assertEquals("0571-88889999 文三路101号 120.131 30.281 /public/upload/shop/p5.png", String.join(" ", Store.s(Store.shop("1"), "tel"),
                Store.s(Store.shop("1"), "detail_address"), Store.s(Store.shop("1"), "longitude"), Store.s(Store.shop("1"), "latitude"),
                Store.s(Store.shop("1"), "image_url_thumb")));

        // the paid pay-a-shop order of 100.00: 10% to the platform
        OperatingExpensesActivity expenses = open(R.id.operating_expenses, OperatingExpensesActivity.class);
        // 90.00 = 100.00 less the 10% platform share.
        assertEquals("90.00", row(expenses, 0, R.id.money));
        assertEquals("订单编号：202311161200055", row(expenses, 0, R.id.title));
        MyTradingListActivity trades = open(R.id.record, MyTradingListActivity.class);
        assertEquals("付款用户:13800000001", row(trades, 0, R.id.mobile));
        assertEquals("商铺货款:90.00", row(trades, 0, R.id.shop_money));
        // The platform's 10.00 is listed beside the shop's 90.00.
        assertEquals("服务支出:10.00", row(trades, 0, R.id.pt_money));

        MyShouKuanActivity receipt = open(R.id.shoukuan, MyShouKuanActivity.class);
        receipt.findViewById(R.id.money_shouyi).performClick();
        // The income link on the receipt screen opens MyIncomeActivity.
        assertEquals(MyIncomeActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        open(R.id.order_info, ShopOrderActivity.class);
    }

    @Test
    public void tradesLoadTheFailedPageAgainAndShowNoTimeWhenUnpaid() throws Exception {
        // ten unpaid pay-a-shop orders after the paid one: two pages, the paid one on the second
        for (int i = 0; i < 10; i++) {
            // The copies are unpaid with pay_time 0, so they have no payment time to show.
            JsonObject copy = Store.find("orders", "order_id", "5").deepCopy();
            copy.addProperty("order_id", String.valueOf(100 + i));
            copy.addProperty("pay_status", "0");
            copy.addProperty("pay_time", "0");
            Store.table("orders").add(copy);
        }
        MyTradingListActivity trades = open(R.id.record, MyTradingListActivity.class);
        ListView list = (ListView) trades.findViewById(R.id.data_list);
        // The first page holds 10 entries, so the paid order 5 falls on page two.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 10);
        Api real = Api.ROUTES.get("order/offlineorder");
        // Every request to the trade list route now fails with an IOException.
        Api.on("order/offlineorder", r -> {
            throw new IOException("down");
        });
        try {
            TestServer.pullUp(list);
            // The failure is detected by the log line the list writes under that tag.
            TestServer.waitFor(() -> !ShadowLog.getLogsForTag("收款记录onError").isEmpty());
        } finally {
            Api.on("order/offlineorder", real);
        }
        // With the route restored, the next pull must ask for page two again, not skip past it.
        TestServer.pullUp(list);
        // 11 entries means the page that failed has now been loaded.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 11);
        View paid = list.getAdapter().getView(10, null, list);
        assertTrue(text(paid.findViewById(R.id.time)).length() > 0);
        // The paid row's view is reused for an unpaid entry, and its time must be cleared, not
        // left over from the recycled view.
        assertEquals("", text(list.getAdapter().getView(0, paid, list).findViewById(R.id.time)));
    }

    @Test
    public void aFailedExpensesPageIsAskedForAgain() throws Exception {
        // The copies keep order 5's paid status, so all 11 appear among the expenses.
        for (int i = 0; i < 10; i++) { // 11 paid pay-a-shop orders: two pages of 10
            JsonObject copy = Store.find("orders", "order_id", "5").deepCopy();
            copy.addProperty("order_id", String.valueOf(100 + i));
            Store.table("orders").add(copy);
        }
        OperatingExpensesActivity expenses = open(R.id.operating_expenses, OperatingExpensesActivity.class);
        ListView list = (ListView) expenses.findViewById(R.id.data_list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 10);
        Api real = Api.ROUTES.get("AppUser/settlementlist");
        // A one-element array lets the lambda count calls, since a local int captured by the
        // lambda cannot be changed.
        int[] asked = new int[1];
        Api.ROUTES.put("AppUser/settlementlist", r -> {
            asked[0]++;
            throw new Exception("server down");
        });
        try {
            TestServer.pullUp(list);
            // Waits until exactly one failing request has been made before the real route is put
            // back.
            TestServer.waitFor(() -> asked[0] == 1);
        } finally {
            Api.ROUTES.put("AppUser/settlementlist", real);
        }
        TestServer.waitFor(() -> { // once the failure is in, the next pull asks for page 2 again
            // The pull is repeated inside the polled condition until the list reaches 11 entries.
            TestServer.pullUp(list);
            return list.getAdapter().getCount() == 11;
        });
    }
}
