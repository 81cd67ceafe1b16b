/*
 * Starts MainActivity twice against TestServer and watches the static UpdateApp.dialog. While the
 * seed's app_version is unchanged, no dialog appears. After version_code is raised to "2", a
 * second start shows the version's content in a dialog. Confirming the dialog must lead to an
 * ACTION_VIEW intent typed as an Android package archive.
 */
package com.ys.yb.common.updateapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's start checks for an update: only a newer server version is offered, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void onlyANewerVersionIsOfferedAndInstalled() throws Exception {
        // The dialog field is static and outlives activities, so it is cleared first. Otherwise a
        // dialog left from an earlier test would break the null check below.
        UpdateApp.dialog = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until no OkGo call is running, then idles the main looper. This way any
        // callback posted from the version reply has run before the test asserts that no dialog
        // appeared.
        TestServer.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UpdateApp.dialog); // the seed's version is the app's

        JsonObject version = Store.db.getAsJsonObject("app_version");
        version.addProperty("version_code", "2");
        // The download URL points at a file the test server serves. Only the type of the resulting
        // install intent is checked.
        version.addProperty("url", Store.img("/public/upload/goods/p1.png"));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> UpdateApp.dialog != null);
        AlertDialog dialog = (AlertDialog) UpdateApp.dialog;
        assertEquals(Store.s(version, "content"), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] install = new Intent[1];
        // Each poll takes the next started activity and keeps the first ACTION_VIEW one. Other
        // started intents are consumed and skipped.
        TestServer.waitFor(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            install[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}
