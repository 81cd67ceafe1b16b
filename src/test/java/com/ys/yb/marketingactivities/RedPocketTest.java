/*
 * Drives the red-packet screens under Robolectric against TestServer, with NearFragmentTest's
 * Geocoder shadow installed for every test. One test walks from MainActivity's home red-bag button
 * through the RedPocketActivity hub to each page it opens, checking the Intents it starts and
 * their extras. Another follows the promotion page into MyTuiGuangActivity's share chooser. The
 * map tests open OverlayActivity with fixed coordinates and check marker taps against the shop and
 * red_packets data that Store holds. Tests set up and verify server state by reading and changing
 * Store directly.
 */
package com.ys.yb.marketingactivities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.fragment.NearFragmentTest;
import com.ys.yb.marketingactivities.activity.OverlayActivity;
import com.ys.yb.marketingactivities.activity.RedPocketActivity;
import com.ys.yb.marketingactivities.activity.RedPocketActivity01;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.LoginActivity;
import com.ys.yb.user.activity.MyTuiGuangActivity;
import com.ys.yb.user.activity.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearFragmentTest.HangzhouGeocoder.class)
public class RedPocketTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, because every test here sends requests or reads Store data.
        TestServer.start();
    }

    private static String started(Activity a) {
        // Peeks rather than pops, so the Intent stays queued; a caller that needs the following
        // Intent must pop this one first, as the hub test does after its sign-in check.
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeRedBagOpensTheHubAndItsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission grant and the last known fix at 30.27/120.15 are what the map Intent's
        // LatitudeStr and LongitudeStr are later compared with.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bag = main.findViewById(R.id.grab_the_red_bag);
        // The red-bag view is clicked only once it is visible; a click on a hidden view would
        // start nothing.
        TestServer.waitFor(() -> bag.getVisibility() == View.VISIBLE);
        bag.performClick();
        // The hub is built from the exact Intent MainActivity started, so it sees the same extras
        // the real tap passes.
        RedPocketActivity hub = Robolectric.buildActivity(RedPocketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        hub.findViewById(R.id.iv01).performClick();
        assertEquals(SignInActivity.class.getName(), started(hub));
        // Pops the sign-in Intent that the previous check only peeked, so the next pop returns the
        // map's Intent.
        shadowOf(hub).getNextStartedActivity();
        // The map button is clicked only after the location client reports a city other than
        // "没有定位", so the click sees a resolved location.
        TestServer.waitFor(() -> !"没有定位".equals(((BaseApplication) app).getLocationClientManager().getCity()));
        hub.findViewById(R.id.iv02).performClick();
        Intent map = shadowOf(hub).getNextStartedActivity();
        assertEquals(OverlayActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("30.27", map.getStringExtra("LatitudeStr"));
        assertEquals("120.15", map.getStringExtra("LongitudeStr"));
        hub.findViewById(R.id.iv03).performClick();
        Intent type3 = shadowOf(hub).getNextStartedActivity();
        // A default of 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(3, type3.getIntExtra("type", 0));
        ViewGroup page = Robolectric.buildActivity(RedPocketActivity01.class, type3).setup().get().findViewById(R.id.rl);
        // Type 3's page shows none of the children of rl.
        for (int i = 0; i < page.getChildCount(); i++) {
            assertEquals(View.GONE, page.getChildAt(i).getVisibility()); // no button
        }
        hub.findViewById(R.id.iv04).performClick();
        RedPocketActivity01 promo = Robolectric.buildActivity(RedPocketActivity01.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // No login happened in this test, so the promotion button leads to LoginActivity.
        promo.findViewById(R.id.iv).performClick(); // logged out
        assertEquals(LoginActivity.class.getName(), started(promo));
    }

    @Test
    public void promotionOpensMyInviteWhichSharesTheQrPicture() throws Exception {
        TestServer.login("13800000001");
        RedPocketActivity01 promo = Robolectric.buildActivity(RedPocketActivity01.class, new Intent().putExtra("type", 4)).setup().get();
        promo.findViewById(R.id.iv).performClick();
        MyTuiGuangActivity invite = Robolectric.buildActivity(MyTuiGuangActivity.class, shadowOf(promo).getNextStartedActivity()).setup().get();
        ImageView qr = invite.findViewById(R.id.share);
        // The QR image is clicked only after its drawable is no longer the default_picture
        // placeholder, meaning the picture has been set.
        TestServer.waitFor(() -> shadowOf(qr.getDrawable()).getCreatedFromResId() != R.mipmap.default_picture);
        qr.performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with user 1's ewm_url as stored.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Store.s(Store.user("1"), "ewm_url")));
    }

    private OverlayActivity map() {
        // Same coordinates as the hub passes, so the server sees the same nearby shops.
        Intent intent = new Intent().putExtra("LatitudeStr", "30.27").putExtra("LongitudeStr", "120.15");
        return Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedMarkerGrabsItsShopsPacketOnceAndAnEmptyPoolGivesNone() throws Exception {
        TestServer.login("13800000001");
        ViewGroup markers = map().findViewById(R.id.bmapView);
        // near shops with money in their pools, nearest first: 2, then 1 (3's pool is empty, 4 is far)
        TestServer.waitFor(() -> markers.getChildCount() == 2);
        // Child 0 is shop 2, the nearest one with money, as the comment above gives.
        markers.getChildAt(0).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog packet = ShadowDialog.getLatestDialog();
        packet.findViewById(R.id.iv).performClick();
        // Advances the main looper's clock by six seconds so any delayed work the tap posted runs
        // before the amount is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("5.00元", ((TextView) packet.findViewById(R.id.tv)).getText().toString());
        // Reading red_money from Store shows the server deducted the grab from shop 2's pool.
        assertEquals("15.00", Store.s(Store.shop("2"), "red_money"));

        // Same user, same marker: the server answers with the already-grabbed toast and the pool
        // stays at 15.00.
        markers.getChildAt(0).performClick();
        TestServer.waitFor(() -> "您已抢过该商家的红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15.00", Store.s(Store.shop("2"), "red_money"));

        TestServer.login("13800000002");
        // The pool is emptied after the markers are drawn, so the marker still shows and the
        // refusal comes from the server.
        Store.shop("1").addProperty("red_money", "0.00");
        markers.getChildAt(1).performClick();
        TestServer.waitFor(() -> "该商家的红包已被抢完".equals(ShadowToast.getTextOfLatestToast()));
        // The refused grab must leave no red_packets row for user 2.
        assertTrue(Store.list("red_packets", "user_id", "2").isEmpty());
    }

    @Test
    public void loggedOutMapOpensLogin() throws Exception {
        OverlayActivity map = map();
        // No login in this test; the map starts LoginActivity on its own, so the check waits for
        // any started Intent.
        TestServer.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(map));
    }
}
