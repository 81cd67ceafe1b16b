/*
 * Ships one order: the merchant types a courier name and a tracking number, and tapping the pay
 * view validates both and posts them with the order id to ShopApi/ShopShiping. Validation happens
 * in initData before any request is built. A reply with status "1" shows the server's message and
 * closes the screen; every other outcome leaves the screen open with the inputs kept.
 */
package com.ys.yb.shop.activity;

import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货
 */
public class TheDeliveryActivity extends BaseActivity {

    private ImageView back;
    private TextView name,tel,address,order_num,order_time,pay_time,pay;
    private EditText et01 ,et02;

    /**
     * Read from the "order_id" extra and sent unchanged; getStringExtra returns null when the
     * caller did not supply it.
     */
    private String order_id;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.the_delivery_activity_layout);
        order_id = getIntent().getStringExtra("order_id");
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.name);
        tel = (TextView) findViewById(R.id.tel);
        address = (TextView) findViewById(R.id.address);
        order_num = (TextView) findViewById(R.id.order_num);
        order_time = (TextView) findViewById(R.id.order_time);
        pay_time = (TextView) findViewById(R.id.pay_time);
        pay = (TextView) findViewById(R.id.pay);
        et01 = (EditText) findViewById(R.id.et_01);
        et02 = (EditText) findViewById(R.id.et_02);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The pay view acts as the submit button, and each tap runs validation again and may send
        // another request.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();

            }
        });

    }

    @Override
    public void initData() {
        // The courier name is checked first, then the tracking number, so only one toast shows per
        // tap. Trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(et01.getText().toString().trim())) {
            Toast.makeText(this,"请填写好快递名称",Toast.LENGTH_SHORT).show();
        }else if  (TextUtils.isEmpty(et02.getText().toString().trim())) {
            Toast.makeText(this,"请填写好快递单号",Toast.LENGTH_SHORT).show();
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("order_id",order_id );//订单ID
            // The trimmed values are sent, matching exactly what was validated.
            map.put("invoice_no",et02.getText().toString().trim());//快递单号
            map.put("shipping_name",et01.getText().toString().trim());//快递公司名称
            NetWorkHttp.getPostReqest(this, "ShopApi/ShopShiping", map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.e("发货",response.body());
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        // Only status "1" closes the screen. Any other status shows nothing, so
                        // the user can edit and tap again.
                        if (obj.getString("status").equals("1")) {
                            Toast.makeText(TheDeliveryActivity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON, or one without "status", is only logged
                        // and the screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Network failures are only logged, with the HTTP code appended; no toast
                    // tells the user.
                    Log.e("发货",response.body()  + "_" + response.code());

                }
            });
        }
    }

    @Override
    public void thisActivityonDestroy() {

    }

}
