/*
 * Robolectric tests drive the nearby-shops tab of MainActivity. They use a shadow Geocoder that
 * puts every point in one city, a last-known GPS location and TestServer shop data. openNearbyTab
 * prepares the device location, with or without permissions and a position, and then opens the
 * tab. pullDown sends a raw down-and-up touch to the refresh layout, while names and tap read rows
 * and catch started activities. Tests cover the distance-ordered list with top shops and banner,
 * switching city from a popup, and the no-location path, where buttons only prompt until a later
 * scan finds a position.
 */
package com.ys.yb.main.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys.yb.BaseApplication;
import com.ys.yb.LocationClientManager;
import com.ys.yb.R;
import com.ys.yb.common.view.RatingBar;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.server.Store;
import com.ys.yb.shop.activity.ShopDetailActivity;
import com.ys.yb.shop.activity.ShopListActivity;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearFragmentTest.HangzhouGeocoder.class)
public class NearFragmentTest {

    /** The device's geocoder: every point lies in 杭州市. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("杭州市");
            return Collections.singletonList(a);
        }
    }

    private MainActivity activity;
    private View near;
    private RecyclerView shops;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** The device stands beside 优衣服饰 with a fix and the location permissions; opens the nearby tab. */
    private void openNearbyTab(boolean fix) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With fix false nothing is granted or set, so the app has neither the permissions nor a
        // location.
        if (fix) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLongitude(120.166);
            here.setLatitude(30.266);
            // The position is set on the LocationManager shadow before starBaiduLocation is
            // called. The assertion below requires the city to be known as soon as that call
            // returns.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            LocationClientManager location = ((BaseApplication) app).getLocationClientManager();
            location.starBaiduLocation();
            assertEquals("杭州市", location.getCity()); // at once
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_threebg).performClick();
        // Index 2 assumes the nearby fragment is the third fragment the manager holds after the
        // tab click.
        near = activity.getSupportFragmentManager().getFragments().get(2).getView();
        // The shop RecyclerView is the first child inside the nearshopview container.
        shops = (RecyclerView) ((ViewGroup) near.findViewById(R.id.nearshopview)).getChildAt(0);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only attached child views are read, so the result lists rows that are laid out, not
        // every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    private Intent tap(View v) {
        v.performClick();
        // Returns null when the click starts no activity, which the no-location test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nearbyTabListsShopsByDistanceWithTopShopsAndBanner() throws Exception {
        openNearbyTab(true);
        TestServer.waitFor(() -> shops.getChildCount() > 0);
        assertEquals("杭州市", ((TextView) near.findViewById(R.id.location)).getText().toString());
        // 优衣服饰 comes first because the position is set beside it, and the rest follow by distance.
        assertEquals(Arrays.asList("优衣服饰", "数码旗舰店", "好味零食铺", "江南茶庄"), names(shops));
        RecyclerView top = (RecyclerView) near.findViewById(R.id.recyclerview);
        assertEquals(2, top.getAdapter().getItemCount());
        assertEquals(2, ((ViewGroup) near.findViewById(R.id.ovalLayout)).getChildCount());

        // The second row is 数码旗舰店, carrying shopid 1. The first top shop opens 2 and the first
        // banner child opens 1.
        Intent shop = tap(shops.getChildAt(1));
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopid"));
        assertEquals("2", tap(top.getChildAt(0)).getStringExtra("shopid"));
        assertEquals("1", tap(((ViewGroup) near.findViewById(R.id.binner)).getChildAt(0)).getStringExtra("shopid"));
        assertEquals(ShopListActivity.class.getName(), tap(near.findViewById(R.id.search_course)).getComponent().getClassName());
    }

    @Test
    public void pickingAnotherCityListsItsShops() throws Exception {
        openNearbyTab(true);
        TestServer.waitFor(() -> shops.getChildCount() == 4);
        // Refreshing while rows are shown means the single-row result after the pick also shows
        // the old rows were dropped.
        pullDown(); // a refresh with shops shown, before the pick
        TestServer.waitFor(() -> shops.getChildCount() == 4);
        // An empty star value for 江南茶庄 checks a row that earlier showed another shop's rating.
        Store.shop("4").addProperty("star", ""); // 江南茶庄 has no rating now
        near.findViewById(R.id.dizhi_qiehuan).performClick();
        final RecyclerView cities = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.city_list_recyclerView);
        // The popup's city list loads three cities, and index 1 is picked.
        TestServer.waitFor(() -> cities.getChildCount() == 3);
        cities.getChildAt(1).performClick();
        TestServer.waitFor(() -> shops.getChildCount() == 1);
        assertEquals("上海市", ((TextView) near.findViewById(R.id.location)).getText().toString());
        assertEquals(Collections.singletonList("江南茶庄"), names(shops));
        // its row shows no stars, not those of the shop the row showed before
        Field star = RatingBar.class.getDeclaredField("star");
        star.setAccessible(true);
        assertEquals(0, star.get(shops.getChildAt(0).findViewById(R.id.rb)));
    }

    @Test
    public void withoutAFixNothingIsListedAndTheButtonsOnlyAskForLocation() throws Exception {
        openNearbyTab(false);
        // Without a position the tab opens with this prompt toast.
        assertTrue(ShadowToast.showedToast("请打开位置权限刷新"));
        pullDown();
        // After a pull the label still reads 没有定位. The search button starts nothing and repeats
        // the prompt.
        assertEquals("没有定位", ((TextView) near.findViewById(R.id.location)).getText().toString());
        assertNull(tap(near.findViewById(R.id.search_course)));
        assertEquals("请打开位置权限刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shops.getAdapter().getItemCount());

        // location turned on later: found at the next scan (10 s), and a refresh then lists the shops
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.166);
        here.setLatitude(30.266);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Advancing the main looper ten seconds runs the next location scan, which now finds the
        // position. The pull then loads four shops for 杭州市.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        pullDown();
        TestServer.waitFor(() -> shops.getChildCount() == 4);
        assertEquals("杭州市", ((TextView) near.findViewById(R.id.location)).getText().toString());
    }

    private void pullDown() {
        View refresh = near.findViewById(R.id.refreshLayout);
        // A down at y 100 and an up at y 400, with the same event time and no move between them,
        // make a 300-pixel drag on the refresh layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
