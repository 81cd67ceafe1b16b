/*
 * Tests the referral hub's two list screens, each built from the intent a hub row starts. One
 * lists the merchants that user 1 referred, and the other shows user 1's referrer with that
 * referrer's member type.
 */
package com.ys.yb.user;

import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.TuiJianActivity;
import com.ys.yb.user.activity.TuiJianTypeThreeActivity;
import com.ys.yb.user.activity.TuiJianTypeTwoActivity;
import com.ys.yb.user.model.TuiJianOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TuiJianActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    @Test
    public void listsTheMerchantsIReferredAndMyReferrer() throws Exception {
        TuiJianActivity hub = Robolectric.buildActivity(TuiJianActivity.class).setup().get();
        hub.findViewById(R.id.type2_layout).performClick();
        // The hub does not build the screen it starts, so the test builds it from the hub's
        // started intent.
        TuiJianTypeTwoActivity merchants = Robolectric.buildActivity(TuiJianTypeTwoActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView rows = merchants.findViewById(R.id.data_list);
        // Rows arrive asynchronously; the test waits for both before reading the first item.
        TestServer.waitFor(() -> rows.getAdapter().getCount() == 2);
        TuiJianOne first = (TuiJianOne) rows.getAdapter().getItem(0);
        assertEquals("服饰店主 13800000004", first.getNickname() + " " + first.getMobile());

        hub.findViewById(R.id.type3_layout).performClick();
        TuiJianTypeThreeActivity mine = Robolectric.buildActivity(TuiJianTypeThreeActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView tel = mine.findViewById(R.id.tel);
        // The tel field is empty until the server answers, so a non-empty text marks the load as
        // done.
        TestServer.waitFor(() -> tel.getText().length() > 0);
        assertEquals("13800000002", tel.getText().toString());
        assertEquals("泉界创客", ((TextView) mine.findViewById(R.id.member_type)).getText().toString());
    }
}
