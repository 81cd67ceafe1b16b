/*
 * Changes the login password: the user enters the old password and the new one twice. Commit runs
 * initData, which checks the fields in order and posts them to "user/password". Status "1" shows a
 * success toast and closes the screen; any other status shows the server message and keeps the
 * form. Back closes without sending.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ModifyDengLuPasswordActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView back;
    private EditText old_password;
    private EditText password;
    private EditText repassword;
    private TextView btn_commit;

    private String key = "";

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_modify_password);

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
        old_password = findViewById(R.id.old_password);
        password = findViewById(R.id.password);
        repassword = findViewById(R.id.repassword);
        btn_commit = findViewById(R.id.btn_commit);

        btn_commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        // The old password only has to be non-empty after trimming; its length is not checked
        // here.
        String oldPasswordStr = old_password.getText().toString().trim();
        if (TextUtils.isEmpty(oldPasswordStr)) {
            WinToast.toast(ModifyDengLuPasswordActivity.this, "原始密码不能为空");
            return;
        }
        String passwordStr = password.getText().toString().trim();
        // A trimmed new password of 6 to 16 characters passes; one of 20 characters is refused.
        if( passwordStr.length() < 6 || passwordStr.length() > 16)
        {
            WinToast.toast(ModifyDengLuPasswordActivity.this, "请输入6-16位新的密码");
            return;
        }
        // The confirmation is read untrimmed and compared with the trimmed new password, so
        // "abc123 " in the confirm field does not match "abc123".
        String repasswordStr = repassword.getText().toString();
        // The empty branch is the success path; a mismatch falls to else, which shows the message
        // and stops.
        if( passwordStr.equals(repasswordStr) )
        {

        }
        else
        {
            WinToast.toast(ModifyDengLuPasswordActivity.this, "请输入6-16位新的确认密码");
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("old_password", oldPasswordStr);
        map.put("new_password", passwordStr);
        // confirm_password is filled from passwordStr, which equals the confirmation text here
        // because the check above passed.
        map.put("confirm_password", passwordStr);

        //修改登录密码
        NetWorkHttp.getPostReqest(ModifyDengLuPasswordActivity.this, "user/password",map)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        Log.e("修改登录密码",response.body());
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response.body());
                            // Success is read from the status field; msg is shown only on failure,
                            // while success uses a fixed message.
                            if( obj.getString("status").equals("1"))
                            {
                                WinToast.toast(ModifyDengLuPasswordActivity.this,"密码修改成功");

                                ModifyDengLuPasswordActivity.this.finish();
                            }
                            else
                            {
                                WinToast.toast(ModifyDengLuPasswordActivity.this, obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or one missing status or msg, is only
                            // logged, and the screen stays open.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        // Errors are only logged; no toast shows and the form keeps its input.
                        Log.e("修改登录密码","修改登录密码");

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
