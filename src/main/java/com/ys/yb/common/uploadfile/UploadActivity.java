/*
 * Lets the user get one image from the camera or from a picture chooser, compresses it into a
 * cache file, uploads it and hands the server's URL back to the caller. onClick checks storage and
 * camera permissions before starting either source. onActivityResult takes the result under
 * request code 1 (chooser) or 2 (camera). It builds a cache path from an MD5 of the source path,
 * then reuses that file if it exists or compresses on a worker thread. The worker returns to the
 * UI thread through runOnUiThread to call upload, whose callbacks either finish with the URL or
 * show the options again.
 */
package com.ys.yb.common.uploadfile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.QuanJieFile;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.ImageUtils;
import com.ys.yb.common.utils.MD5;
import com.ys.yb.common.utils.SetPermissions;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.thirdpart.lib.chooseview.ChoosePictureActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadActivity extends Activity implements View.OnClickListener {

    private TextView take_picture;
    private TextView photo_album;
    private TextView cancel;
    private LinearLayout content_layout;
    /**
     * Set by takePicture and read in the camera branch of onActivityResult, both to build the
     * cache name and as the compression source or the entry to delete.
     */
    private Uri uri = null;
    /**
     * Cache path of the compressed image; written on a worker thread and read again inside the
     * runnable posted back to the UI thread that calls upload.
     */
    private String picPath = null;
    /**
     * Caller-supplied "type" extra, passed unchanged to NetWorkHttp.uploadFiles; null when the
     * starting intent has no such extra.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_activity_layout);
        type = getIntent().getStringExtra("type");
        // The camera's output entry outlives a recreation of this activity while the camera is open.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, in which case onCreate restores null again.
        outState.putParcelable("uri", uri);
    }
    private void initView() {

        take_picture = (TextView) findViewById(R.id.take_picture);
        photo_album = (TextView) findViewById(R.id.photo_album);
        cancel = (TextView) findViewById(R.id.cancel);
        content_layout = (LinearLayout)findViewById(R.id.content_layout);
        take_picture.setOnClickListener(this);
        photo_album.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Checked once at start: if any of the three permissions is missing, a toast is shown and
        // SetPermissions.gotoMiuiPermission is called at once, before the user picks an option.
        if(!EasyPermissions.hasPermissions(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)){
            Toast.makeText(this, "此功能需要摄像头、文件权限，请开启才能正常使用", Toast.LENGTH_SHORT).show();
            SetPermissions.gotoMiuiPermission(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both picture options require all three permissions, the album option included. Without
        // them a two-button dialog appears: confirm calls SetPermissions.gotoMiuiPermission and
        // cancel only closes the dialog.
        switch (v.getId()){
            case R.id.take_picture:
                if(EasyPermissions.hasPermissions(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)){
                    // The options panel is hidden here; it shows again when the user comes back
                    // without a picture or the upload fails.
                    content_layout.setVisibility(View.GONE);
                    takePicture();
                }else{
                    ShowSystemDialog.ShowUpdateDialog(this,"此功能需要摄像头权限，请开启",
                            "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The cast relies on the clicked view's tag holding the Dialog
                                    // to dismiss.
                                    Dialog dialog = (Dialog)view.getTag();
                                    dialog.dismiss();
                                    SetPermissions.gotoMiuiPermission(UploadActivity.this);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog dialog = (Dialog)view.getTag();
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.photo_album:
                if(EasyPermissions.hasPermissions(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)){
                    content_layout.setVisibility(View.GONE);
                    photoAlbum();
                }else{
                    ShowSystemDialog.ShowUpdateDialog(this,"此功能需要摄像头权限，请开启",
                            "确定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog dialog = (Dialog)view.getTag();
                                    dialog.dismiss();
                                    SetPermissions.gotoMiuiPermission(UploadActivity.this);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog dialog = (Dialog)view.getTag();
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }
    /***
     * name:takePicture   拍照
     */
    private void takePicture() {
        // An empty entry is inserted into external image media up front and passed as
        // EXTRA_OUTPUT, so the camera writes the full picture to it; the same uri is later
        // compressed or, on cancel, deleted.
        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 2 routes the result to the camera branch of onActivityResult, and code 1 to
        // the chooser branch.
        startActivityForResult(intent, 2);
    }

    /***
     * name:photoAlbum   相册
     */
    private void photoAlbum() {
        Intent intent = new Intent(this, ChoosePictureActivity.class);
        // The chooser's paths are read back as a string list under "data" in onActivityResult case
        // 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The options are shown again at once and are hidden below only when a single
                // existing file goes on to compression.
                content_layout.setVisibility(View.VISIBLE);
                if (data != null) {
                    ArrayList<String> img = data.getStringArrayListExtra("data");
                    // A missing or empty selection returns silently and the activity stays open
                    // with its options.
                    if (img == null || img.size() <= 0)
                        break;

                    //暂时只支持单文件
                    if (img.size() > 1) {
                        // More than one path is rejected with a toast, but the activity stays open
                        // with its options visible.
                        WinToast.toast(this, R.string.choose_picture_tips_2);
                        break;
                    }
                    //判断选择图片的文件是否存在
                    final File file = new File(img.get(0));
                    if (!file.exists()) {
                        WinToast.toast(this, R.string.choose_picture_tips_3);
                        // A missing file ends the activity without setting a result.
                        finish();
                        break;
                    }
                    LoadingDialog.showProgressDialog(this, "加载中");
                    content_layout.setVisibility(View.GONE);
                    // Compression runs off the UI thread; the loading dialog shown above stays
                    // until one of the posted runnables dismisses it.
                    Thread thread = new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The cache name is the MD5 of the source's absolute path, so
                                    // choosing the same file again, for example /sdcard/a.jpg
                                    // twice, maps to the same .jpg in the cache directory.
                                    picPath = QuanJieFile.getFileSysDir("cache")
                                            + File.separator
                                            + MD5.getMD5String(file.getAbsolutePath())
                                            + ".jpg";

                                    // An existing cache file skips compression; any UI work from
                                    // here must go through runOnUiThread because this code runs on
                                    // the worker thread.
                                    if (new File(picPath).exists()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismissProgressDialog();
                                                upload(new File(picPath));
                                            }
                                        });
                                    } else {
                                        // ImageUtils.zipImage writes the compressed image to
                                        // picPath and reports success as a boolean; on false a
                                        // toast is shown and the activity finishes without a
                                        // result.
                                        if (ImageUtils.zipImage(file, picPath)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.dismissProgressDialog();
                                                    upload(new File(picPath));
                                                }
                                            });
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LoadingDialog.dismissProgressDialog();
                                                    WinToast.toast(UploadActivity.this, "图片压缩失败");
                                                    finish();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                    );
                    thread.start();

                }
                break;
            case 2:
                // A cancelled capture leaves its empty entry unused: it is removed and the options
                // show again.
                if (resultCode != RESULT_OK) {
                    getContentResolver().delete(uri, null, null);
                    content_layout.setVisibility(View.VISIBLE);
                    break;
                }
                // Follows the same cache-then-compress flow as the chooser branch, but it reads
                // the source through the ContentResolver from the content uri and hashes
                // uri.getPath() instead of a file path.
                Thread thread = new Thread(
                        new Runnable() {

                            @Override
                            public void run() {

                                picPath = QuanJieFile.getFileSysDir("cache")
                                        + File.separator
                                        + MD5.getMD5String(uri.getPath())
                                        + ".jpg";

                                File file = new File(picPath);
                                if (file.exists()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadingDialog.dismissProgressDialog();
                                            upload(new File(picPath));
                                        }
                                    });
                                } else {
                                    if (ImageUtils.zipImage(UploadActivity.this.getContentResolver(), uri, picPath)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismissProgressDialog();
                                                upload(new File(picPath));
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.dismissProgressDialog();
                                                WinToast.toast(UploadActivity.this, "图片压缩失败");
                                                finish();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                );
                thread.start();

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Posts the file to "Uploadify/imageUp". Only a JSON reply whose "status" is "1" sets the
     * result and finishes. Any other status, malformed JSON or a network error is only logged, and
     * the activity stays open with no result and its options shown again.
     */
    private void upload(File file) {
        // Sends the caller's type along with the file; the reply is handled in the callback
        // methods below.
        NetWorkHttp.uploadFiles("Uploadify/imageUp", type, file).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("上传文件onSuccess", response.body());
                String str = response.body();
                JSONObject obj;
                try {
                    obj = new JSONObject(str);
                    // getString and getJSONObject throw JSONException when "status", "data" or
                    // "url" is missing, which lands in the catch and leaves the activity open
                    // without a result.
                    if (obj.getString("status").equals("1")){
                        String path = obj.getJSONObject("data").getString("url");
                        Intent intent = new Intent();
                        intent.putExtra("path", path);
                        // The caller receives result code 111, not RESULT_OK, with the URL under
                        // "path".
                        setResult(111, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (response != null) {
                    Log.e("上传文件操onError", String.valueOf(response.body()));
                } else {
                    Log.e("上传文件操onError", "123456");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // After a successful upload finish() has already been called, so the check
                // restores the panel only while the activity is still open.
                if (!isFinishing()) {
                    content_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
