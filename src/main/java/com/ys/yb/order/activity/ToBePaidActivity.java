/*
 * Shows an unpaid order's amount, lets the user pick one of two online payment rows, asks the
 * server for payment parameters and hands them to the WeChat or Alipay SDK. Creation reads the
 * intent extras first, then initView uses them to pick the visible row and amount text, and
 * initData wires the back and pay buttons. A pay tap runs geToPay, whose reply branch depends on
 * which checkbox is checked when the reply arrives. Alipay results return through mHandler on the
 * main thread, which opens PaymentResultActivity or shows a toast; WeChat results are not handled
 * in this class.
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
import com.ys.yb.thirdpart.pay.alipay.AuthResult;
import com.ys.yb.thirdpart.pay.alipay.PayResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*待支付*/
public class ToBePaidActivity extends BaseActivity {
    private ImageView back;
    private TextView zhifu;
    private String orderid;
    /**
     * Parsed once from the order_amount string extra and reused for the amount label, the amount
     * saved in the WeChat branch and the result screen extras.
     */
    private double order_amount;
    private String  pay_code;

    private RelativeLayout rl01;
    private RelativeLayout rl02;
    private CheckBox pay_check01;
    private CheckBox pay_check02;
    private TextView pay_tv01;
    private TextView pay_tv02;
    private TextView order_amount_tv;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created in initView and used by geToPay's WeChat branch to send the PayReq.
     */
    private IWXAPI api;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.to_be_paid_activity_layout);
        // Extras must be read before initView, which depends on pay_code and order_amount;
        // Double.parseDouble throws if the order_amount extra is missing or not numeric.
        orderid = getIntent().getStringExtra("orderid");
        order_amount = Double.parseDouble(getIntent().getStringExtra("order_amount"));
        pay_code = getIntent().getStringExtra("pay_code");
        initView();
        initData();
    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        pay_check01 = findViewById(R.id.pay_check01);
        pay_check02 = findViewById(R.id.pay_check02);

        rl01 = findViewById(R.id.rl01);
        rl02 = findViewById(R.id.rl02);

        pay_tv01 = findViewById(R.id.pay_tv01);
        pay_tv02 = findViewById(R.id.pay_tv02);

        order_amount_tv = findViewById(R.id.order_amount_tv);
        // Concatenating the double prints Java's default form, so an amount of 12 shows as ￥12.0
        // and 12.5 as ￥12.5.
        order_amount_tv.setText("￥" + order_amount);

        back = (ImageView) findViewById(R.id.back);
        zhifu = (TextView) findViewById(R.id.zhifu);

        //对选中状态的监听
        pay_check01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking clears the other box; unchecking leaves both clear, which geToPay
                // rejects with a toast before any request.
                if (isChecked){
                    pay_check02.setChecked(false);
                }
            }
        });

        pay_check02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the first listener, so at most one box is checked at a time.
                if (isChecked){
                    pay_check01.setChecked(false);
                }
            }
        });

        // appWeixinPay shows only rl02 and alipayapp shows only rl01; any other value, null
        // included, keeps the layout's own visibility, and no box is checked for the user.
        if ("appWeixinPay".equals(pay_code)){
            rl01.setVisibility(View.GONE);
            rl02.setVisibility(View.VISIBLE);
        }else if("alipayapp".equals(pay_code)){
            rl02.setVisibility(View.GONE);
            rl01.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initData() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //去支付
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
     * The pay_code sent comes from the checked box, not the pay_code extra: pay_check01 sends
     * alipayapp, pay_check02 sends appWeixinPay. Balance, silver and points amounts are always
     * sent as 0.
     */
    private void geToPay() {
        // Written before the checkbox test, so it is stored even when no method is chosen and the
        // method returns early.
        SPUtil.putString(SPUtil.PayScenarioType, "online");
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderid);
        if (pay_check01.isChecked()){
            map.put("pay_code", "alipayapp");
        }else if(pay_check02.isChecked()){
            map.put("pay_code", "appWeixinPay");
        }else{
            Toast.makeText(ToBePaidActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("commit_ye_amount", "0");
        map.put("commit_silver_amount", "0");
        map.put("commit_pointsAmount", "0");
        // The checkboxes are read again in onSuccess, so toggling them while the request runs
        // changes which branch parses the reply.
        NetWorkHttp.getPostReqest(this, "AppPayment/getCode", map).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Log.e("支付onSuccess", response.body());
                JSONObject obj;
                try {
                    // A body that is not JSON throws JSONException here and is only printed, with
                    // no toast.
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            // Saves the amount to SPUtil under OrderAmount, copies the signed
                            // fields into a PayReq, sends it and finishes at once, so this
                            // activity sees no WeChat result.
                            if (pay_check02.isChecked()){
                                SPUtil.putString(SPUtil.OrderAmount, "" + order_amount );
                                PayReq request = new PayReq();
                                request.appId = obj.getString("appid");
                                request.partnerId = obj.getString("partnerid");
                                request.prepayId = obj.getString("prepayid");
                                request.packageValue = obj.getString("package");
                                request.nonceStr = obj.getString("noncestr");
                                request.timeStamp = obj.getString("timestamp");
                                request.sign = obj.getString("sign");
                                api.sendReq(request);
                                finish();
                            }else if (pay_check01.isChecked()){
                                // The data field is the order string for payV2, which runs on a
                                // new thread because it blocks until the Alipay flow ends; its
                                // result map is posted to mHandler as SDK_PAY_FLAG.
                                final String orderInfo = obj.getString("data");
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(ToBePaidActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }else{
                                // Reached only if both boxes were cleared after the request was
                                // sent.
                                Toast.makeText(ToBePaidActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A missing key makes getString throw, which lands here as a data
                            // error toast.
                            Toast.makeText(ToBePaidActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(ToBePaidActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                // Failures are only logged; the user sees no message and can tap pay again.
                Log.e("支付onError", response.body() + "_" + response.code());
            }
        });
    }


    /**
     * Closes the loading dialog, then treats code 200 as paid (toast and finish) and shows msg
     * otherwise; a missing code or msg key gives the data error toast.
     */
    private ResultCallback callback = new ResultCallback(this) {
        @Override
        public void onSuccess(JSONObject obj) {
            LoadingDialog.dismissProgressDialog();
            if (obj != null) {
                try {
                    if (obj.getString("code").equals("200")) {
                        WinToast.toast(ToBePaidActivity.this, "支付成功!");

                        finish();
                    } else {
                        Toast.makeText(ToBePaidActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ToBePaidActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(ToBePaidActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views while payRunnable posts from its worker thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Intent intent = new Intent(ToBePaidActivity.this, PaymentResultActivity.class);

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Status 9000 sends onSuccess and the amount as text, such as 12.0, to
                    // PaymentResultActivity, sets result 444 and finishes; 4000 only toasts and
                    // keeps this screen open; any other status sends onError and finishes.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast(ToBePaidActivity.this, "支付成功");
                        intent.putExtra("payStatus", "onSuccess");
                        intent.putExtra("order_amount", ""+order_amount );
                        startActivity(intent);
                        setResult(444);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        WinToast.toast(ToBePaidActivity.this, "请安装支付宝后支付");

                    } else {
                        intent.putExtra("payStatus", "onError");
                        intent.putExtra("order_amount", ""+order_amount );
                        startActivity(intent);
                        WinToast.toast(ToBePaidActivity.this, "支付失败");
                        finish();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorisation counts as granted only when the status is 9000 and the result
                    // code is 200; both toasts include the auth code.
                    String resultStatus = authResult.getResultStatus();

                    //判断resultStatus 为“9000”且result_code为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        WinToast.toast(ToBePaidActivity.this,"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast(ToBePaidActivity.this,"授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

}
