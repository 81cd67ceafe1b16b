/*
 * Checks for an app update and installs it. checkUpdate posts the installed version code to the
 * server; when the reply has code "200" and a larger version_code, it stores the download url and
 * release notes in static fields and shows a dialog. Choosing to update downloads the package into
 * the "apk" folder behind a progress dialog, then hands the file to the system installer.
 * ShowUpdateDialog and download read the static url and content, so they rely on checkUpdate
 * having filled them first.
 */
package com.ys.yb.common.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.QuanJieFile;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App update: asks the server for the newest version; when it is newer than the app's, offers
 * its download and then the install.
 */
public class UpdateApp {
    public static Dialog dialog;
    private static String url;
    private static String content;

    public static void checkUpdate(final Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("code", "" + getVersionCode(activity));
        NetWorkHttp.getCheckUpdatePostReqest(activity, "home/index/updateVesion", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only a "200" code is acted on; any other code, or a reply that is not the
                    // expected JSON, ends with nothing shown.
                    if (obj.getString("code").equals("200")) {
                        JSONObject data = obj.getJSONObject("data");
                        // Example: with installed version 12, a version_code of 13 shows the
                        // dialog, while 12 or lower does nothing.
                        if (data.getInt("version_code") > getVersionCode(activity)) {
                            url = data.getString("url");
                            content = data.getString("content");
                            ShowUpdateDialog(activity);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void ShowUpdateDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        download(context);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static void download(final Context context) {
        LoadingDialog.showProgressDialog(context, "下载中");
        String dir = QuanJieFile.getFileSysDir("apk");
        NetWorkHttp.downLoadFile(url, dir, "update.apk").execute(new FileCallback(dir, "update.apk") {
            @Override
            public void onSuccess(Response<File> response) {
                LoadingDialog.dismissProgressDialog();
                File apk = response.body();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                        : Uri.fromFile(apk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content uri, and NEW_TASK lets the
                // start succeed when the context is not an activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onError(Response<File> response) {
                // On failure only the progress dialog is closed; nothing is retried.
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * Returns 0 when the package cannot be found, so any positive server version then counts as
     * newer.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
