/*
 * Tests the goods detail screen against the test server. setUp only starts the server, so each
 * test decides whether to log in. open() builds the screen for a goods id and waits until the name
 * is filled, which shows the detail reply has been applied. The logged-in test walks through the
 * displayed fields, the spec popup, adding to the cart, the favourite toggle and the cart link
 * into the main screen. The logged-out test checks that cart and buy open login, including when
 * the reply has no spec price list.
 */
package com.ys.yb.product;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ys.yb.R;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.fragment.BuyFragment;
import com.ys.yb.product.activity.ProductDetailActivity;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Returns only once the asynchronous detail reply has filled in the goods name, so callers can
     * read fields at once.
     */
    private ProductDetailActivity open(String goodsId) throws Exception {
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("goodsid", goodsId)).setup().get();
        TextView name = (TextView) a.findViewById(R.id.goods_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        return a;
    }

    /**
     * Searches from the decor view, so the whole window is covered, not just the content view.
     */
    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsGoodsPicksSpecAddsToCartFavouritesAndRecordsTheVisit() throws Exception {
        TestServer.login("13800000001");
        ProductDetailActivity a = open("1");
        // Price is shown with a 积分 suffix and two decimals.
        assertEquals("2999.00积分", text(a, R.id.price));
        assertEquals("50", text(a, R.id.stock));
        assertEquals("120", text(a, R.id.sales));
        assertEquals("数码旗舰店", text(a, R.id.shop_name));
        // Two banner pages and two recycler items for goods 1.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("满2000元包邮", ((TextView) ((LinearLayout) a.findViewById(R.id.preferential_content_ll)).getChildAt(0)).getText().toString());
        // Opening the detail as a logged-in user records a visit row for that goods.
        assertEquals("1", Store.s(Store.list("visits", "user_id", "1").get(0), "goods_id"));

        // spec popup: 内存 128G costs 3299; two pieces
        a.findViewById(R.id.spec).performClick();
        // The spec picker is a popup window, so its view is found through the application's latest
        // popup rather than the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The second spec group's option layout; its second child is the 128G choice.
        ViewGroup memory = (ViewGroup) ((ViewGroup) pop.findViewById(R.id.ll)).getChildAt(1).findViewById(R.id.rlowlayout);
        memory.getChildAt(1).performClick();
        assertEquals("单价 ：3299.00", text(pop, R.id.price_tv));
        // jia raises the piece count from 1 to 2 before confirming.
        pop.findViewById(R.id.jia).performClick();
        pop.findViewById(R.id.commit).performClick();
        // Confirming copies the chosen spec's price and the count back onto the detail screen.
        assertEquals("3299.00", text(a, R.id.price));
        assertEquals("2", text(a, R.id.count));

        a.findViewById(R.id.join_shopping_cart).performClick();
        TestServer.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = Store.list("cart", "user_id", "1").get(0);
        // The cart row holds goods 1, spec item 102 and two pieces, taken from the popup choice.
        assertEquals("1/102/2", Store.s(row, "goods_id") + "/" + Store.s(row, "item_id") + "/" + Store.s(row, "goods_num"));

        ImageView star = (ImageView) a.findViewById(R.id.guan_zhu);
        star.performClick();
        // The icon is checked through the resource it was created from; the first tap favourites
        // the goods and adds a collects row.
        TestServer.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.my_favorite_btn_collect);
        assertEquals(1, Store.list("collects", "user_id", "1").size());
        star.performClick();
        // The second tap removes the favourite, so the icon reverts and the collects rows are
        // gone.
        TestServer.waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.my_favorite_btn_incollect);
        assertTrue(Store.list("collects", "user_id", "1").isEmpty());

        a.findViewById(R.id.shopping_cart).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("ProductDetailActivity", i.getStringExtra("from"));
        // newIntent hands the cart link's intent to an already created main screen, the way a
        // running screen receives it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(i).get();
        // Idling lets pending fragment transactions run before visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the cart fragment may be visible; the message names the failing fragment class.
            assertEquals(f.getClass().getName(), f instanceof BuyFragment, f.isVisible());
        }
    }

    @Test
    public void loggedOutCartAndBuyOpenLogin() throws Exception {
        // No login here, so cart and buy must both send the user to login.
        ProductDetailActivity a = open("7");
        assertEquals("189.00积分", text(a, R.id.price));
        a.findViewById(R.id.join_shopping_cart).performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.buy).performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // goods without specs whose reply leaves out the spec price list: buy now still asks
        final Api real = Api.ROUTES.get("AppGoods/goodsInfo");
        Api.on("AppGoods/goodsInfo", r -> {
            // The real reply is parsed and its data loses spec_goods_price, imitating a reply that
            // leaves the list out.
            JsonObject answer = new JsonParser().parse(real.handle(r)).getAsJsonObject();
            answer.getAsJsonObject("data").remove("spec_goods_price");
            return answer.toString();
        });
        ProductDetailActivity b;
        try {
            b = open("7");
        } finally {
            // The real route is restored once the page has loaded, and in finally so a failed open
            // cannot leave it altered.
            Api.on("AppGoods/goodsInfo", real);
        }
        // Even without a spec price list, buy still reaches the login check instead of stopping.
        b.findViewById(R.id.buy).performClick();
        TestServer.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
