/*
 * Scans QR codes from the live camera preview. The camera is opened in onResume and released in
 * onPause, while the surface callbacks track whether the preview surface exists. Preview starts
 * from whichever of onResume or surfaceCreated happens second, because it needs both the camera
 * and the surface. Each preview frame goes to onPreviewFrame, which tries to decode it and, on the
 * first success, returns the text to the caller and finishes.
 */
package com.ys.yb.common.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.view.WinToast;

import java.io.IOException;

/**
 * 扫一扫: decodes the camera preview frames as QR codes and returns the text as the "RESULT"
 * extra with RESULT_OK.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private ImageView back;
    private SurfaceView preview_view;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; tells onResume whether preview can
     * start at once or must wait for the surface.
     */
    private boolean hasSurface;
    Camera camera;
    /**
     * Preview frame size, read in onResume; onPreviewFrame needs it to read the raw frame bytes as
     * a luminance plane.
     */
    private int width;
    private int height;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.capture_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preview_view = (SurfaceView) findViewById(R.id.preview_view);
        preview_view.getHolder().addCallback(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable; the
            // activity then shows a toast and closes instead of going on with a null camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            WinToast.toast(this, "无法打开摄像头");
            finish();
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
        // Rotates only the on-screen preview by 90 degrees; the frame bytes given to
        // onPreviewFrame keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        // Frames reach onPreviewFrame as NV21 bytes; each one is decoded until a code is found.
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(preview_view.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera; nulling camera keeps surfaceCreated from starting preview on it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames can still arrive after a success has called finish(); this stops a second result
        // from being set.
        if (isFinishing())
            return;
        // The crop region is the whole frame; the first width*height bytes of an NV21 frame are
        // the luminance plane the reader needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Most frames hold no readable code, so a failure just drops this frame and waits for
            // the next one.
            return;
        } finally {
            // Runs after every attempt, success or failure, so each frame is decoded without state
            // left from the previous one.
            reader.reset();
        }
        Intent intent = new Intent();
        intent.putExtra("RESULT", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
