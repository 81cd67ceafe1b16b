/*
 * Lets the user pay for one points-zone order with silver, member-zone points, both together,
 * Alipay or WeChat Pay, and then reports the outcome. The order id, the order amount and the
 * user's balances arrive as string extras and are parsed before the views are built. Four
 * checkboxes pick the method, and their listeners keep the two third-party choices apart from the
 * balance choices. geToPay turns the ticked boxes into one form posted to AppPayment/getCode. Its
 * reply either hands a signed request to WeChat, runs the Alipay flow on a worker thread whose
 * result comes back through mHandler, or opens PaymentResultActivity for balance payments.
 */
package com.ys.yb.order.activity;

import android.annotation.SuppressLint;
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
import org.xutils.common.Callback;

public class IntegralZonePayActivity extends BaseActivity {
    /**
     * pay_check01 pays with silver and pay_check02 with points, and the two may be ticked
     * together. pay_check03 is Alipay and pay_check04 is WeChat Pay, and ticking either clears
     * every other box.
     */
    private CheckBox pay_check01,pay_check02,pay_check03,pay_check04;
    private RelativeLayout rl01,rl02,rl03,rl04;
    private TextView pay_tv01,pay_tv02,order_amount_tv;
    private ImageView back;
    private TextView zhifu;
    private OrderCheckTag OrderCheckTag01,OrderCheckTag02,OrderCheckTag03;
    private List<OrderCheckTag> checkList = new ArrayList<>();
    private IWXAPI api;
    /**
     * All five values are filled once from intent extras in thisActivityonCreate. order_amount is
     * the figure every balance is checked against. ye only reaches OrderCheckTag01, and the
     * request always sends commit_ye_amount as "0".
     */
    private String orderid;
    private double ye;
    private double silver_ye;
    private double order_amount;
    private double balance_user_integral;

