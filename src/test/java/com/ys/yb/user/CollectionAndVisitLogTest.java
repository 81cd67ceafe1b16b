/*
 * Checks the favourites list and the browsing-history list against the in-process test server as a
 * logged-in user. Favourites are seeded straight into the collects table, then the test checks the
 * product names shown, that a tap opens that product's detail, and that a confirmed long press
 * removes the row. History is built by opening product detail screens, so the list is filled by
 * the app's own visit recording and its order and de-duplication can be checked.
 */
package com.ys.yb.user;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.product.activity.ProductDetailActivity;
import com.ys.yb.server.Json;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.MyCollectionActivity;
import com.ys.yb.user.activity.VisitLogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionAndVisitLogTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    /**
     * Builds a fresh row view for position i and reads its product name, which the server looks up
     * from the row's goods_id.
     */
    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void favouritesOpenTheProductAndLongPressRemoves() throws Exception {
        // Two favourites for user 1, goods 5 and 9; the list then shows them in that order.
        Store.table("collects").add(Json.obj("collect_id", "100001", "user_id", "1", "goods_id", "5"));
        Store.table("collects").add(Json.obj("collect_id", "100002", "user_id", "1", "goods_id", "9"));
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.data_list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("纯棉长袖衬衫", name(list, 0));

        // Tapping row 1 (goods 9) must open product detail with that id in the "goodsid" extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9", i.getStringExtra("goodsid"));

        // The long-press listener is called directly on row 0; confirming the dialog removes goods
        // 5, so goods 9 is left on top.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("每日坚果 30袋", name(list, 0));
    }

    @Test
    public void visitedGoodsListNewestFirstAndOpenTheProduct() throws Exception {
        // Goods 3 is visited twice; waiting for each name ensures the detail load, and with it the
        // visit, has finished before the next screen opens.
        for (String id : new String[]{"3", "5", "3"}) {
            ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goodsid", id)).setup().get();
            TestServer.waitFor(() -> ((TextView) d.findViewById(R.id.goods_name)).getText().length() > 0);
        }
        VisitLogActivity a = Robolectric.buildActivity(VisitLogActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        // Two rows, not three: the repeat visit of goods 3 is not listed twice, and since it was
        // visited last it comes first.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("轻薄笔记本电脑", name(list, 0));
        assertEquals("纯棉长袖衬衫", name(list, 1));
        // The row at position 1 is goods 5, and tapping it opens that product.
        list.performItemClick(null, 1, 0);
        assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("goodsid"));
    }
}
