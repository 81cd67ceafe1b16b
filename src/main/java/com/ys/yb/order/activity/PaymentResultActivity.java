/*
 * Shows the outcome of a payment, passed as the payStatus extra ("onSuccess" or "onError"),
 * together with the amount text, and offers navigation back to the main screen or to an order
 * list. SPUtil.PayScenarioType, set by the paying screen, chooses which list opens. For a
 * successful offline payment it also triggers a red-packet request for the order id stored under
 * SPUtil.OrderId.
 */
package com.ys.yb.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.marketingactivities.activity.view.RedPocketDialog;
import com.ys.yb.user.activity.UserOffLineOrderActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_tv;
    private ImageView index_tv;
    private TextView count;
    private TextView colesed;
    private ImageView tv;
    private String payStatus;
    private ImageView pay_status_iv;
    private String order_amount;
    private String order_id;
    /**
     * Read from preferences rather than the intent, so it reflects whichever screen last set the
     * scenario; it must be non-null, since initData and onClick call equals on it.
     */
    private String type;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.payment_result_activity_layout);
        payStatus = getIntent().getStringExtra("payStatus");
        order_amount = getIntent().getStringExtra("order_amount");
        type = SPUtil.getString(SPUtil.PayScenarioType);
        // initView calls initData itself, so the status is applied only after every view has been
        // found.
        initView();
    }

    @Override
    public void initView() {
        title_tv =(TextView)findViewById(R.id.title_tv);
        index_tv = (ImageView) findViewById(R.id.index_tv);
        count =(TextView)findViewById(R.id.count);
        colesed =(TextView)findViewById(R.id.colesed);
        tv =(ImageView)findViewById(R.id.tv);
        pay_status_iv=(ImageView)findViewById(R.id.pay_status_iv);
        tv.setOnClickListener(this);;
        index_tv.setOnClickListener(this);
        colesed.setOnClickListener(this);
         initData();
    }

    @Override
    public void initData() {
        // A status other than these two values leaves the layout's default title and image in
        // place.
        if(payStatus.equals("onSuccess")){
            title_tv.setText("支付成功");
            pay_status_iv.setImageResource(R.mipmap.pay_onsuccess);
        }
        if(payStatus.equals("onError")){
            title_tv.setText("支付失败");
            pay_status_iv.setImageResource(R.mipmap.pay_onerror);
        }
        // Shown exactly as received. Example: an order total of 50 sent from PayOrderActivity
        // appears as "50.0".
        count.setText(order_amount);
        // The red-packet lookup runs only for offline payments that succeeded.
        if(type.equals("offline")&& payStatus.equals("onSuccess")){
            getOrderRed();
        }

    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.index_tv:/*返回首页*/
                intent = new Intent(PaymentResultActivity.this, MainActivity.class);
                intent.putExtra("from","indexFragment");
                startActivity(intent);
                 PaymentResultActivity.this.finish();
                break;
            // Behaves the same as the index_tv button: it opens the main screen on the index
            // fragment and closes this one.
            case R.id.colesed:/*返回首页*/
                Intent intent03 = new Intent(PaymentResultActivity.this, MainActivity.class);
                intent03.putExtra("from","indexFragment");
                startActivity(intent03);
                PaymentResultActivity.this.finish();
                break;
            case R.id.tv:/*查看订单列表*/
                // Offline payments open the offline order list, and online ones open
                // OrderListActivity with type "0". Any other scenario value leaves the screen open
                // and does nothing.
                if(type.equals("offline")){
                    Intent intent02 = new Intent(PaymentResultActivity.this, UserOffLineOrderActivity.class);
                    startActivity(intent02);
                    PaymentResultActivity.this.finish();
                }else if(type.equals("online")){
                    Intent intent02 = new Intent(PaymentResultActivity.this, OrderListActivity.class);
                    intent02.putExtra("type","0");
                    startActivity(intent02);
                    PaymentResultActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the order id stored in preferences to AppUser/getOrderRed; the reply is handled in
     * onSuccess and network errors are ignored.
     */
    private void getOrderRed(){
        Map<String, String> map = new HashMap<>();
        map.put("order_id", SPUtil.getString(SPUtil.OrderId,null));
        Log.e("线下扫码支付的订单号",SPUtil.getString(SPUtil.OrderId,null));
        NetWorkHttp.getPostReqest(PaymentResultActivity.this,"AppUser/getOrderRed",map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj  = new JSONObject(response.body());
                    // The dialog appears only for status "1" while this screen is still open.
                    // Other statuses and unparsable replies show nothing.
                    if(obj.getString("status").equals("1") && !isFinishing()){
                        RedPocketDialog mRedPocketDialog = new RedPocketDialog(PaymentResultActivity.this);
                        mRedPocketDialog.setData(obj.getString("data"));
                        mRedPocketDialog.show();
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
}
