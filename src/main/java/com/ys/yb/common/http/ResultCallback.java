/*
 * Adapts an xUtils string callback to JSON handling. A non-empty body is parsed as a JSON object.
 * Code "10001" opens the login screen, and any other code goes to the subclass's
 * onSuccess(JSONObject). Empty bodies, parse failures and request errors only dismiss the shared
 * loading dialog.
 */
package com.ys.yb.common.http;

import android.app.Activity;
import android.content.Intent;

import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.user.activity.LoginActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class ResultCallback implements Callback.CommonCallback<String> {

    private Activity mContext;

    public ResultCallback(Activity context) {
        mContext = context;
    }

    public abstract void onSuccess(JSONObject jsonObj);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LoadingDialog.dismissProgressDialog();
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result != null && !result.equals("")) {
                JSONObject obj = new JSONObject(result.toString());
                // getString throws when "code" is absent, so such a body ends in the catch below
                // and only closes the dialog.
                if (obj.getString("code").equals("10001")) {
                    LoadingDialog.dismissProgressDialog();
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // The loading dialog is not dismissed on this path; the subclass's handler is
                    // left to close it.
                    onSuccess(obj);
                }
            } else {
                LoadingDialog.dismissProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismissProgressDialog();
        }
    }
}
