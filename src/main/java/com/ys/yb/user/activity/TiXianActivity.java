/*
 * Withdrawal screen: shows the withdrawable balance passed in as the money extra, lets the user
 * fill the amount field with that full balance, and posts the typed amount to order/applymoney
 * when the withdraw button is tapped. A separate link opens MyTiXianListActivity. The balance is
 * only displayed and copied; the amount sent is whatever text the field holds.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class TiXianActivity extends BaseActivity {
    private ImageView back;
    private TextView tixian,tixian_jilu,all,all_money;
    private EditText input_money;
    /**
     * The default "0.00" is replaced in onCreate by the money extra before initView reads it for
     * the label and the all button.
     */
    private String money = "0.00";
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_ti_xian);
        money = getIntent().getStringExtra("money");
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        tixian = (TextView) findViewById(R.id.tixian);
        tixian_jilu = (TextView) findViewById(R.id.tixian_jilu);
        all = (TextView) findViewById(R.id.all);
        all_money = (TextView) findViewById(R.id.all_money);
        input_money = (EditText) findViewById(R.id.input_money);
        all_money.setText("可提现余额 ："+money+"元");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the balance string exactly as received, so the posted amount matches the
                // shown figure.
                input_money.setText(money);
            }
        });
        tixian_jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TiXianActivity.this, MyTiXianListActivity.class);
                startActivity(intent);
            }
        });
        initData();
    }

    @Override
    public void initData() {
        // Only the click listener is set up here; no request runs until the button is tapped, and
        // each tap sends a new request.
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> map = new HashMap<>();
                // The raw field text is sent unchanged; empty or non-numeric input reaches the
                // server, whose msg is then toasted.
                map.put("amount",input_money.getText().toString());
                // There is no onError override, so this class shows nothing when the request
                // itself fails.
                NetWorkHttp.getPostReqest(TiXianActivity.this,"order/applymoney",map).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            if(obj.getString("status").equals("1")){//成功
                                WinToast.toast(TiXianActivity.this,"申请成功!");
                            }else{
                                WinToast.toast(TiXianActivity.this,obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
