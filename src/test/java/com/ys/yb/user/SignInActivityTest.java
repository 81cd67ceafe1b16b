/*
 * Tests the daily sign-in screen against sign_log rows in Store. open() builds the screen and
 * waits until the streak label shows the expected count. The tests click a day cell and check the
 * streak, the reward dialog and the red_packets rows. They also check that a second sign-in the
 * same day is refused, and that a streak reaching seven draws the big packet.
 */
package com.ys.yb.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ys.yb.R;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private SignInActivity activity;
    private TextView days;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    /**
     * The streak loads from the server after setup, so every test waits here before clicking.
     */
    private void open(String streak) throws Exception {
        activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        days = activity.findViewById(R.id.sign_days_tv);
        TestServer.waitFor(() -> streak.equals(days.getText().toString()));
    }

    @Test
    public void signsInOnceADay() throws Exception {
        open("0");
        View cell = activity.findViewById(R.id.sign_ll03);
        assertTrue(cell.isEnabled());
        cell.performClick();
        TestServer.waitFor(() -> "1".equals(days.getText().toString()));
        assertEquals("1.00元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
        assertEquals("已签到", ((TextView) activity.findViewById(R.id.day01_bottom_tv)).getText().toString());
        // The cell disables itself after signing, yet a click is still sent below to check the
        // server's own refusal.
        assertFalse(cell.isEnabled());

        cell.performClick();
        TestServer.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second click adds no sign_log row.
        assertEquals(1, Store.list("sign_log", "user_id", "1").size());
        assertEquals(2, Store.list("red_packets", "type", "0").size()); // the seed's and today's
    }

    @Test
    public void theSeventhDayInARowDrawsTheBigPacket() throws Exception {
        // Rows are put d days of 86400 seconds before Store.now(): days 1 to 6 are consecutive,
        // day 7 is absent, so only days 6 back to 1 count and the streak shows 6, not 7.
        for (int d : new int[]{8, 6, 5, 4, 3, 2, 1}) { // day 7 before today missing: the run is 6 days
            JsonObject sign = new JsonObject();
            sign.addProperty("user_id", "1");
            sign.addProperty("sign_time", String.valueOf(Store.now() - d * 86400L));
            Store.table("sign_log").add(sign);
        }
        open("6");
        activity.findViewById(R.id.sign_ll07).performClick();
        TestServer.waitFor(() -> "7".equals(days.getText().toString()));
        // The seventh day shows two dialogs, and the later one carries the big-packet image.
        TestServer.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        ImageView big = ShadowDialog.getLatestDialog().findViewById(R.id.iv01);
        assertEquals(R.mipmap.seven_days01, shadowOf(big.getDrawable()).getCreatedFromResId());
        // The big packet is stored with type "5" and 10.00.
        assertEquals("10.00", Store.s(Store.find("red_packets", "type", "5"), "commit_money"));
    }
}
