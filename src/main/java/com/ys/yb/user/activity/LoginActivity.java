/*
 * Logs a user in with a phone number and an SMS code. The code button calls getVerifyCode, which
 * checks the number and asks the server to send a code. On success it sets time to 60 and starts
 * the handler countdown, and while time is above 0 further taps do nothing. The login button calls
 * initData, which posts both fields. On a "200" answer, login stores the user data, posts refresh
 * events and closes the screen. The field time is the only state shared between getVerifyCode and
 * the handler.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.user.model.User;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**快捷登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private EditText phone_nunber;
    private TextView verifyCode_btn;
    private EditText verifyCode_et;
    private TextView btn_login;
    private ImageView back;//返回按钮
    /**
     * Seconds left before another code may be requested; 0 means no countdown is running.
     * getVerifyCode sets it and handler counts it down.
     */
    private int time = 0;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.shortcut_login_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        phone_nunber = (EditText) findViewById(R.id.phone_nunber);
        verifyCode_btn = (TextView) findViewById(R.id.verifyCode_btn);
        verifyCode_et = (EditText) findViewById(R.id.verifyCode_et);
        btn_login = (TextView) findViewById(R.id.btn_login);
        back = (ImageView) findViewById(R.id.back);
        // All three clicks go to onClick, which switches on the view id.
        verifyCode_btn.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both fields are used as typed, without trimming.
        String phonenunber = phone_nunber.getEditableText().toString();
        String verifyCode = verifyCode_et.getEditableText().toString();
        // If either field is empty, a prompt is shown and no request is sent.
        if (TextUtils.isEmpty(phonenunber) || TextUtils.isEmpty(verifyCode)) {
            WinToast.toast(this, "请输入帐号密码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("username", phonenunber);
            // The verification code is sent under the "password" key of the login request.
            map.put("password", verifyCode);
            NetWorkHttp.getPostReqest(this, "user/public/login", map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Any parse failure, including a missing code, data or msg key, is caught and
                    // only printed, so the user sees no message for it.
                    String json = response.body();
                    JSONObject obj;
                    try {
                        obj = new JSONObject(json);
                        if (obj != null) {
                            try {
                                // Success is the string "200" in "code". The raw "data" value is
                                // handed to login for parsing.
                                if (obj.getString("code").equals("200")) {//登录成功
                                    login(obj.getString("data"));
                                } else {
                                    WinToast.toast(LoginActivity.this, obj.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
        }
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                initData();
                break;
            case R.id.verifyCode_btn:
                getVerifyCode();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * 验证码
     */
    private void getVerifyCode() {
        // Proceeds only when time is 0, i.e. no countdown is running.
        if (time == 0) {
            // Not trimmed, so a number typed with spaces fails the pattern.
            String phoneNumber = phone_nunber.getText().toString();
            // checkPhoneNumber alone would also reject an empty string, since the pattern needs
            // exactly 11 characters.
            if (!TextUtils.isEmpty(phoneNumber) && checkPhoneNumber(phoneNumber)) {
                LoadingDialog.showProgressDialog(LoginActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", phoneNumber);
                map.put("type", "mobile");
                map.put("scene", "2");
                NetWorkHttp.getPostReqest(LoginActivity.this, "AppApi/send_validate_code", map).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getString("status").equals("1")) {
                                // The countdown starts only after the server answers status "1". A
                                // failed send leaves time at 0, so the user can retry at once.
                                time = 60;
                                // Message 1 is handled at once: the label shows 60 and time drops
                                // to 59 before the first one-second delay.
                                handler.sendEmptyMessage(1);
                            } else {
                                WinToast.toast(LoginActivity.this, object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadingDialog.dismissProgressDialog();
                    }
                });
            } else {
                WinToast.toast(this, "手机号码不能为空并且格式为1** **** ****");
            }
        }
    }

    /**
     * 判断手机号格式
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        // Same rule as the forgot-password screen: 11 digits starting with 1.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        // matches needs the whole string to fit. For example, "13800138000" passes, while
        // "+8613800138000" and the 10-digit "1380013800" fail.
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    /**
     * 登录
     */
    private void login(String result){
        // The token, last login time, full user JSON and level name are stored before the refresh
        // events are posted, so receivers read the new values. The screen then closes.
        Gson gson = new Gson();
        // If data has the wrong shape, Gson throws before anything is stored, and the catch in
        // initData's callback swallows it.
        User user = gson.fromJson(result, User.class);
        Log.e(SPUtil.Last_login_tiem, user.getLast_login());
        SPUtil.putString(SPUtil.Token, user.getToken());
        SPUtil.putString(SPUtil.Last_login_tiem, user.getLast_login());
        // The raw data string is stored rather than a re-serialised User, so keys that User does
        // not declare are kept.
        SPUtil.putString(SPUtil.User, result);
        // The level name is stored under the Signature key.
        SPUtil.putString(SPUtil.Signature, user.getLevel_name());
        // These two events let the cart and the "my" fragment reload for the logged-in user.
        EventBus.getDefault().post(new MessageEvent("refreshCart", ""));
        EventBus.getDefault().post(new MessageEvent("refreshMyFragment", ""));
        finish();
    }

    /**
     * Created without a Looper argument, this Handler binds to the looper of the thread that
     * builds the activity, which is the main thread, so handleMessage may update verifyCode_btn.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same countdown as the forgot-password screen: show, decrement and repost every
            // second until 0 restores the label.
            if(time>0){
                // Worked trace: at 60 the label reads "60秒后重发" and time becomes 59. This repeats
                // each second until the label shows 1 and time becomes 0, and the next message
                // restores the label.
                verifyCode_btn.setText(time+"秒后重发");
                time--;
                handler.sendEmptyMessageDelayed(1, 1000);
            }else if(time==0){
                verifyCode_btn.setText("获取验证码");
            }
        };
    };
}
