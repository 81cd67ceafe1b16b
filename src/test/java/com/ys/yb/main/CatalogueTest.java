/*
 * Exercises the catalogue screens against TestServer and its Store seed. Each test builds an
 * activity, waits on the server, and checks what is shown. Where a tap starts a screen, it builds
 * that screen from the recorded intent. The helpers at the end share the waiting rules. names
 * waits for the loading dialog to close. pullUp and pullDown drag a SmartRefreshLayout with
 * synthetic touches and wait for its footer or header to hide. click idles the main looper so view
 * holders are bound before tapping. Some tests change Store data directly to make the server fail
 * or to add pages.
 */
package com.ys.yb.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.AttractInvestmentActivity;
import com.ys.yb.main.activity.FenLeiActivity;
import com.ys.yb.main.activity.IntegralZoneActivity;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.activity.PrefectureActivity;
import com.ys.yb.main.activity.WebViewActivity;
import com.ys.yb.marketingactivities.activity.HelpGiveActivity;
import com.ys.yb.marketingactivities.activity.KillGoodsProductDetailActivity;
import com.ys.yb.marketingactivities.activity.MyHelpGiveActivity;
import com.ys.yb.marketingactivities.activity.ShotgunListActivity;
import com.ys.yb.marketingactivities.activity.model.ShotGunModel;
import com.ys.yb.marketingactivities.activity.view.KillGoodsCountdownView;
import com.ys.yb.marketingactivities.activity.view.NoticeDialog;
import com.ys.yb.marketingactivities.activity.view.ShotgunListItemView;
import com.ys.yb.order.activity.PreviewOrderActivity;
import com.ys.yb.product.activity.ProductDetailActivity;
import com.ys.yb.product.activity.ProductListActivity;
import com.ys.yb.product.model.GoodsModel;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue reached from the home tab: categories, goods lists, zones, banners, flash sales, the notice, help-give. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void aCategoryOpensItsGoods() throws Exception {
        FenLeiActivity a = Robolectric.buildActivity(FenLeiActivity.class).setup().get();
        RecyclerView tops = a.findViewById(R.id.recyclerview);
        // The adapter is filled when the category reply arrives, so the test waits for its three
        // top-level rows.
        TestServer.waitFor(() -> tops.getAdapter().getItemCount() == 3);
        click(tops, 1); // 服饰
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the list is the sub-category group shown for the chosen top-level
        // category.
        ViewGroup group = (ViewGroup) ((ListView) a.findViewById(R.id.listview)).getChildAt(0);
        assertEquals("男装", text(group, R.id.tv));
        // Tapping the group's second entry starts the goods list for that single sub-category.
        // list() builds it from the started intent and waits for its first page.
        click((RecyclerView) group.findViewById(R.id.recyclerview), 1);
        assertEquals(Arrays.asList("防风连帽外套"), names(list(shadowOf(a).getNextStartedActivity())));
        // The group's own button starts a list covering every goods in the group.
        group.findViewById(R.id.two_type).performClick();
        assertEquals(Arrays.asList("纯棉长袖衬衫", "防风连帽外套"), names(list(shadowOf(a).getNextStartedActivity())));
    }

    @Test
    public void aSearchOpensTheProduct() throws Exception {
        ProductListActivity a = list(new Intent());
        ((EditText) a.findViewById(R.id.search_content)).setText("手机");
        a.findViewById(R.id.search_btn).performClick();
        assertEquals(Arrays.asList("智能手机 6.5英寸", "老人手机 大字大声"), names(a));
        ((ListView) a.findViewById(R.id.data_list)).performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goodsid"));
    }

    @Test
    public void goodsListsAreSortedOverAllPagesAndEnd() throws Exception {
        // The first page holds 10 goods. One pull-up loads the eleventh, and a second pull-up adds
        // nothing, so the list has reached its end.
        ProductListActivity a = list(new Intent());
        assertEquals(10, names(a).size());
        pullUp(a, R.id.smartrefreshlayout);
        // A sign of -1 checks descending order: each row's click_count must be at least the next
        // one's.
        assertSorted(a, "click_count", -1);
        assertEquals(11, names(a).size());
        pullUp(a, R.id.smartrefreshlayout);
        assertEquals(11, names(a).size());
        // This button switches the sort to price. The cheapest goods comes first, and after
        // loading more the whole list must still be in ascending order.
        a.findViewById(R.id.status_two).performClick();
        assertEquals("传统桂花糕", names(a).get(0));
        pullUp(a, R.id.smartrefreshlayout);
        assertSorted(a, "shop_price", 1);
        ((EditText) a.findViewById(R.id.search_content)).setText("没有这种商品");
        a.findViewById(R.id.search_btn).performClick();
        // A search with no matches must empty the list rather than keep the previous rows.
        assertEquals(0, names(a).size());
    }

    @Test
    public void thePointsAdOpensThePointsZone() throws Exception {
        MainActivity m = home();
        m.findViewById(R.id.indexbannergoods01).findViewById(R.id.title_layout).performClick();
        // The ad title starts the points zone. The test builds that screen from the recorded
        // intent.
        Activity a = Robolectric.buildActivity(IntegralZoneActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) ((ViewGroup) a.findViewById(R.id.likegoodsview)).getChildAt(0);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        pullUp(a, R.id.refreshLayout);
        // The second pull-up finds no further page, so the count stays at 3.
        pullUp(a, R.id.refreshLayout);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Prices in this zone are shown with two decimals and a points suffix.
        assertEquals("59.90积分", text(rows.findViewHolderForAdapterPosition(2).itemView, R.id.goods_price_id));
        click(rows, 2);
        assertEquals("9", shadowOf(a).getNextStartedActivity().getStringExtra("goodsid"));
    }

    @Test
    public void anAdTitleOpensItsArea() throws Exception {
        MainActivity m = home();
        m.findViewById(R.id.indexbannergoods).findViewById(R.id.title_layout).performClick();
        Activity a = Robolectric.buildActivity(PrefectureActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) ((ViewGroup) a.findViewById(R.id.likegoodsview)).getChildAt(0);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // The area's name in the header comes from the ad that was tapped.
        assertEquals("数码精选", text(a.getWindow().getDecorView(), R.id.prefecture_type_name_tv));
        click(rows, 3);
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("goodsid"));
    }

    @Test
    public void aFailedLoadMoreOfAnAreaIsAskedAgain() throws Exception {
        JsonArray goods = Store.table("goods");
        for (int i = 0; i < 7; i++) { // area 11 then holds 11 goods: two pages
            JsonObject g = Store.goods("1").deepCopy();
            // Each copy of goods "1" gets a fresh id from Store.nextId, so the copies count as
            // separate goods.
            g.addProperty("goods_id", Store.nextId("goods", "goods_id"));
            goods.add(g);
        }
        Activity a = Robolectric.buildActivity(PrefectureActivity.class, new Intent().putExtra("ad_id", "11")).setup().get();
        RecyclerView rows = (RecyclerView) ((ViewGroup) a.findViewById(R.id.likegoodsview)).getChildAt(0);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        goods.add("broken"); // the server fails the next request
        pullUp(a, R.id.refreshLayout);
        // The non-object entry is removed right after the failed load-more. When the retry
        // succeeds, the count reaches 11, which shows it asked for the second page again.
        goods.remove(goods.size() - 1);
        pullUp(a, R.id.refreshLayout);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void bannersOpenByStatusAndTheFlashSaleOpensItsDetail() throws Exception {
        MainActivity m = home();
        ViewPager pager = m.findViewById(R.id.binner);
        Class<?>[] screens = {ProductDetailActivity.class, AttractInvestmentActivity.class, WebViewActivity.class, ShotgunListActivity.class};
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            // setCurrentItem without smooth scrolling, followed by idle, settles the pager on page
            // i at once.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                // ViewPager also keeps neighbouring pages as children. Only the child whose left
                // edge equals the scroll offset is the page on screen, so only that one is
                // clicked.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(c).performClick();
                }
            }
            started[i] = shadowOf(m).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }
        assertEquals("1", started[0].getStringExtra("goodsid"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started[2]).setup().get();
        assertEquals("平台公告", text(web.getWindow().getDecorView(), R.id.title));
        assertEquals("http://www.mall.example/index.php/mobile/Article/detail/article_id/1.html?app=1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        ShotgunListActivity sale = Robolectric.buildActivity(ShotgunListActivity.class, started[3]).setup().get();
        LinearLayout now = sale.findViewById(R.id.now_ll), next = sale.findViewById(R.id.next_ll);
        // The sale list fills when the server replies. The test waits until the running section
        // has a row.
        TestServer.waitFor(() -> now.getChildCount() > 0);
        assertEquals(1, now.getChildCount()); // the ended sale is left out
        assertEquals("正在开抢", text(now, R.id.shotgun_status_tv_id));
        assertEquals("防风连帽外套", text(next, R.id.goods_name_id));
        assertEquals("即将开抢", text(next, R.id.shotgun_status_tv_id));
        now.getChildAt(0).performClick();
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals("4", detail.getStringExtra("goodsid"));
        KillGoodsProductDetailActivity kill = Robolectric.buildActivity(KillGoodsProductDetailActivity.class, detail).setup().get();
        TestServer.waitFor(() -> text(kill.getWindow().getDecorView(), R.id.goods_name).equals("10英寸平板电脑"));
        assertEquals("1599.00积分", text(kill.getWindow().getDecorView(), R.id.price));

        TestServer.login("13800000001"); // two at the sale's price
        // The quantity goes from 1 to 2, so the preview total is 2 × 1599.00 = 3198.00.
        kill.findViewById(R.id.add_count).performClick();
        kill.findViewById(R.id.buy).performClick();
        // buy starts the order preview only after a server reply, so the test polls for it without
        // consuming it.
        TestServer.waitFor(() -> shadowOf(kill).peekNextStartedActivity() != null);
        PreviewOrderActivity p = Robolectric.buildActivity(PreviewOrderActivity.class, shadowOf(kill).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "¥3198.00".equals(text(p.getWindow().getDecorView(), R.id.totalAmount)));
    }

    @Test
    public void theNoticeShowsOncePerAdCode() throws Exception {
        home();
        // The first home screen shows the notice and stores its ad code under SPUtil.NoticeUrl.
        TestServer.waitFor(() -> notices() == 1);
        assertEquals("/public/upload/ad/p6.png", SPUtil.getString(SPUtil.NoticeUrl, null));
        // The ad code is unchanged, so this start must show no new notice.
        home();
        Store.db.getAsJsonObject("notice").addProperty("ad_code", "/public/upload/ad/p5.png");
        // A different ad code makes the next start show the notice again. Waiting for at least 2
        // and then asserting exactly 2 also proves the second start showed none.
        home();
        TestServer.waitFor(() -> notices() >= 2);
        assertEquals(2, notices());
    }

    @Test
    public void helpGiveListsItsGoodsShowsItsRulesAndOpensMyLists() throws Exception {
        HelpGiveActivity a = Robolectric.buildActivity(HelpGiveActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        pullUp(a, R.id.refreshLayout); // page 2 is empty: the list stays
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("每日坚果 30袋", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.name));
        View rules = a.findViewById(R.id.guize_ll);
        a.findViewById(R.id.guize).performClick();
        assertEquals(View.VISIBLE, rules.getVisibility());
        rules.performClick();
        assertEquals(View.GONE, rules.getVisibility());
        String[] titles = {"进行中", "已免单"};
        int[] buttons = {R.id.jinxingzhong, R.id.yimiandan};
        for (int i = 0; i < 2; i++) {
            // Each button starts the user's own help-give list, whose title must match that
            // button.
            a.findViewById(buttons[i]).performClick();
            Activity mine = Robolectric.buildActivity(MyHelpGiveActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], text(mine.getWindow().getDecorView(), R.id.title_tv));
        }
    }

    @Test
    public void helpGiveLoadsEveryPageAndRefreshStartsAtTheFirst() throws Exception {
        // Store.db.remove returns the goods table, so it can be put back after the failed loads.
        JsonElement goods = Store.db.remove("goods");
        Store.db.addProperty("goods", "down"); // the server fails the first page and the next
        HelpGiveActivity a = Robolectric.buildActivity(HelpGiveActivity.class).setup().get();
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        pullUp(a, R.id.refreshLayout);
        Store.db.add("goods", goods);
        for (int i = 0; i < 25; i++) { // 27 goods: pages of 10, 10 and 7
            JsonObject g = Store.goods("9").deepCopy();
            // The 25 copies take ids 100 to 124. Together with the two seed goods in the list,
            // that makes 27 rows.
            g.addProperty("goods_id", String.valueOf(100 + i));
            Store.table("goods").add(g);
        }
        // The refresh must restart at the first page, which gives 10 rows. Two load-mores then add
        // 10 and 7.
        pullDown(a, R.id.refreshLayout);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pullUp(a, R.id.refreshLayout);
        pullUp(a, R.id.refreshLayout);
        assertEquals(27, rows.getAdapter().getItemCount());
    }

    @Test
    public void flashSaleCountdownsMoveOnWhenTheirTimeComes() throws Exception {
        ShotgunListActivity sale = Robolectric.buildActivity(ShotgunListActivity.class).setup().get();
        LinearLayout running = sale.findViewById(R.id.now_ll);
        TestServer.waitFor(() -> running.getChildCount() > 0);
        ShotgunListItemView item = (ShotgunListItemView) running.getChildAt(0); // counting down to 2030
        Intent detail = new Intent(sale, KillGoodsProductDetailActivity.class).putExtra("goodsid", "6");
        View kill = Robolectric.buildActivity(KillGoodsProductDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        TestServer.waitFor(() -> text(kill, R.id.goods_name).equals("防风连帽外套")); // starts in 2030

        // the same views show sales that start or end in a second, from the start of a second
        long now = System.currentTimeMillis() / 1000 + 1;
        // The test sleeps until the start of the next whole second. The views then read the same
        // current second that now holds, so an end of now + 1 is still in the future.
        Thread.sleep(now * 1000 - System.currentTimeMillis());
        // This sale started 10 s ago and ended 5 s ago, so the item shows it as ended.
        item.setData(sale(now - 10, now - 5), "now", null);
        assertEquals("已结束", text(item, R.id.rush_to_purchase_tv_id));
        // This sale ends one second from now, so the purchase button is still offered.
        item.setData(sale(now - 10, now + 1), "now", null);
        assertEquals("抢购", text(item, R.id.rush_to_purchase_tv_id));
        ((KillGoodsCountdownView) kill.findViewById(R.id.kill_goods_countdown_view)).setData((int) now + 1, (int) now + 100);
        assertEquals("距开始", text(kill, R.id.shotgun_status_tv_id));
        // The test sleeps until 100 ms after the start second. idleFor then runs the views' posted
        // ticks on the looper clock.
        Thread.sleep((now + 1) * 1000 + 100 - System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list item's sale ended at now + 1, so it shows ended with a zero hour field.
        assertEquals("已结束", text(item, R.id.shotgun_status_tv_id));
        assertEquals("00", text(item, R.id.hour_tv));
        assertEquals("正在秒杀", text(kill, R.id.shotgun_status_tv_id));
        // The detail's sale is now running with about 97 to 99 s left. That is 0 hours and 1 whole
        // minute, shown as 00:01.
        assertEquals("00:01", text(kill, R.id.hour_tv) + ":" + text(kill, R.id.minute_tv));
    }

    /**
     * Starts the home screen and waits until the goods section's first child has rows, which means
     * the home data has been loaded.
     */
    private static MainActivity home() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup goods = (ViewGroup) ((ViewGroup) m.findViewById(R.id.likegoodsview)).getChildAt(0);
        TestServer.waitFor(() -> goods.getChildCount() > 0);
        return m;
    }

    /** Starts the goods list as the intent says and waits for its first page. */
    private static ProductListActivity list(Intent intent) throws Exception {
        ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // names is called only for its wait on the first page; its result is discarded.
        names(a);
        return a;
    }

    /** The goods names the list shows, once its request has been answered. */
    private static List<String> names(ProductListActivity a) throws Exception {
        // The list shows a loading dialog while a request is open, so a closed latest dialog means
        // the reply has been applied.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView rows = a.findViewById(R.id.data_list);
        List<String> names = new ArrayList<>();
        // Items are read from the adapter, so rows that are not on screen are counted too.
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((GoodsModel) rows.getItemAtPosition(i)).getGoods_name());
        }
        return names;
    }

    private static void assertSorted(ProductListActivity a, String field, int sign) throws Exception {
        ListView rows = a.findViewById(R.id.data_list);
        // names(a) also waits out any load still in progress before the order is compared.
        for (int i = 1; i < names(a).size(); i++) {
            // Take values 5 then 3 with sign -1: -1 × compare(5, 3) = -1, which passes. With sign
            // 1, the same pair gives 1 and fails.
            assertTrue(sign * Double.compare(value(rows, i - 1, field), value(rows, i, field)) <= 0);
        }
    }

    private static double value(ListView rows, int i, String field) {
        // The value is looked up in the Store by goods id, so the order is checked against server
        // data rather than displayed text.
        return Store.d(Store.goods(((GoodsModel) rows.getItemAtPosition(i)).getGoods_id()), field);
    }

    /** Pulls up at the end of the layout's list and waits until the load-more has finished. */
    private static void pullUp(Activity a, int id) throws Exception {
        SmartRefreshLayout layout = a.findViewById(id);
        View content = layout.getChildAt(0);
        // The content is scrolled to its end first, because the layout loads more only when its
        // content cannot scroll further.
        if (content instanceof ListView) {
            ((ListView) content).setSelection(((ListView) content).getCount() - 1);
        } else if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        } else if (content instanceof ScrollView) {
            content.scrollTo(0, ((ScrollView) content).getChildAt(0).getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // All three events share the time t: a press at y = 600 dragged up to y = 100, a 500-pixel
        // upward pull.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] move : moves) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
        // The last child is taken as the footer. Its being hidden marks the load-more as finished,
        // whether it succeeded or failed.
        View footer = layout.getChildAt(layout.getChildCount() - 1);
        TestServer.waitFor(() -> footer.getVisibility() != View.VISIBLE);
    }

    /** Pulls down at the top of the layout's list and waits until the refresh has finished. */
    private static void pullDown(Activity a, int id) throws Exception {
        SmartRefreshLayout layout = a.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // This is the mirror of pullUp: a press at y = 100 dragged down to y = 600.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] move : moves) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
        View header = layout.getChildAt(1);
        TestServer.waitFor(() -> header.getVisibility() != View.VISIBLE);
    }

    private static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives no holder for positions not yet laid out, so
        // pending layout is run first.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A flash-sale item of the list as the server sends it, with these times. */
    private static ShotGunModel sale(long start, long end) {
        // start_time and end_time go in as bare numbers in seconds, the unit the test's now is
        // kept in.
        return new Gson().fromJson("{\"goods_name\":\"10英寸平板电脑\",\"start_time\":" + start + ",\"end_time\":" + end
                + ",\"goods_array\":{\"original_img\":\"http://www.shop.example/public/upload/goods/p4.png\"}}", ShotGunModel.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long notices() {
        // All NoticeDialogs shown so far in the test are counted, including ones already
        // dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NoticeDialog).count();
    }
}
