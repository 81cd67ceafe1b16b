/*
 * Fills the merchant-application form opened from the home screen and chooses the same PNG for
 * each of its seven photo slots through the album's result. It then submits the form and checks
 * the link_shops row the server stored. It also checks two timing cases: a slot tapped while
 * another upload runs must not receive that picture, and a result delivered to a newly created
 * form must fill no slot. A slot's tag becoming non-null is what marks its upload as done.
 * uploadStarted steps the main looper until an upload is actually in flight.
 */
package com.ys.yb.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.ys.yb.R;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.thirdpart.lib.chooseview.ChoosePictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttractInvestmentActivityTest {

    @Test
    public void theFormWithItsSevenPhotosIsKeptByTheServer() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ruzhu).performClick();
        AttractInvestmentActivity form = Robolectric.buildActivity(AttractInvestmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.submit).performClick();
        // Submitting an empty form only shows a toast for the first required field and stays open.
        assertEquals("负责人的姓名不能为空", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.fuzeren_name, R.id.fuzeren_phone, R.id.fuzeren_numb, R.id.mailbox, R.id.address,
                R.id.enterprise_name, R.id.fuzeren_jop, R.id.business_license_num, R.id.zhuceshagn_num, R.id.et_id};
        String[] values = {"王小明", "13800000001", "330106199001011234", "wang@mail.example", "文三路200号",
                "西湖茶业有限公司", "经理", "91330100MA0000009X", "国械注准20200001", "主营茶叶"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // A real 40x30 PNG is written to the cache directory, so each upload has a decodable file
        // to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int slot : new int[]{R.id.iv01, R.id.iv02, R.id.iv03, R.id.iv04, R.id.iv05, R.id.iv06, R.id.iv07}) {
            form.findViewById(slot).performClick();
            // Tapping a slot opens a popup. Its album entry starts ChoosePictureActivity for a
            // result.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_album).performClick();
            IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(ChoosePictureActivity.class.getName(), album.intent.getComponent().getClassName());
            // The result carries the photo's path list in the same shape the album returns.
            shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, chosen(photo));
            if (slot == R.id.iv05) { // the next slot is tapped while this picture uploads: the picture stays here
                uploadStarted();
                form.findViewById(R.id.iv06).performClick();
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
                TestServer.waitFor(() -> form.findViewById(R.id.iv05).getTag() != null);
                assertNull(form.findViewById(R.id.iv06).getTag());
            }
            // The loop moves to the next slot only after this slot's upload has set its tag.
            TestServer.waitFor(() -> form.findViewById(slot).getTag() != null);
        }
        form.findViewById(R.id.submit).performClick();
        // The form finishes itself once the server accepts the submission.
        TestServer.waitFor(form::isFinishing);
        assertEquals("资料提交成功，等待审核", ShadowToast.getTextOfLatestToast());

        JsonObject a = Store.find("link_shops", "user_id", "1");
        assertEquals("王小明 330106199001011234 wang@mail.example 经理 西湖茶业有限公司 主营茶叶", String.join(" ", Store.s(a, "username"),
                Store.s(a, "idno"), Store.s(a, "zip"), Store.s(a, "commitname"), Store.s(a, "commanyname"), Store.s(a, "demo")));
        for (String f : new String[]{"idnoimg1", "idnoimg2", "usernameimg2", "commanyidnoimg", "saleidnoimg", "commitsaleidno", "commitsaleidnoimg"}) {
            // Each of the seven photo fields must hold a path under the server's shop upload
            // folder.
            assertTrue(Store.s(a, f).startsWith("/public/upload/shop/"));
        }

        // a picture that comes back to a form made anew (the screen turned while choosing) fills no slot
        AttractInvestmentActivity anew = Robolectric.buildActivity(AttractInvestmentActivity.class).setup().get();
        // The result is delivered straight to the new form without any slot having been tapped on
        // it.
        anew.onActivityResult(1003, Activity.RESULT_OK, chosen(photo));
        uploadStarted();
        // The test waits for the upload to finish before asserting, so a late tag would be seen.
        TestServer.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(anew.findViewById(R.id.iv01).getTag());
    }

    /** The album's answer: this one picture. */
    private static Intent chosen(File photo) {
        return new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo.getPath())));
    }

    /** Runs the main looper, a task at a time, until a picture's upload is sent; its answer stays unread. */
    private static void uploadStarted() throws Exception {
        // The dispatcher belongs to OkGo's shared client, so it sees every request the app sends.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        AtomicBoolean answered = new AtomicBoolean();
        // The idle callback fires when running calls drop to zero, so an upload that starts and
        // finishes between two checks still ends the loop.
        calls.setIdleCallback(() -> answered.set(true));
        // The loop is capped at 10000 steps. It sleeps 1 ms while the looper is idle, which gives
        // background work time to post its next task.
        for (int i = 0; i < 10000 && calls.runningCallsCount() == 0 && !answered.get(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // The callback is cleared because the dispatcher is shared and outlives this test.
        calls.setIdleCallback(null);
        assertTrue(calls.runningCallsCount() > 0 || answered.get());
    }
}
