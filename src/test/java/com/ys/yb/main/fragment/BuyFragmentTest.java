/*
 * Robolectric tests exercise the cart tab of MainActivity, which setUp seeds with three cart rows
 * for user 1 in the TestServer Store. openCart builds the activity, opens the tab through cartTab
 * and waits for two shop rows. shop and row build views straight from the adapters, so tests can
 * tap rows that are not laid out. click taps a view and waits until the total text equals an
 * expected string, which is how each step checks the server round trip. Tests cover totals,
 * quantity limits, selection, deletion, settlement and the logged-out state.
 */
package com.ys.yb.main.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.order.activity.PreviewOrderActivity;
import com.ys.yb.order.model.OrderModel;
import com.ys.yb.server.Json;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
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
public class BuyFragmentTest {

    private MainActivity activity;
    private View cart;
    private ListView list;
    private TextView total;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // shop 2: 衬衫 M x2 (129), 外套 x1 (299), both selected; shop 1: 老人手机 x1 (199), not selected
        cart("1", "5", "105", "2", "1");
        cart("2", "6", "", "1", "1");
        cart("3", "2", "", "1", "0");
    }

    private static void cart(String id, String goods, String item, String num, String selected) {
        // Every row belongs to user_id 1. An empty item_id means no spec is chosen, and selected
        // holds "1" or "0".
        Store.table("cart").add(Json.obj("id", id, "user_id", "1", "goods_id", goods, "item_id", item, "goods_num", num, "selected", selected));
    }

    /** The cart tab of a new MainActivity. */
    public static View cartTab(MainActivity activity) {
        // The click must come first so the cart fragment is among the manager's fragments. If none
        // is a BuyFragment, null is returned.
        activity.findViewById(R.id.tab_twobg).performClick();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BuyFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private void openCart() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        cart = cartTab(activity);
        list = (ListView) cart.findViewById(R.id.data_list);
        total = (TextView) cart.findViewById(R.id.total);
        // Two adapter rows mean both shops of the seed are grouped. Waiting on the adapter keeps
        // the total from being read before the cart loads.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /** A shop's row, and a goods row in it, as the lists make them. */
    private View shop(int shop) {
        // A null convertView builds a fresh view from the adapter's current data on each call, so
        // a view taken before a change must be fetched again.
        return list.getAdapter().getView(shop, null, list);
    }

    private View row(int shop, int item) {
        // Each shop row holds its own inner ListView of goods rows, reached the same way.
        ListView goods = (ListView) shop(shop).findViewById(R.id.listview);
        return goods.getAdapter().getView(item, null, goods);
    }

    private void click(View v, String expectedTotal) throws Exception {
        v.performClick();
        // The wait ends only once the total text equals expectedTotal, so a click that leaves the
        // total unchanged never satisfies it.
        TestServer.waitFor(() -> expectedTotal.equals(total.getText().toString()));
    }

    @Test
    public void listsByShopChangesNumberSelectsDeletesAndSettles() throws Exception {
        TestServer.login("13800000001");
        openCart();
        // 557.00 is 129 x 2 + 299 for the two selected rows of shop 2. The 199 phone is
        // unselected.
        assertEquals("557.00", total.getText().toString());
        assertEquals("(2)", ((TextView) cart.findViewById(R.id.cart_num)).getText().toString());
        // row(0, 0) is the shirt with spec item 105, so shop 2 is listed at position 0.
        assertEquals("尺码:M", ((TextView) row(0, 0).findViewById(R.id.des)).getText().toString());

        // Raising the shirt from 2 to 3 adds 129, giving 557 + 129 = 686, and the Store row
        // follows.
        click(row(0, 0).findViewById(R.id.add_count), "686.00");
        assertEquals("3", Store.s(Store.find("cart", "id", "1"), "goods_num"));
        // row(1, 0) is the unselected 199 phone. Selecting it gives 686 + 199 = 885.
        click(row(1, 0).findViewById(R.id.status), "885.00");
        // With every row selected, clicking all clears them. The total then shows an empty string,
        // not 0.00, and cart 2 reads "0" in the Store.
        click(cart.findViewById(R.id.all), "");
        assertEquals("0", Store.s(Store.find("cart", "id", "2"), "selected"));
        // Checking shop 1 selects only its phone, so the total is 199.00.
        click(shop(1).findViewById(R.id.shop_check), "199.00");

        ((CheckBox) cart.findViewById(R.id.management)).setChecked(true);
        // In management mode, commit deletes the selected rows. Cart 3 goes, shop 1 drops out and
        // one shop row is left.
        cart.findViewById(R.id.commit).performClick();
        TestServer.waitFor(() -> Store.find("cart", "id", "3") == null && list.getAdapter().getCount() == 1);

        ((CheckBox) cart.findViewById(R.id.management)).setChecked(false);
        // Leaving management mode and selecting all again gives 3 x 129 + 299 = 686.00.
        click(cart.findViewById(R.id.all), "686.00");
        // Outside management mode, commit settles the cart. It starts PreviewOrderActivity with
        // type "1" and an OrderModel whose first shop carries both remaining cart rows.
        cart.findViewById(R.id.commit).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewOrderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("type"));
        assertEquals(2, ((OrderModel) i.getSerializableExtra("data")).getCartList().get(0).getCart_list().size());
    }

    @Test
    public void theTotalIsAnExactDecimalSum() throws Exception {
        TestServer.login("13800000001");
        Store.goods("6").addProperty("shop_price", "0.10");
        Store.find("cart", "id", "2").addProperty("goods_num", "3"); // 0.1 * 3 is 0.30000000000000004 in doubles
        openCart();
        // The expected string is 2 x 129 + 3 x 0.10 = 258.30, with exactly two decimals.
        assertEquals("258.30", total.getText().toString());
    }

    @Test
    public void quantityStaysWithinOneAndTheStock() throws Exception {
        TestServer.login("13800000001");
        Store.find("cart", "id", "1").addProperty("goods_num", "30"); // the whole stock of 衬衫 M
        openCart();
        // At the stock limit the add is refused with a toast that names the goods, and the
        // quantity stays at 30.
        row(0, 0).findViewById(R.id.add_count).performClick();
        TestServer.waitFor(() -> "纯棉长袖衬衫 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", Store.s(Store.find("cart", "id", "1"), "goods_num"));
        // Resetting the toasts lets the null check below show that the reduce click raises none.
        ShadowToast.reset();
        // row(0, 1) is the jacket at quantity 1. Reducing it is ignored without a toast, and the
        // count stays at the lower bound of 1.
        row(0, 1).findViewById(R.id.reduce_count).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.s(Store.find("cart", "id", "2"), "goods_num"));
    }

    @Test
    public void loggedOutShowsTheLoginRowAndRefreshCartReloads() throws Exception {
        // There is no login before the activity is built, so the cart loads as logged out.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        cart = cartTab(activity);
        View loginRow = cart.findViewById(R.id.ll);
        TestServer.waitFor(() -> loginRow.getVisibility() == View.VISIBLE);
        // The login prompt starts LoginActivity.
        cart.findViewById(R.id.tvlogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestServer.login("13800000001");
        // After the login on the server, the refreshCart event triggers the reload. The wait then
        // expects the login row gone and both shops listed.
        EventBus.getDefault().post(new MessageEvent("refreshCart", ""));
        TestServer.waitFor(() -> loginRow.getVisibility() == View.GONE && ((ListView) cart.findViewById(R.id.data_list)).getAdapter().getCount() == 2);
    }
}
