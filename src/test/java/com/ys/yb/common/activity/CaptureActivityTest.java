/*
 * Feeds the scanner activity synthetic camera preview frames through Robolectric's camera shadow.
 * An all-white frame must leave the activity running. The same frame with a QR code painted into
 * its luminance plane must end the activity with RESULT_OK and the encoded text under the "RESULT"
 * extra.
 */
package com.ys.yb.common.activity;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The scanner decodes a camera preview frame holding a QR code and returns its text. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void previewFrameWithQrCodeReturnsItsText() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera.Size size = activity.camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] frame = new byte[w * h * 3 / 2]; // NV21: luminance plane, then chroma
        Arrays.fill(frame, (byte) 255);
        shadowOf(activity.camera).invokePreviewCallback(frame);
        assertFalse(activity.isFinishing());

        // The code is h by h so it fits the frame height. It is drawn from column (w - h) / 2,
        // which centres it, so a 640x480 preview would start it at column 80. Because y stays
        // below h, only luminance bytes are written. Dark modules become 0 and light ones 255.
        BitMatrix qr = new QRCodeWriter().encode("13800000002", BarcodeFormat.QR_CODE, h, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < h; x++) {
                frame[y * w + (w - h) / 2 + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(activity.camera).invokePreviewCallback(frame);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000002", shadowOf(activity).getResultIntent().getStringExtra("RESULT"));
    }
}
