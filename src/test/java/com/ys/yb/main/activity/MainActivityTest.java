/*
 * Robolectric tests drive MainActivity against the in-process TestServer and its Store data. Each
 * test uses an activity that setUp builds after the server starts. The tests check the home goods
 * grid, the five tabs and their fragments, the fragment count after recreation, the camera-gated
 * scan button and leaving on a second back press. The expected goods name is read from the Store
 * rather than written in as a literal, so the assertion follows the seeded data.
 */
package com.ys.yb.main.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.common.activity.CaptureActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity is built, because setup() runs the activity's
        // creation and whatever requests it makes at that point.
        TestServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheServersGoodsAndEachTabShowsItsFragment() throws Exception {
        // The likegoodsview container wraps the goods list as its first child, and rows are
        // counted and read from that inner ViewGroup.
        final ViewGroup goods = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.likegoodsview)).getChildAt(0);
        TestServer.waitFor(() -> goods.getChildCount() > 0);
        // the home grid lists the server's best sellers first
        String first = ((TextView) goods.getChildAt(0).findViewById(R.id.goods_name_id)).getText().toString();
        // bestSeller() works out the expected top row from the same on-sale goods, so a change in
        // seed data needs no new literal here.
        assertEquals(Store.s(bestSeller(), "goods_name"), first);

        // tabs[i] and fragments[i] pair by index. tab_onebg comes last, so the loop ends back on
        // the home tab.
        int[] tabs = {R.id.tab_twobg, R.id.tab_threebg, R.id.tab_fourbg, R.id.tab_fivebg, R.id.tab_onebg};
        Fragment[] fragments = {activity.twoFragmeng, activity.threeFragmeng, activity.fourFragmeng,
                activity.fiveFragmeng, activity.oneFragmeng};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Idling the main looper lets the tab's fragment transaction commit before visibility
            // is read. Only the fragment at i may be visible.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < fragments.length; j++) {
                assertEquals(i == j, fragments[j].isVisible());
            }
        }
        // the money tab binds nothing, so it shows no receipt controls
        assertNull(activity.fourFragmeng.getView().findViewById(R.id.share));
    }

    @Test
    public void aRecreatedActivityHoldsFiveTabsWithOneShown() {
        // recreate() replaces the activity with a new instance built from saved state, where
        // restored fragments could sit beside newly added ones.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0, shown = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container are counted. Five tabs with one visible means no
            // duplicates came back and the home tab stays shown.
            if (f.getId() == R.id.fragment_enterprise_container) {
                tabs++;
                shown += f.isVisible() ? 1 : 0;
            }
        }
        assertEquals(5, tabs);
        assertEquals(1, shown);
        assertTrue(again.oneFragmeng.isVisible());
    }

    @Test
    public void scanOpensTheScannerOnlyWithTheCameraPermission() {
        activity.findViewById(R.id.saoyisao).performClick();
        // Without the camera permission the click starts nothing and shows a dialog instead.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Granting the permission through the application shadow lets the second click start
        // CaptureActivity for a result.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.saoyisao).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() {
        // No clock time passes between the two calls, and the first back press alone must not
        // finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static JsonObject bestSeller() {
        // Ties keep the earlier row because the comparison is strict. An empty on-sale list leaves
        // best null and fails the assertNotNull below.
        JsonObject best = null;
        for (JsonObject g : Store.list("goods", "is_on_sale", "1")) {
            if (best == null || Store.d(g, "sales_sum") > Store.d(best, "sales_sum")) {
                best = g;
            }
        }
        assertNotNull(best);
        return best;
    }
}
