/*
 * Sets a new payment password of exactly six characters, entered twice. initData checks the length
 * of the trimmed first entry and that the untrimmed second entry equals it. It then shows a
 * loading dialog and sends the stored token and both entries through
 * HttpManager.UserHttp().modifyPayPassword. The server message is toasted, and the screen closes
 * only when code is "200".
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.http.HttpManager;
import com.ys.yb.common.http.ResultCallback;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 修改支付密码
 */
public class ModifyZhiFuPasswordActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView back;
    private EditText password;
    private EditText repassword;
    private TextView btn_commit;

    private String key = "";

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_modify_zhifu_password);

        initView();
    }

    @Override
    public void thisActivityonDestroy()
    {

    }

    @Override
    public void initView()
    {
        back = findViewById(R.id.back);
        password = findViewById(R.id.password);
        repassword = findViewById(R.id.repassword);
        btn_commit = findViewById(R.id.btn_commit);

        btn_commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        String p = password.getText().toString().trim();
        // Only the length is checked: "12345" fails and "123456" passes, and six non-digit
        // characters also pass.
        if( p.length() != 6)
        {
            WinToast.toast(this, "请输入6位数字密码");
            return;
        }
        String repasswordStr = repassword.getText().toString();
        // The confirmation is compared untrimmed, so a trailing space in the confirm field causes
        // a mismatch.
        if( p.equals(repasswordStr) )
        {

        }
        else
        {
            WinToast.toast(this, "2次密码输入不一致");
            return;
        }

        LoadingDialog.showProgressDialog(this);
        // Both entries are sent, and they are equal here because the check passed; the token is
        // read fresh from SPUtil on each submit.
        HttpManager.UserHttp().modifyPayPassword(SPUtil.getString(SPUtil.Token, ""), p, repasswordStr, new ResultCallback(this) {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    WinToast.toast(ModifyZhiFuPasswordActivity.this, obj.getString("msg"));
                    // The message is shown first whatever the result; success is keyed on code
                    // "200", not the status field the other screens read.
                    if (obj.getString("code").equals("200")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The loading dialog shown before the request is dismissed only here, so onSuccess
                // and onCancelled do not dismiss it themselves.
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                initData();
                break;
        }
    }
}
