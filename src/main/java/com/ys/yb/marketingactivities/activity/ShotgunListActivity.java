/*
 * Lists flash-sale items. initView binds the back button and the two containers, then calls
 * initData. initData shows a loading dialog and sends a GET to AppGoods/killgoodsList. On success
 * the body is parsed: when status is "1", the data object is converted by Gson into ShotgunData,
 * and its "now" and "next" lists are added as item views to their containers. Any other status
 * shows the server's msg, and a JSON failure shows a generic error. A network error only closes
 * the dialog.
 */
package com.ys.yb.marketingactivities.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.marketingactivities.activity.model.ShotGunModel;
import com.ys.yb.marketingactivities.activity.model.ShotgunData;
import com.ys.yb.marketingactivities.activity.view.ShotgunListItemView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时抢购: the running ("now") and coming ("next") flash-sale items of AppGoods/killgoodsList.
 */
public class ShotgunListActivity extends BaseActivity {
    private ImageView back;
    private LinearLayout now_ll;
    private LinearLayout next_ll;
    /**
     * One Handler, created with the activity on the main thread, shared by every item view.
     */
    private Handler mHandler = new Handler();

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.shotgun_list_activity_layout);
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
        now_ll = (LinearLayout) findViewById(R.id.now_ll);
        next_ll = (LinearLayout) findViewById(R.id.next_ll);
        initData();
    }

    @Override
    public void initData() {
        // Shown before the request; both the success and error callbacks close it.
        LoadingDialog.showProgressDialog(this);
        NetWorkHttp.getGetRequest(this, "AppGoods/killgoodsList").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                LogUtils.logE("抢购列表", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // getString throws JSONException when a key is missing, which leads to the
                    // generic error toast.
                    if (obj.getString("status").equals("1")) {
                        // The data object is turned back into text so Gson can map it onto
                        // ShotgunData.
                        ShotgunData data = new Gson().fromJson(obj.getJSONObject("data").toString(), ShotgunData.class);
                        // The type string tells each item view which list it belongs to.
                        addItems(now_ll, data.getNow(), "now");
                        addItems(next_ll, data.getNext(), "next");
                    } else {
                        WinToast.toast(ShotgunListActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(ShotgunListActivity.this, R.string.system_reponse_data_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Runs the callback library's default error handling; no message is shown to the
                // user.
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    private void addItems(LinearLayout ll, List<ShotGunModel> list, String type) {
        // A null list adds nothing, the same as an empty one.
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            // One new view per item, each given the same shared Handler.
            ShotgunListItemView itemView = new ShotgunListItemView(this);
            itemView.setData(list.get(i), type, mHandler);
            ll.addView(itemView);
        }
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
