/*
 * Tests the profile screen, logout and the picture upload screen under Robolectric against an
 * in-process test server, logged in as account 1. The first test changes the nickname, the sex and
 * the avatar, checking that each change reaches the server's user row without undoing the previous
 * one; the avatar goes through the upload screen, whose result is handed back to the profile
 * screen. The second test logs out from the profile screen opened from the My tab and checks the
 * token, the cached user and the tab. The third test drives the upload screen alone: cancelled
 * picks, a refused upload using a swapped route, and a camera result delivered to a recreated
 * instance.
 */
package com.ys.yb.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.uploadfile.UploadActivity;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.thirdpart.lib.chooseview.ChoosePictureActivity;
import com.ys.yb.user.activity.MyInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics: pictures are really decoded
    public void nicknameSexAndAvatarAreEachSent() throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The nickname row opens a dialog; confirming it sends the name, and the screen updates
        // after the server does.
        info.findViewById(R.id.nick_name_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nick_name)).setText("大明");
        dialog.findViewById(R.id.positive_button).performClick();
        TestServer.waitFor(() -> "大明".equals(Store.s(Store.user("1"), "nickname")));
        TestServer.waitFor(() -> ((TextView) info.findViewById(R.id.nick_name)).getText().toString().equals("大明"));

        info.findViewById(R.id.sex_layout).performClick();
        // Choosing the woman option stores sex "2", and the nickname set before must be unchanged,
        // so each field is sent on its own.
        ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
        TestServer.waitFor(() -> ((TextView) info.findViewById(R.id.sex)).getText().toString().equals("女"));
        assertEquals("2", Store.s(Store.user("1"), "sex"));
        assertEquals("大明", Store.s(Store.user("1"), "nickname"));

        info.findViewById(R.id.head_icon_layout).performClick();
        ShadowActivity.IntentForResult toUpload = shadowOf(info).getNextStartedActivityForResult();
        // The avatar row opens the upload screen with request code 555 and type head_pic, both of
        // which the result path relies on.
        assertEquals(555, toUpload.requestCode);
        assertEquals("head_pic", toUpload.intent.getStringExtra("type"));
        // The permissions are granted before the upload screen is built, so its album and camera
        // buttons go straight to their pickers.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, toUpload.intent).setup().get();
        upload.findViewById(R.id.photo_album).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(ChoosePictureActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        // Writes a real 40 by 30 PNG, which native graphics can decode and the upload can send.
        File photo = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(toAlbum.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        TestServer.waitFor(upload::isFinishing);
        // A finished upload returns 111 with the server path, which lies under the head_pic upload
        // folder.
        assertEquals(111, shadowOf(upload).getResultCode());
        String path = shadowOf(upload).getResultIntent().getStringExtra("path");
        assertTrue(path.startsWith("/public/upload/head_pic/"));

        // Handing that result back to the profile screen sends the path to the server and
        // refreshes the cached user, whose JSON then holds the file name.
        shadowOf(info).receiveResult(toUpload.intent, 111, shadowOf(upload).getResultIntent());
        TestServer.waitFor(() -> path.equals(Store.s(Store.user("1"), "head_pic")));
        TestServer.waitFor(() -> SPUtil.getString(SPUtil.User).contains(path.substring(path.lastIndexOf('/') + 1)));
    }

    @Test
    public void logoutEndsTheSessionAndTheMyTabShowsLoggedOut() throws Exception {
        // The token is read before logout so the test can check the server no longer knows it.
        String token = SPUtil.getString(SPUtil.Token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fivebg).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.user_layout).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.user_info).performClick();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Cancel logs out: both cached values are cleared, the server drops the token, and the
        // still-open My tab shows its login tips.
        info.findViewById(R.id.cancel).performClick();
        TestServer.waitFor(info::isFinishing);
        assertNull(SPUtil.getString(SPUtil.Token));
        assertNull(SPUtil.getString(SPUtil.User));
        assertNull(Store.userByToken(token));
        TestServer.waitFor(() -> main.findViewById(R.id.login_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theUploadScreenShowsItsOptionsAgainUntilAPictureIsSentAndKeepsTheCameraAcrossARecreation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The controller is kept so the screen can later be recreated the way the system would do
        // it.
        ActivityController<UploadActivity> controller = Robolectric.buildActivity(UploadActivity.class,
                new Intent(app, UploadActivity.class).putExtra("type", "head_pic")).setup();
        UploadActivity upload = controller.get();
        View options = upload.findViewById(R.id.content_layout);

        // back from the album and from the camera without a picture
        upload.findViewById(R.id.photo_album).performClick();
        // A cancelled album pick brings the options back and leaves the screen open for another
        // try.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, options.getVisibility());
        upload.findViewById(R.id.take_picture).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals(Collections.singletonList(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)),
                shadowOf(upload.getContentResolver()).getDeletedUris()); // no empty entry is left
        assertFalse(upload.isFinishing());

        // an upload the server refuses
        File photo = new File(app.getCacheDir(), "refused.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The real upload handler is saved and a refusing one swapped in; the finally block puts
        // it back so the swap does not outlive this block.
        Api real = Api.ROUTES.get("Uploadify/imageUp");
        Api.on("Uploadify/imageUp", r -> "{\"status\":\"0\",\"msg\":\"上传失败\"}");
        try {
            upload.findViewById(R.id.photo_album).performClick();
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo.getPath()))));
            // The options hide while the upload is in flight and come back once the server refuses
            // it.
            assertEquals(View.GONE, options.getVisibility());
            TestServer.waitFor(() -> options.getVisibility() == View.VISIBLE);
        } finally {
            Api.on("Uploadify/imageUp", real);
        }
        assertFalse(upload.isFinishing());

        // the system recreates the screen while the camera is open
        upload.findViewById(R.id.take_picture).performClick();
        camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Recreates the screen while the camera is open; the new instance must still know the
        // output Uri from the camera intent.
        UploadActivity again = controller.recreate().get();
        byte[] png = Files.readAllBytes(photo.toPath());
        // The file content is served for that Uri, and RESULT_OK comes with no data, so the
        // picture can be found only through the Uri the screen kept.
        shadowOf(again.getContentResolver()).registerInputStreamSupplier(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(png));
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        TestServer.waitFor(again::isFinishing);
        assertEquals(111, shadowOf(again).getResultCode());
    }
}
