/*
 * Shows the signed-in user's profile and lets them edit it or log out. initView loads the user
 * into detail, finds the views and wires clicks, then initData fills the views from detail.
 * Nickname and sex edits come from dialogs, and avatar edits come back from an upload screen
 * through onActivityResult; all three go through ChangeUserInfo. ChangeUserInfo posts one field
 * and, on success, updates detail and its view, writes detail back to SPUtil.User and posts a
 * refresh event. logout clears the stored session keys, posts refresh events and closes the
 * screen.
 */
package com.ys.yb.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.uploadfile.UploadActivity;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.user.model.User;
import com.ys.yb.user.view.ShowEditUserInfoDialog;
import com.ys.yb.user.view.ShowUserSexDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private RelativeLayout head_icon_layout;
    private CircleImageView head_icon;
    private TextView name;
    private TextView nick_name;
    private TextView sex;
    private TextView cancel;
    private TextView state;
    private ImageOptions.Builder builder;
    private RelativeLayout sex_layout;
    private TextView user_type;
    private RelativeLayout password_layout;
    private RelativeLayout nick_name_layout;
    /**
     * User object read once in initView; ChangeUserInfo updates it in place, and the whole object
     * is re-serialized after each successful change.
     */
    private User detail;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_info);
        initView();
    }


    @Override
    public void initView() {

        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.login_icon_default);
        builder.setFailureDrawableId(R.mipmap.login_icon_default);

        // detail must be non-null from here on, because toString here and every getter in initData
        // dereference it.
        detail = getCurrentUser();
        Log.e("我的信息detail",detail.toString());

        back = (ImageView) findViewById(R.id.back);
        head_icon_layout = (RelativeLayout) findViewById(R.id.head_icon_layout);
        head_icon = (CircleImageView) findViewById(R.id.head_icon);
        name = (TextView) findViewById(R.id.name);
        nick_name = (TextView) findViewById(R.id.nick_name);
        sex = (TextView) findViewById(R.id.sex);
        cancel = (TextView) findViewById(R.id.cancel);
        sex_layout = (RelativeLayout) findViewById(R.id.sex_layout);
        user_type = (TextView) findViewById(R.id.user_type);
        password_layout = (RelativeLayout) findViewById(R.id.password_layout);
        nick_name_layout = (RelativeLayout) findViewById(R.id.nick_name_layout);
        back.setOnClickListener(this);
        head_icon_layout.setOnClickListener(this);
        password_layout.setOnClickListener(this);
        nick_name_layout.setOnClickListener(this);
        sex_layout.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Runs last because initData reads both detail and the views found above.
        initData();
    }

    @Override
    public void initData() {

        // Without an avatar the QR code image is shown instead
        if(!TextUtils.isEmpty(detail.getHead_pic())){
            new GlideUtil(this).loadUrlImage("http://www.app.example" + detail.getHead_pic(),head_icon);
        }else {
            new GlideUtil(this).loadUrlImage("http://www.app.example" + detail.getEwm_url(),head_icon);
        }

        if(!TextUtils.isEmpty(detail.getNickname())){
            nick_name.setText(detail.getNickname());
        }

        name.setText(detail.getMobile());
        // Sex is stored as a string code: "1" and "2" get their own labels, and any other value,
        // including null, falls to the third label.
        if ("1".equals(detail.getSex())) {
            sex.setText("男");
        } else if ("2".equals(detail.getSex())) {
            sex.setText("女");
        } else {
            sex.setText("保密");
        }

        // Same pattern for user_type: "1" and "2" are matched, and anything else shows the third
        // label.
        if ("1".equals(detail.getUser_type())) {

            user_type.setText("示例会员");

        } else if ("2".equals(detail.getUser_type())) {
            user_type.setText("示例创客");
        } else {
            user_type.setText("示例商家");
        }

    }

    @Override
    public void thisActivityonDestroy() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.cancel:
                logout();
                break;
            case R.id.head_icon_layout:
                // The "type" extra and request code 555 pair with onActivityResult, which only
                // acts on code 555.
                Intent intent = new Intent(MyInfoActivity.this, UploadActivity.class);
                intent.putExtra("type", "head_pic");
                startActivityForResult(intent, 555);
                break;
            case R.id.nick_name_layout:
                ShowEditUserInfoDialog.show(MyInfoActivity.this, "确认", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is passed to each button listener through the clicked
                                // view's tag, and the text field is looked up in the dialog's
                                // window.
                                Dialog dialog = (Dialog) view.getTag();
                                EditText et = (EditText)dialog.getWindow().findViewById(R.id.nick_name);

                            String msg = et.getText().toString();
                            // The dialog closes before the check, so an empty nickname shows a
                            // toast and sends nothing; the user has to open the dialog again.
                            dialog.dismiss();
                            if (TextUtils.isEmpty(msg)) {
                                WinToast.toast(MyInfoActivity.this, "昵称不能为空");
                                return;
                            }

                            ChangeUserInfo("nickname", msg);
                        }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = (Dialog) view.getTag();
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.password_layout:
                Intent intent1 = new Intent(MyInfoActivity.this, MyPasswordManagerActivity.class);
                        startActivity(intent1);
                break;
            case R.id.sex_layout:
                // The first listener sends sex code "1" and the second sends "2". These match the
                // codes initData and ChangeUserInfo map to labels.
                ShowUserSexDialog.show(MyInfoActivity.this,  new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = (Dialog) view.getTag();
                                dialog.dismiss();
                                ChangeUserInfo("sex", "1");
                            }
                        },

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = (Dialog) view.getTag();
                                dialog.dismiss();
                                ChangeUserInfo("sex", "2");
                            }
                        });
                break;
            default:
                break;
        }

    }

    private void logout(){
        // Only status "1" clears the session. Any other status shows the server's msg and keeps
        // the user logged in.
        NetWorkHttp.getGetRequest(this, "user/logout")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String  str = response.body();
                        Log.e("退出登录",str);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(str);
                            if(obj!=null){
                                try{
                                    if(obj.getString("status").equals("1")){
                                        // Removes the token, user, signature and settlement keys,
                                        // so the stored session is gone before listeners handle
                                        // the two refresh events.
                                        SPUtil.remove(SPUtil.Token);
                                        SPUtil.remove(SPUtil.User);
                                        SPUtil.remove(SPUtil.Signature);
                                        SPUtil.remove(SPUtil.AccountSettlement);
                                        EventBus.getDefault().post(new MessageEvent("refreshCart",""));
                                        EventBus.getDefault().post(new MessageEvent("refreshMyFragment",""));
                                        finish();
                                    }else{
                                        WinToast.toast(MyInfoActivity.this,obj.getString("msg"));
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    WinToast.toast(MyInfoActivity.this,R.string.system_reponse_data_error);
                                }

                            }else{
                                WinToast.toast(MyInfoActivity.this,R.string.system_reponse_data_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }



                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 555:
                // Only result code 111 carries a "path" extra; any other result, such as backing
                // out of the upload screen, is ignored.
                if (resultCode ==111 ) {
                    String pathUlr = data.getStringExtra("path");
                    ChangeUserInfo("head_pic", pathUlr);
                }
                break;
        }
    }


    /**
     * Sends one changed user field to the server and, on success, updates the view and the cached user.
     */
    private void ChangeUserInfo(final String key, final String vule) {

        // The request body holds just this one field, so each edit is a separate request.
        Map<String, String> map = new HashMap<>();
        map.put(key, vule);
        NetWorkHttp.getPostReqest(MyInfoActivity.this, "user/info", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responSstr = response.body();
                        Log.e("修改信息",responSstr);
                        try {
                            JSONObject obj = new JSONObject(responSstr);
                            if (obj != null) {
                                // Only status "1" changes anything. Other statuses and unparseable
                                // bodies leave detail, the views and the stored copy as they were.
                                if (obj.getString("status").equals("1")) {

                                    if (key.equals("nickname")) {
                                        detail.setNickname(vule);
                                        nick_name.setText(vule);
                                    }

                                    if (key.equals("sex")) {
                                        detail.setSex(vule);
                                        // Here any value other than "1" shows the second label.
                                        // That holds because the only callers pass "1" or "2".
                                        if (vule.equals("1")) {
                                            sex.setText("男");
                                        } else {
                                            sex.setText("女");
                                        }
                                    }

                                    if (key.equals("head_pic")) {
                                        detail.setHead_pic(vule);
                                        new GlideUtil(MyInfoActivity.this).loadUrlImage("http://www.app.example" + vule,head_icon);
                                    }
                                    // Writes the whole updated detail as JSON under SPUtil.User,
                                    // so the stored user matches the one on screen. The event then
                                    // lets other screens reload it.
                                    Gson gson = new Gson();
                                    String detailStr = gson.toJson(detail);
                                    SPUtil.putString(SPUtil.User, detailStr);

                                    EventBus.getDefault().post(new MessageEvent("refreshMyFragment",""));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
