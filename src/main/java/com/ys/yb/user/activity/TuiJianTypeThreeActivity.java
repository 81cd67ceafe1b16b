/*
 * Fetches one person's profile from AppUser/getMyReferral and shows it in fixed text views plus an
 * avatar image. initView builds the image options, finds the views and then calls initData. The
 * callback fills the views only when status is "1", and an error response is only logged. There is
 * no paging and no refresh.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TuiJianTypeThreeActivity extends BaseActivity {
    private ImageView back;
    private ImageView head_icon;
    private TextView sex;
    private TextView nick_name;
    private TextView tel;
    private TextView name;
    /**
     * Shared options for the avatar load: the default login icon is shown while the image loads
     * and also if the load fails.
     */
    private ImageOptions.Builder builder;
    private TextView member_type;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuijian_type_three);
        // initView runs after setContentView, because it looks up views that the layout creates.
        initView();
    }

    @Override
    public void initView() {
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.login_icon_default);
        builder.setFailureDrawableId(R.mipmap.login_icon_default);
        back = (ImageView) findViewById(R.id.back);
        head_icon = (ImageView) findViewById(R.id.head_icon);
        name = (TextView) findViewById(R.id.name);
        member_type = (TextView) findViewById(R.id.member_type);
        tel = (TextView) findViewById(R.id.tel);
        sex = (TextView) findViewById(R.id.sex);
        nick_name = (TextView) findViewById(R.id.nick_name);
        // The back arrow only closes this screen; the request is not cancelled here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    @Override
    public void initData() {
        NetWorkHttp.getPostReqest(this, "AppUser/getMyReferral", null).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.logE("推荐我的人onSuccess", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only status "1" updates the views. Under any other status they keep whatever
                    // the layout gave them.
                    if (obj.getString("status").equals("1")) {
                        // A sex of "1" or "2" each maps to its own fixed label, and any other
                        // value gets the third label.
                        if ("1".equals(obj.getJSONObject("data").getString("sex"))) {
                            sex.setText("男");
                        } else if ("2".equals(obj.getJSONObject("data").getString("sex"))) {
                            sex.setText("女");
                        } else {
                            sex.setText("保密");
                        }
                        nick_name.setText(obj.getJSONObject("data").getString("mobile"));
                        tel.setText(obj.getJSONObject("data").getString("mobile"));
                        name.setText(obj.getJSONObject("data").getString("mobile"));
                        // user_type is handled the same way: "1" and "2" get their own labels, and
                        // every other value, including any new type, falls to the last label.
                        String type = obj.getJSONObject("data").getString("user_type");
                        if ("1".equals(type)) {
                            member_type.setText("泉界会员");
                        } else if ("2".equals(type)) {
                            member_type.setText("泉界创客");
                        } else {
                            member_type.setText("泉界商家");
                        }
                        // head_pic is appended to a fixed upload base path and bound to head_icon
                        // using the options built in initView, so a failed load shows the default
                        // icon.
                        x.image().bind(head_icon, "http://api.shopdemo.example/upload/" + obj.getJSONObject("data").getString("head_pic"), builder.build());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Only the body and the HTTP code are logged; the screen stays as it was.
                super.onError(response);
                LogUtils.logE("推荐我的人onError", response.body() + "_" + response.code());
            }
        });

    }

    @Override
    public void thisActivityonDestroy() {

    }
}
