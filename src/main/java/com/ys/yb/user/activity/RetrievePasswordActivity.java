/*
 * Resets a user's password by phone number in two network steps, each posted with NetWorkHttp and
 * guarded by the loading dialog, which both callbacks dismiss. Tapping the code button checks the
 * number and asks the server to send a code; a status of "1" starts a 120-second countdown that
 * the handler drives once per second. The shared field time gates code requests, so taps on the
 * code button do nothing while it is above zero. Tapping commit runs initData, which checks the
 * form and posts the reset, closing the screen on success.
 */
package com.ys.yb.user.activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**忘记密码
 */

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private EditText phone_nunber;
    private EditText password;
    private EditText repassword;
    private EditText verifyCode_et;
    private TextView verifyCode_btn;
    private TextView btn_commit;
    private String key = "";
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView, because findViewById only finds views in the
        // current content view.
        setContentView(R.layout.activity_retrieve_password);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        phone_nunber = (EditText) findViewById(R.id.phone_nunber);
        password = (EditText) findViewById(R.id.password);
        repassword = (EditText) findViewById(R.id.repassword);
        verifyCode_et = (EditText) findViewById(R.id.verifyCode_et);
        verifyCode_btn = (TextView) findViewById(R.id.verifyCode_btn);
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        // The activity is the single listener for all three views, and onClick tells them apart by
        // view id.
        verifyCode_btn.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs only from the commit button. The checks go in order and stop at the first failure,
        // so only one toast shows per tap.
        String phoneNumber = phone_nunber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber) || !checkPhoneNumber(phoneNumber)) {
            WinToast.toast(this, "手机号码不能为空并且格式为1** **** ****");
        } else {
            String newPassword = password.getText().toString().trim();
            // 6 to 16 characters: "12345" is rejected and "123456" passes.
            if (newPassword.length() < 6 || newPassword.length() > 16) {
                WinToast.toast(this, "请输入6-16位密码");
            } else if (!newPassword.equals(repassword.getText().toString())) {
                WinToast.toast(this, "请输入6-16位确认密码");
            } else if (TextUtils.isEmpty(verifyCode_et.getText().toString())) {
                WinToast.toast(this, "验证码不能为空");
            } else {
                // The dialog stays up until one of the two callbacks below dismisses it.
                LoadingDialog.showProgressDialog(RetrievePasswordActivity.this);
                Map<String, String> map = new HashMap<>();
                map.put("username", phoneNumber);
                map.put("password", newPassword);
                map.put("confirm_password", repassword.getText().toString().trim());
                map.put("code", verifyCode_et.getText().toString().trim());

                // The request runs asynchronously, so initData returns at once and the result is
                // handled only in these callbacks.
                NetWorkHttp.getPostReqest(this, "user/forgot", map).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingDialog.dismissProgressDialog();
                        Log.e("忘记密码onSuccess", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only status "1" closes the screen. Any other status shows the server's
                            // msg and leaves the form open, and a body that is not JSON is only logged.
                            if (object.getString("status").equals("1")) {
                                finish();
                            } else {
                                Toast.makeText(RetrievePasswordActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request is only logged, and the form keeps its contents for
                        // another try.
                        LoadingDialog.dismissProgressDialog();
                        Log.e("忘记密码onError", response.body() + response.code());
                    }
                });
            }
        }
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * 判断手机号格式
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        // The match needs the whole string to be 1 followed by exactly ten digits: "13812345678"
        // passes, while "1381234567" (ten digits) and "23812345678" fail.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_commit://提交
                initData();
                break;
            case R.id.verifyCode_btn://发送验证码
                // While the countdown runs, time is above zero, so the tap is ignored without any
                // message.
                if (time == 0) {
                    String phoneNumber = phone_nunber.getText().toString();
                    if (!TextUtils.isEmpty(phoneNumber) && checkPhoneNumber(phoneNumber)) {
                        LoadingDialog.showProgressDialog(RetrievePasswordActivity.this);
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", phone_nunber.getText().toString());
                        map.put("type", "mobile");
                        map.put("scene", "2");
                        NetWorkHttp.getPostReqest(RetrievePasswordActivity.this, "AppApi/send_validate_code",map).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LoadingDialog.dismissProgressDialog();
                                Log.e("忘记密码验证码onSuccess", response.body());
                                try {
                                    JSONObject object = new JSONObject(response.body());
                                    if (object.getString("status").equals("1")) {
                                        // Setting time before the first message lets the handler
                                        // show 120 at once, decrement to 119 and post the next
                                        // tick one second later.
                                        time = 120;
                                        handler.sendEmptyMessage(1);
                                    }else {
                                        // A non-"1" status leaves time at zero, so the user can
                                        // ask for a code again right away.
                                        Toast.makeText(RetrievePasswordActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LoadingDialog.dismissProgressDialog();
                                Log.e("忘记密码验证码onError", response.body() + "_" + response.code());
                            }
                        });
                    } else {
                        WinToast.toast(this, "手机号码不能为空并且格式为1** **** ****");
                    }
                }
                break;
            case R.id.back:
                // Closes the screen without sending any request.
                finish();
                break;
        }
    }
    //验证码倒计时
    int time = 0;
    /**
     * Handler built with no Looper argument, so it binds to the thread that creates the activity,
     * and the label updates run there. It reads and changes the time field that onClick also
     * checks.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows the current value and then lowers it. After the tick that shows 1,
            // time is 0, so one second later the next tick restores the label and posts no further
            // message, which ends the loop.
            if(time>0){
                verifyCode_btn.setText(time+"秒后重发");
                time--;
                // The loop needs this delayed message; without it the label would freeze at the
                // first value shown.
                handler.sendEmptyMessageDelayed(1, 1000);
            }else if(time==0){
                verifyCode_btn.setText("获取验证码");
            }
        };
    };
}