    /**
     * These are the message codes for mHandler. SDK_PAY_FLAG carries the map returned by
     * PayTask.payV2, and SDK_AUTH_FLAG carries a map read as an AuthResult.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_zone_pay_order);
        orderid = getIntent().getStringExtra("orderid");
        // All four amount extras must be present and numeric. A missing extra makes parseDouble
        // throw NullPointerException, and non-numeric text throws NumberFormatException, so the
        // activity fails during creation.
        balance_user_integral = Double.parseDouble(getIntent().getStringExtra("balance_user_integral"));
        silver_ye = Double.parseDouble(getIntent().getStringExtra("silver_ye"));
        ye = Double.parseDouble(getIntent().getStringExtra("ye"));
        order_amount = Double.parseDouble(getIntent().getStringExtra("order_amount"));
        // Parsing has to finish before initView, which writes these numbers into the labels and
        // the OrderCheckTag objects.
        initView();
        initData();
    }

    @Override
    public void initView() {
        //初始化微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registration is done once here, and the same api instance later sends the PayReq built
        // from the server reply in geToPay.
        api.registerApp("YOUR_WECHAT_APP_ID");
        pay_check01 = (CheckBox) findViewById(R.id.pay_check01);
        pay_check02 = (CheckBox) findViewById(R.id.pay_check02);
        pay_check03 = (CheckBox) findViewById(R.id.pay_check03);
        pay_check04 = (CheckBox) findViewById(R.id.pay_check04);
        rl01 = (RelativeLayout) findViewById(R.id.rl01);
        rl02 = (RelativeLayout) findViewById(R.id.rl02);
        rl03 = (RelativeLayout) findViewById(R.id.rl03);
        rl04 = (RelativeLayout) findViewById(R.id.rl04);
        rl03.setVisibility(View.GONE);
        rl04.setVisibility(View.GONE);
        pay_tv01 = (TextView) findViewById(R.id.pay_tv01);
        pay_tv02 = (TextView) findViewById(R.id.pay_tv02);
        order_amount_tv = (TextView) findViewById(R.id.order_amount_tv);
        // Values are concatenated as Java doubles, so a silver balance of 12 shows as "银元宝：12.0"
        // and an order of 35.5 as "￥35.5".
        pay_tv01.setText("银元宝："+silver_ye);
        pay_tv02.setText("会员专区积分："+balance_user_integral);
        order_amount_tv.setText("￥"+order_amount);
        back = (ImageView) findViewById(R.id.back);
        zhifu = (TextView) findViewById(R.id.zhifu);

        OrderCheckTag01 = new OrderCheckTag(ye,"ye");
        OrderCheckTag02 = new OrderCheckTag(silver_ye,"silver_ye");
        OrderCheckTag03 = new OrderCheckTag(balance_user_integral,"balance_user_integral");

        // Ticking silver clears only the two third-party boxes and leaves points alone, which is
        // what lets silver and points be combined. Unticking does nothing.
        pay_check01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    pay_check03.setChecked(false);
                    pay_check04.setChecked(false);
                }

            }
        });
        pay_check02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    pay_check03.setChecked(false);
                    pay_check04.setChecked(false);
                }
            }
        });
        // Ticking Alipay clears all three other boxes and empties checkList; the WeChat listener
        // below mirrors this for its own box.
        pay_check03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    pay_check01.setChecked(false);
                    pay_check02.setChecked(false);
                    pay_check04.setChecked(false);
                    checkList.clear();
                }

            }
        });
        pay_check04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    pay_check01.setChecked(false);
                    pay_check02.setChecked(false);
                    pay_check03.setChecked(false);
                    checkList.clear();
                }

            }
        });

    }

    @Override
    public void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Payment starts only from this button, and each tap reads the checkboxes as they are at
        // that moment.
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

    private void geToPay(){
        // This is written before the method is validated, so it is stored even when the checks
        // below show a toast and return early.
        SPUtil.putString(SPUtil.PayScenarioType, "online");
        Map<String,String> map = new HashMap<>();
        map.put("order_id",orderid);
        // The checks run in a fixed order: Alipay, then WeChat, then either balance box. With
        // nothing ticked, a toast is shown and no request is sent.
        if (pay_check03.isChecked()){
            map.put("pay_code","alipayapp");
        }else if (pay_check04.isChecked()){
            map.put("pay_code","appWeixinPay");
        }else if (pay_check01.isChecked()||pay_check02.isChecked()){
            map.put("pay_code","balance");
        }else {
            Toast.makeText(IntegralZonePayActivity.this, "请正确选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // commit_ye_amount is "0" on every path. The blocks below only decide the silver and
        // points amounts.
        map.put("commit_ye_amount", "0");

        //微信和支付宝支付时不使用余额、银元宝和积分
        if (pay_check03.isChecked() || pay_check04.isChecked()) {
            map.put("commit_ye_amount", "0");
            map.put("commit_silver_amount", "0");
            map.put("commit_pointsAmount", "0");
        }
        // Silver alone must cover the whole order. For example, 120 silver against an order of 100
        // sends commit_silver_amount "100.0" and points "0", while 80 silver shows the shortage
        // toast and returns without posting.
        if (pay_check01.isChecked()&&!pay_check02.isChecked()){
            //使用银元宝支付

            if (silver_ye >= order_amount) {
                map.put("commit_ye_amount", "0");
                map.put("commit_silver_amount", "" + order_amount);
                map.put("commit_pointsAmount", "0");
            } else {
                Toast.makeText(IntegralZonePayActivity.this, "银元宝数量不足，请正确选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Points alone follow the same rule. For example, 60 points against an order of 60 sends
        // commit_pointsAmount "60.0", while 50 points shows the points toast and stops.
        if (pay_check02.isChecked()&&!pay_check01.isChecked()){
            //使用积分支付

            if (balance_user_integral >= order_amount) {
                map.put("commit_ye_amount", "0");
                map.put("commit_silver_amount", "0");
                map.put("commit_pointsAmount", "" + order_amount);
            } else {
                Toast.makeText(IntegralZonePayActivity.this, "积分数量不足，请正确选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // When both are ticked, points are spent first and silver covers the rest. For example, an
        // order of 100 with 30 points sends points "30.0" and silver "70.0". If the points cover
        // the order, no silver is sent; if silver cannot cover the rest, a toast is shown and
        // nothing is posted.
        if (pay_check01.isChecked()&&pay_check02.isChecked()){
            //使用积分银元宝支付
            if (balance_user_integral >= order_amount) {
                map.put("commit_ye_amount", "0");
                map.put("commit_silver_amount", "0");
                map.put("commit_pointsAmount", "" + order_amount);
            } else if (silver_ye >= order_amount - balance_user_integral) {
                map.put("commit_ye_amount", "0");
                map.put("commit_silver_amount", ""+(order_amount - balance_user_integral));
                map.put("commit_pointsAmount", "" + balance_user_integral);
            } else {
                Toast.makeText(IntegralZonePayActivity.this, "银元宝数量不足，请正确选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Every path that reaches here has set all five keys, so none of these log calls gets a
        // null value.
        Log.e("commit_ye_amount",map.get("commit_ye_amount"));
        Log.e("commit_silver_amount",map.get("commit_silver_amount"));
        Log.e("commit_pointsAmount",map.get("commit_pointsAmount"));
        Log.e("pay_code",map.get("pay_code"));
        Log.e("order_id",map.get("order_id"));
        // The post is asynchronous and its reply arrives in onSuccess below. That callback picks
        // its branch from the checkboxes as they are when the reply comes in, not as they were
        // when the form was built.
        NetWorkHttp.getPostReqest(this, "AppPayment/getCode", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("支付onSuccess",response.body());
                        try {
                            // A body that is not a JSON object throws JSONException here. It is
                            // only printed, so the user stays on this screen with no message.
                            final JSONObject obj = new JSONObject(response.body());
                            if (obj != null){

                                // Any key missing from the reply makes getString throw inside this
                                // block. That ends in the data-error toast, and the screen stays
                                // open so the user can retry.
                                try{


                                    if (pay_check04.isChecked()){
                                        // The amount is kept in shared preferences because this
                                        // activity finishes straight after sendReq.
                                        SPUtil.putString(SPUtil.OrderAmount,""+order_amount);
                                        PayReq request = new PayReq();
                                        // Each of the seven reply fields maps onto one PayReq
                                        // field, and the keys are the lowercase names the server
                                        // returns.
                                        request.appId = obj.getString("appid");
                                        request.partnerId = obj.getString("partnerid");
                                        request.prepayId= obj.getString("prepayid");
                                        request.packageValue = obj.getString("package");
                                        request.nonceStr= obj.getString("noncestr");
                                        request.timeStamp= obj.getString("timestamp");
                                        request.sign= obj.getString("sign");
                                        api.sendReq(request);
                                        finish();
                                    }else if(pay_check03.isChecked()){
                                        // 支付宝支付

                                        final String orderInfo = obj.getString("data");   // 订单信息

                                        // payV2 blocks until the Alipay flow ends, so it runs on a
                                        // new thread. Its result map is posted to mHandler, which
                                        // runs on the main thread where screens can be started and
                                        // toasts shown.
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(IntegralZonePayActivity.this);
                                                // The true argument asks the Alipay SDK to show its
                                                // own loading indicator while it works.
                                                Map<String,String> result = alipay.payV2(orderInfo,true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };

                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();


                                    }else {
                                        // Balance payments need no third-party step. A status of
                                        // "1" means success and any other value means failure, and
                                        // both cases toast the server msg, open the result screen
                                        // with the amount and close this one.
                                        Intent intent = new Intent(IntegralZonePayActivity.this , PaymentResultActivity.class);
                                        if (obj.getString("status").equals("1")){
                                            intent.putExtra("payStatus", "onSuccess");
                                            intent.putExtra("order_amount",""+order_amount);
                                            startActivity(intent);
                                            Toast.makeText(IntegralZonePayActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                            finish();
                                        }else {
                                            intent.putExtra("payStatus", "onError");
                                            intent.putExtra("order_amount",""+order_amount);
                                            startActivity(intent);
                                            Toast.makeText(IntegralZonePayActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }


                                }catch (Exception e){
                                    Toast.makeText(IntegralZonePayActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(IntegralZonePayActivity.this, R.string.system_reponse_null, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("支付onError",response.body()+"_"+response.code());
                    }
                });
    }
    /**
     * Handles replies that carry a "code" field. On "200" it toasts success and closes the screen;
     * on any other code it toasts the server msg. A missing field gives the data-error toast, and
     * a null object gives the empty-reply toast.
     */
    private ResultCallback callback = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject obj) {

            LoadingDialog.dismissProgressDialog();
            if(obj != null){
                try{
                    if(obj.getString("code").equals("200")){
                        WinToast.toast(IntegralZonePayActivity.this, "支付成功!");
                        finish();
                    } else {
                        Toast.makeText(IntegralZonePayActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(IntegralZonePayActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(IntegralZonePayActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * This is created as a field while the activity is built on the main thread, so handleMessage
     * runs there and may touch views safely even though the message was posted from the Alipay
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Only resultStatus decides the branch. "9000" opens the success screen, returns
                // result code 444 to the caller and finishes. "4000" only asks the user to install
                // Alipay and keeps this screen open. Every other status opens the failure screen
                // and finishes.
                case SDK_PAY_FLAG:
                    Intent intent = new Intent(IntegralZonePayActivity.this , PaymentResultActivity.class);

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        WinToast.toast(IntegralZonePayActivity.this, "支付成功");

                        intent.putExtra("payStatus", "onSuccess");
                        intent.putExtra("order_amount",""+order_amount);
                        startActivity(intent);
                        setResult(444);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        WinToast.toast(IntegralZonePayActivity.this, "请安装支付宝后支付");
                    } else {
                        intent.putExtra("payStatus", "onError");
                        intent.putExtra("order_amount",""+order_amount);
                        startActivity(intent);
                        WinToast.toast(IntegralZonePayActivity.this, "支付失败");
                        finish();
                    }
                    break;
                // Authorization counts as successful only when resultStatus is "9000" and the
                // result code is "200". In both branches, the auth code is shown in the toast.
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        WinToast.toast(IntegralZonePayActivity.this,"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast(IntegralZonePayActivity.this,"授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                default:
                    break;
            }
        };
    };
}
