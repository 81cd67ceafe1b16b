/*
 * Lets the user bind a settlement account. Any stored card number, name and mobile are shown as
 * hints, the three typed fields are checked, and they are posted to order/bindcard. A loading
 * dialog covers the request. On a success status the server message is shown and the screen
 * closes; otherwise the message is shown and the user can retry.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSettlementActivity extends BaseActivity {


    private TextView commit;
    private TextView user_card_num;
    private TextView user_name;
    private TextView user_mobile;
    private EditText et_01;
    private EditText et_02;
    private EditText et_03;
    private ImageView back;
    private LinearLayout ll;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.account_settlement_activity_layout);
        initView();
    }

    @Override
    public void initView() {


        back = (ImageView)findViewById(R.id.back);
        et_01 = (EditText)findViewById(R.id.et_01);
        et_02 = (EditText)findViewById(R.id.et_02);
        et_03 = (EditText)findViewById(R.id.et_03);
        commit = (TextView)findViewById(R.id.commit);
        user_card_num = (TextView)findViewById(R.id.user_card_num);
        user_name = (TextView)findViewById(R.id.user_name);
        user_mobile = (TextView)findViewById(R.id.user_mobile);
        ll = (LinearLayout)findViewById(R.id.ll);

        Gson mGson = new Gson();
        try {
            // Stored account info comes from SPUtil under AccountSettlement. If it is not a JSON
            // object, the JSONException below is caught and no hints are set.
            JSONObject myObj = new JSONObject(SPUtil.getString(SPUtil.AccountSettlement, ""));
            // The stored values are set only as hints, not text, so initData sees empty fields.
            // The user must type all three values again even when an account is already stored.
            if (!myObj.isNull("userAliCard")){
                et_01.setHint(myObj.getJSONObject("userAliCard").getString("card_num"));
                et_02.setHint(myObj.getJSONObject("userAliCard").getString("user_name"));
                et_03.setHint(myObj.getJSONObject("userAliCard").getString("mobile"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each commit tap runs the validation and, if it passes, sends a new request.
                initData();
            }
        });

    }



    /**
     * Accepts exactly 11 digits starting with 1, with nothing before or after them. 10000000000
     * matches, while a 10-digit value, a leading + or an inner space fails.
     */
    public boolean checkPhoneNumber(String number) {
        String telRegex = "^1[0-9]{10}$";//"[1]"代表第一位为数字1，"[0-9]{10}"代表后面是可以是0～9的数字，有10位
        Pattern mPattern = Pattern.compile(telRegex);
        Matcher matcher = mPattern.matcher(number);
        return matcher.matches();
    }

    @Override
    public void initData() {
        // Checks run in order and only the first failing one shows a toast; the request is sent
        // only when all pass. Values are trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(et_01.getText().toString().trim())){
            Toast.makeText(this, "结算支付宝帐号不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(et_02.getText().toString().trim())){
            Toast.makeText(this, "实名认证姓名不能为空", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(et_03.getText().toString().trim())){
            Toast.makeText(this, "有效联系手机号不能为空", Toast.LENGTH_SHORT).show();
        }else if (!checkPhoneNumber(et_03.getText().toString().trim())){
            Toast.makeText(this, "有效联系手机号格式不正确", Toast.LENGTH_SHORT).show();
        }else {
            Map<String,String> map = new HashMap<>();
            map.put("card_num",et_01.getText().toString().trim());
            map.put("user_name",et_02.getText().toString().trim());
            map.put("mobile",et_03.getText().toString().trim());
            Log.e("card_num",et_01.getText().toString().trim());
            Log.e("user_name",et_02.getText().toString().trim());
            Log.e("mobile",et_03.getText().toString().trim());
            // The dialog is dismissed in both onSuccess and onError, so either outcome of the
            // request closes it.
            LoadingDialog.showProgressDialog(this);
            NetWorkHttp.getPostReqest(this,"order/bindcard",map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LoadingDialog.dismissProgressDialog();
                    Log.e("结算帐号",response.body());
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        // Status "1" means the card was bound, and the screen then closes. A body
                        // that is not JSON, or lacks status or msg, is only printed, with no
                        // message to the user.
                        if (obj.getString("status").equals("1")){

                            Toast.makeText(AccountSettlementActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(AccountSettlementActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    // Failures close the dialog and log the body and HTTP code, but the user sees
                    // no message and stays on the form.
                    super.onError(response);
                    LoadingDialog.dismissProgressDialog();
                    Log.e("结算帐号",response.body()+"_"+response.code());
                }
            });
        }
    }



    @Override
    public void thisActivityonDestroy() {

    }
}
