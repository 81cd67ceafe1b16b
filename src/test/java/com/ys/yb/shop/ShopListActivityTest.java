/*
 * Checks the shop list against the test server's four seed shops: the sort tabs, keyword search,
 * opening a shop, the category filter and paging. setUp grants fine location, plants a GPS fix at
 * 30.211, 120.204 and waits until the app's location manager reports a longitude, so every
 * distance ordering below is fixed. Names are read from the adapter's Shop items, not from the
 * views on screen.
 */
package com.ys.yb.shop;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ys.yb.BaseApplication;
import com.ys.yb.LocationClientManager;
import com.ys.yb.R;
import com.ys.yb.server.Store;
import com.ys.yb.shop.activity.ShopDetailActivity;
import com.ys.yb.shop.activity.ShopListActivity;
import com.ys.yb.shop.model.Shop;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    private ShopListActivity activity;
    private ListView list;

    /** The device stands beside 好味零食铺 (120.205, 30.21). */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.204);
        here.setLatitude(30.211);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationClientManager location = ((BaseApplication) app).getLocationClientManager();
        location.starBaiduLocation();
        // Waits for a non-empty longitude, so the position is set before any list opens.
        TestServer.waitFor(() -> !location.getLongitude().isEmpty());
    }

    /**
     * Builds a fresh list screen with the given extras. Each call replaces both activity and list.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.data_list);
    }

    /**
     * Reads every adapter item in order, including rows that are not laid out.
     */
    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Shop) list.getAdapter().getItem(i)).getShop_name());
        }
        return out;
    }

    /**
     * Clicks, then waits until the list holds exactly these names in this order. A wrong order
     * fails only after the wait times out.
     */
    private void click(int id, String... expected) throws Exception {
        activity.findViewById(id).performClick();
        TestServer.waitFor(() -> names().equals(Arrays.asList(expected)));
    }

    @Test
    public void searchesByKeywordsAndSortsAsTheTabsName() throws Exception {
        // With no extras, no category filter applies, so all four seed shops are listed.
        open(new Intent());
        // 综合: top shops first, each group nearest first
        TestServer.waitFor(() -> names().equals(Arrays.asList("优衣服饰", "数码旗舰店", "好味零食铺", "江南茶庄")));
        click(R.id.status_two, "数码旗舰店", "优衣服饰", "江南茶庄", "好味零食铺"); // 好评率: stars, then distance
        click(R.id.status_three, "好味零食铺", "优衣服饰", "数码旗舰店", "江南茶庄"); // 地理位置
        ((EditText) activity.findViewById(R.id.search_content)).setText("茶");
        // The keyword 茶 matches a single shop.
        click(R.id.search_btn, "江南茶庄");
        // Tapping the first row opens ShopDetailActivity with that shop's id as a string, 4 for
        // 江南茶庄.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("4", shop.getStringExtra("shopid"));
    }

    @Test
    public void categoryFilterAndPaging() throws Exception {
        // 12 more 美食 (category 1) shops: with 好味零食铺 and 江南茶庄, 14 in two pages of 10
        for (int i = 0; i < 12; i++) {
            // Each copy keeps shop 3's other fields but gets its own id and name, and a latitude
            // 0.01 further north per index: 30.22, 30.23, up to 30.33.
            JsonObject copy = Store.shop("3").deepCopy();
            copy.addProperty("id", String.valueOf(100 + i));
            copy.addProperty("shop_name", "美食" + i);
            copy.addProperty("latitude", String.valueOf(30.22 + i * 0.01));
            Store.table("shops").add(copy);
        }
        // categoryNearId 1 keeps the 14 category-1 shops. The first page holds 10, nearest first:
        // 好味零食铺 beside the device, then 美食0 at 30.22 and 美食1 at 30.23.
        open(new Intent().putExtra("categoryNearId", "1"));
        TestServer.waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(Arrays.asList("好味零食铺", "美食0", "美食1"), names().subList(0, 3));
        // The pull loads the remaining four and appends them, ending with 美食10, 美食11 and the
        // farthest, 江南茶庄.
        TestServer.pullUp(list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 14);
        assertEquals(Arrays.asList("美食10", "美食11", "江南茶庄"), names().subList(11, 14));
        // No shop from another category appears on either page.
        assertTrue(names().stream().noneMatch(n -> n.equals("数码旗舰店") || n.equals("优衣服饰")));
    }
}
