/*
 * Lets the user choose how to pay one order: account balance (ye), silver (silver_ye), Alipay or
 * WeChat Pay. It then submits that choice to AppPayment/getCode. The caller passes the order id, a
 * pay status flag, three wallet amounts and the order total as string extras, which are parsed
 * before initView builds the checkboxes and initData wires the buttons. The checkbox listeners
 * keep checkList, the chosen wallet tags, in step with the boxes, and geToPay reads both to build
 * the request. Wallet replies open PaymentResultActivity directly, WeChat replies go to the WeChat
 * API, and Alipay runs on a worker thread whose result returns through mHandler.
 */
package com.ys.yb.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.http.ResultCallback;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.order.model.OrderCheckTag;
import com.ys.yb.thirdpart.pay.alipay.AuthResult;
import com.ys.yb.thirdpart.pay.alipay.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity {
    private CheckBox pay_check01,pay_check02,pay_check03,pay_check04;
    private RelativeLayout rl01,rl02,rl03,rl04;
    private TextView pay_tv01,pay_tv02,order_amount_tv;
    private ImageView back;
    private TextView zhifu;
    /**
     * Holds the wallet tags currently chosen; geToPay checks it with indexOf against
     * OrderCheckTag01 and OrderCheckTag02 to decide which wallet amounts to commit.
     */
    private List<OrderCheckTag> checkList = new ArrayList<>();
    private OrderCheckTag OrderCheckTag01 ;
    private OrderCheckTag  OrderCheckTag02;
    private OrderCheckTag OrderCheckTag03;
    private String orderid;
    /**
     * A value of "1" (any case) hides rows rl01 and rl02 in initView; it must be non-null, since
     * equalsIgnoreCase is called on it.
     */
    private String payStatus;
    private double ye;
    private double silver_ye;
    private double order_amount;
    /**
     * WeChat API handle, created and registered in initView and used by geToPay to send the
     * PayReq.
     */
    private IWXAPI api;
    private double balance_user_integral;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_order);
        orderid = getIntent().getStringExtra("orderid");
        payStatus = getIntent().getStringExtra("payStatus");
        balance_user_integral = Double.parseDouble(getIntent().getStringExtra("balance_user_integral"));
        silver_ye = Double.parseDouble(getIntent().getStringExtra("silver_ye"));
        ye =Double.parseDouble(getIntent().getStringExtra("ye"));
        order_amount =Double.parseDouble(getIntent().getStringExtra("order_amount"));
         // initView must run before initData, since initData attaches click listeners to views
         // that initView looks up.
         initView();
        initData();
    }

    @Override
    public void initView() {
        // The API object is created and registered with the same app id before any PayReq can be
        // sent from geToPay.
        api= WXAPIFactory.createWXAPI(this,"WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        pay_check01=(CheckBox)findViewById(R.id.pay_check01);
        pay_check02=(CheckBox)findViewById(R.id.pay_check02);
        pay_check03=(CheckBox)findViewById(R.id.pay_check03);
        pay_check04=(CheckBox)findViewById(R.id.pay_check04);
        rl01=(RelativeLayout)findViewById(R.id.rl01);
        rl02=(RelativeLayout)findViewById(R.id.rl02);
        rl03=(RelativeLayout)findViewById(R.id.rl03);
        rl04=(RelativeLayout)findViewById(R.id.rl04);
        pay_tv01=(TextView)findViewById(R.id.pay_tv01);
        pay_tv02=(TextView)findViewById(R.id.pay_tv02);
        order_amount_tv=(TextView)findViewById(R.id.order_amount_tv);
        pay_tv01.setText("余额："+ye);
        pay_tv02.setText("银元宝："+silver_ye);
        order_amount_tv.setText("￥"+order_amount);
        back=(ImageView)findViewById(R.id.back);
        zhifu=(TextView)findViewById(R.id.zhifu);
        // The listeners add and remove these exact instances, and geToPay looks them up in
        // checkList, so all of them must refer to these fields rather than to newly built tags.
        OrderCheckTag01 = new OrderCheckTag(ye,"ye");
        OrderCheckTag02 = new OrderCheckTag(silver_ye,"silver_ye");
        OrderCheckTag03 = new OrderCheckTag(balance_user_integral,"balance_user_integral");
        if(payStatus.equalsIgnoreCase("1")){
            rl01.setVisibility(View.GONE);
            rl02.setVisibility(View.GONE);
        }
        // Checking balance always clears silver. It clears Alipay and WeChat only when the balance
        // covers the whole order, so a short balance can be combined with one external method.
        // Example: ye 30, order 50 keeps balance and Alipay both checked. checkList is reset to
        // the balance tag alone.
        pay_check01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pay_check02.setChecked(false);
                    if(ye>=order_amount){
                        pay_check03.setChecked(false);
                        pay_check04.setChecked(false);
                    }
                    checkList.clear();
                    checkList.add(OrderCheckTag01);
                }else{
                    // Also fires when another listener unchecks this box programmatically, which
                    // keeps checkList in step with the box.
                    checkList.remove(OrderCheckTag01);
                }

            }
        });
        // Silver is exclusive: checking it unchecks the other three boxes, which fires their
        // listeners, and then leaves checkList holding only the silver tag.
        pay_check02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pay_check01.setChecked(false);
                    pay_check03.setChecked(false);
                    pay_check04.setChecked(false);
                    checkList.clear();
                    checkList.add(OrderCheckTag02);
                }else{
                    checkList.remove(OrderCheckTag02);
                }

            }
        });
        // Checking Alipay unchecks silver and WeChat. It drops the balance box and its tag only
        // when the balance alone covers the order. Example: ye 20, order 50 keeps balance checked
        // so the remaining 30 goes through Alipay. Only the checked case is handled.
        pay_check03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(ye>=order_amount){
                        pay_check01.setChecked(false);
                        checkList.remove(OrderCheckTag01);
                        checkList.remove(OrderCheckTag02);
                    }
                    checkList.remove(OrderCheckTag02);
                    pay_check02.setChecked(false);
                    pay_check04.setChecked(false);

                }



            }
        });

        // Same rule as the Alipay box, with the roles of Alipay and WeChat swapped.
        pay_check04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(ye>=order_amount){
                        pay_check01.setChecked(false);
                        checkList.remove(OrderCheckTag01);
                        checkList.remove(OrderCheckTag02);
                    }
                    checkList.remove(OrderCheckTag02);
                    pay_check02.setChecked(false);
                    pay_check03.setChecked(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayOrderActivity.this.finish();
            }
        });
        // The pay button starts geToPay, which validates the selection before any network call is
        // made.
        zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geToPay();

            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Builds the getCode request in two stages. First, pay_code comes from the boxes: Alipay takes
     * precedence over WeChat, which takes precedence over the wallets. Second, the balance and
     * silver amounts come from checkList. Any failed check shows a toast and returns before
     * anything is sent.
     */
    private void geToPay(){
        // Marks this as an online payment; PaymentResultActivity reads this key to pick which
        // order list to open and to skip the red-packet request.
        SPUtil.putString(SPUtil.PayScenarioType,"online");
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderid);
        if(pay_check03.isChecked()){
            //支付宝
            map.put("pay_code", "alipayapp");

        }

        else if(pay_check04.isChecked()){
            //微信支付
            map.put("pay_code", "appWeixinPay");

        }

        else {
            // 余额支付  或者 银元宝支付
            if(pay_check01.isChecked()||pay_check02.isChecked()){
                // Balance and silver share the "balance" code; the commit amounts set below tell
                // the server which wallet pays.
                map.put("pay_code", "balance");
            }else{
                Toast.makeText(PayOrderActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The balance amount is the full order total when the balance covers it, otherwise the
        // whole balance, which is allowed only alongside Alipay or WeChat. Example: ye 30, order
        // 50 with Alipay commits "30.0"; with no external method it shows an insufficient-balance
        // toast and stops.
        if(!(checkList.indexOf(OrderCheckTag01)==-1)){
            // 如果选择余额支付
            if(ye>=order_amount){
                map.put("commit_ye_amount", "" + order_amount);
            }else{
                if(pay_check03.isChecked()||pay_check04.isChecked()){
                    map.put("commit_ye_amount", "" + ye);
                }else{
                    map.put("commit_ye_amount", "" + ye);
                    Toast.makeText(PayOrderActivity.this,"你的余额不足，请重新选择支付方式",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }else{
            map.put("commit_ye_amount", "0");
        }
        // Silver must cover the whole order by itself. Example: silver 40 against order 50 shows
        // an insufficient-silver toast and sends nothing.
        if(!(checkList.indexOf(OrderCheckTag02)==-1)){
            // 如果选择银元宝支付

            if(silver_ye>=order_amount){
                map.put("commit_silver_amount", "" + order_amount);
            }else{
                Toast.makeText(PayOrderActivity.this,"你的银元宝不足，请重新选择支付方式",Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            map.put("commit_silver_amount", "0");
        }
        // Points are always committed as zero from this screen.
        map.put("commit_pointsAmount", "0");
        Log.e("commit_ye_amount", map.get("commit_ye_amount"));
        Log.e("commit_silver_amount", map.get("commit_silver_amount"));
        Log.e("commit_pointsAmount", map.get("commit_pointsAmount"));
        Log.e("pay_code", map.get("pay_code"));
        Log.e("order_id", map.get("order_id"));
        // The reply is interpreted by checking the boxes again when it arrives, not by the
        // pay_code that was sent.
        NetWorkHttp.getPostReqest(PayOrderActivity.this,"AppPayment/getCode",map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("支付onSuccess", response.body());
                try {
                    // A body that is not valid JSON throws here and reaches the outer catch, which
                    // only prints the stack trace, so the user sees no message.
                    JSONObject obj  = new JSONObject(response.body());

                if (null != obj) {
                    try {

                        // For WeChat, the total is saved under SPUtil.OrderAmount and every PayReq
                        // field is copied from the reply. A missing key throws into the inner
                        // catch and shows the data-error toast. The screen finishes right after
                        // sendReq, so the WeChat result is not handled here.
                        if(pay_check04.isChecked()){
                            SPUtil.putString(SPUtil.OrderAmount,""+order_amount);
                            PayReq req = new PayReq();
                            req.appId = obj.getString("appid");
                            req.partnerId = obj.getString("partnerid");
                            req.prepayId= obj.getString("prepayid"); // 获取预支付id
                            req.packageValue = obj.getString("package");
                            req.nonceStr = obj.getString("noncestr");
                            req.timeStamp = obj.getString("timestamp");
                            req.sign = obj.getString("sign");
                            api.sendReq(req);
                            PayOrderActivity.this.finish();
                        }


                        else if(pay_check03.isChecked()){
                            // For Alipay, the reply's data string is passed unchanged to payV2 as
                            // the order info.
                            final String orderInfo = obj.getString("data");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayOrderActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 在子线程中调起支付宝支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                        else{
                            // For wallet payments, status "1" opens the result screen as success
                            // and anything else as failure. Both paths pass the order total as
                            // text, show the server msg and finish this screen.
                            Intent intent = new Intent(PayOrderActivity.this, PaymentResultActivity.class);
                            if(obj.getString("status").equals("1")){
                                intent.putExtra("payStatus","onSuccess");
                                intent.putExtra("order_amount",""+order_amount);
                                startActivity(intent);
                                Toast.makeText(PayOrderActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                PayOrderActivity.this.finish();

                            }else{
                                intent.putExtra("payStatus","onError");
                                intent.putExtra("order_amount",""+order_amount);
                                startActivity(intent);
                                Toast.makeText(PayOrderActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                PayOrderActivity.this.finish();
                            }

                        }
                    } catch (Exception e) {
                        Toast.makeText(PayOrderActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayOrderActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network errors are only logged: no toast is shown and the screen stays open, so
                // the user can tap pay again.
                Log.e("支付onError", response.body()+"_"+response.code());
            }
        });


    }
    /**
     * Treats code "200" as success, toasting and finishing the screen; any other code shows the
     * server msg, and it dismisses the loading dialog first in every case.
     */
    private ResultCallback callback = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject obj) {
            LoadingDialog.dismissProgressDialog();
            if (null != obj) {
                try {
                    if (obj.getString("code").equals("200")) {
                        WinToast.toast(PayOrderActivity.this, "支付成功!");
                        PayOrderActivity.this.finish();
                    } else {
                        Toast.makeText(PayOrderActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(PayOrderActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PayOrderActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public void onFinished() {

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }
    };
    /**
     * Message codes that mHandler switches on to tell a payment result from an authorization
     * result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Intent intent = new Intent(PayOrderActivity.this,PaymentResultActivity.class);
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast( PayOrderActivity.this,"支付成功");
                        intent.putExtra("payStatus","onSuccess");
                        intent.putExtra("order_amount",""+order_amount);
                        startActivity(intent);
                        PayOrderActivity.this.setResult(444);
                        PayOrderActivity.this.finish();
                    } else {
                        // 4000 提示安装支付宝，其余状态按支付失败处理
                        if (TextUtils.equals(resultStatus, "4000")) {

                            WinToast.toast( PayOrderActivity.this,"请安装支付宝后支付");
                        }else{
                            intent.putExtra("payStatus","onError");
                            intent.putExtra("order_amount",""+order_amount);
                            startActivity(intent);
                            WinToast.toast( PayOrderActivity.this,"支付失败");
                            PayOrderActivity.this.finish();
                        }
                    }
                    break;
                }
                // Authorization counts as successful only when resultStatus is "9000" and the
                // result code is "200"; the toast includes the auth code either way.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        WinToast.toast( PayOrderActivity.this,"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast( PayOrderActivity.this,"授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
