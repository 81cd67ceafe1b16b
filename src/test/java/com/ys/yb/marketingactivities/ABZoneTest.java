/*
 * Robolectric tests cover the A and B zone screens of the marketing activities as logged-in user
 * 1. pick opens a zone list, taps its one order and builds the detail screen from the intent the
 * list started. slots waits for the A grid and returns its free place, and assign picks a
 * candidate in AssignListDialog and submits. The A tests check placements in the regions table,
 * including a refused pick after the place is taken. The B test checks the reward balance, icons,
 * stars and second-level orders.
 */
package com.ys.yb.marketingactivities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.marketingactivities.activity.ABFirstActivity;
import com.ys.yb.marketingactivities.activity.ABFirstListActivity;
import com.ys.yb.marketingactivities.activity.ABTwoActivity;
import com.ys.yb.marketingactivities.activity.ABTwoListActivity;
import com.ys.yb.marketingactivities.activity.view.AssignListDialog;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.ys.yb.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABZoneTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    @Test
    public void aZoneShowsTheSlotsAndPlacesAnAssignee() throws Exception {
        ABFirstActivity a = (ABFirstActivity) pick(ABFirstListActivity.class, ABFirstActivity.class);
        View free = slots(a);
        // The free place starts enabled and must turn disabled once filled.
        assertTrue(free.isEnabled());
        assertEquals("15.00", ((TextView) a.findViewById(R.id.total_space_first_reward_tv)).getText().toString());
        // Picking candidate 1 must disable the place and give region 8 the pid 2.
        assign(free, 1);
        TestServer.waitFor(() -> !free.isEnabled());
        assertEquals("2", s(Store.find("regions", "id", "8"), "pid"));

        // the next slot lists the one left; its submit sends nothing until a row is chosen
        View next = a.findViewById(R.id.horizontal01_iv01);
        next.performClick();
        // The dialog for the next slot lists a single candidate, the one left.
        Dialog d = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> ((RecyclerView) d.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        // Submitting with no row chosen sends nothing, so the following assign still finds region
        // 7 unplaced.
        d.findViewById(R.id.submit_tv).performClick();
        assign(next, 0);
        TestServer.waitFor(() -> !next.isEnabled());
        assertEquals("3", s(Store.find("regions", "id", "7"), "pid"));
    }

    @Test
    public void assigningATakenSlotFails() throws Exception {
        // Region 4 gets pid 3, which makes two second-level rows, and their free places still open
        // the candidate list.
        Store.find("regions", "id", "4").addProperty("pid", "3"); // two second-level rows: their free places still open the list
        // The screen is built straight from an intent carrying order_sn, skipping the list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ABFirstActivity.class).putExtra("order_sn", "A1001");
        View free = slots(Robolectric.buildActivity(ABFirstActivity.class, i).setup().get());
        // Changing region 8 after the grid has loaded makes the server refuse the pick.
        Store.find("regions", "id", "8").addProperty("pid", "2"); // the place is taken meanwhile
        assign(free, 0);
        TestServer.waitFor(() -> "指派失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused assignment leaves region 7's pid at 0.
        assertEquals("0", s(Store.find("regions", "id", "7"), "pid"));
    }

    @Test
    public void bZoneShowsTheProgressInIconsAndStars() throws Exception {
        Activity b = pick(ABTwoListActivity.class, ABTwoActivity.class);
        // The test waits on the balance text, which only changes once the screen's data returns.
        TestServer.waitFor(() -> "8.00".equals(((TextView) b.findViewById(R.id.balance_space_second_reward_tv)).getText().toString()));
        // The drawable's resource id shows which icon iv08 was given.
        assertEquals(R.mipmap.ab_two_xin_p, shadowOf(((ImageView) b.findViewById(R.id.iv08)).getDrawable()).getCreatedFromResId());
        // RatingBar's star field is read by reflection and must be 1 on rb00 and 0 on rb01.
        assertEquals(1, (int) ReflectionHelpers.getField(b.findViewById(R.id.rb00), "star"));
        assertEquals(0, (int) ReflectionHelpers.getField(b.findViewById(R.id.rb01), "star"));
        assertEquals(3, ((RecyclerView) b.findViewById(R.id.recyclerview)).getAdapter().getItemCount()); // the orders of the second level
    }

    /** Opens the zone list and the screen of its one order. */
    private static Activity pick(Class<? extends Activity> list, Class<? extends Activity> screen) throws Exception {
        Activity l = Robolectric.buildActivity(list).setup().get();
        RecyclerView rv = (RecyclerView) l.findViewById(R.id.recyclerview);
        // pick needs exactly one list item; any other count keeps waitFor waiting.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(rv, 0);
        // The detail screen is built from the intent the list click started, so its extras come
        // from the tapped row.
        return Robolectric.buildActivity(screen, shadowOf(l).getNextStartedActivity()).setup().get();
    }

    /** Waits for the grid; answers the one free place of the first row. */
    private static View slots(Activity a) throws Exception {
        // horizontal00_iv02 turns disabled once the grid is loaded, which marks the data as
        // arrived. iv03 is the free place in that row.
        TestServer.waitFor(() -> !a.findViewById(R.id.horizontal00_iv02).isEnabled());
        return a.findViewById(R.id.horizontal00_iv03);
    }

    /** Taps the free place and picks the candidate at position. */
    private static void assign(View free, int position) throws Exception {
        free.performClick();
        // Waiting for an AssignListDialog skips any other dialog shown in the meantime.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AssignListDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        click((RecyclerView) d.findViewById(R.id.recyclerview), position);
        d.findViewById(R.id.submit_tv).performClick();
    }

    @SuppressWarnings("unchecked")
    private static void click(RecyclerView rv, int position) {
        RecyclerView.Adapter ad = rv.getAdapter();
        // A fresh holder of view type 0 is created and bound at position, so the row needs no
        // layout pass. The click only works if the adapter attaches its listener during creation
        // or binding.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, position);
        h.itemView.performClick();
    }
}
