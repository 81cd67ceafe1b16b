/*
 * Runs an offline payment in two taps: the first tap sends the typed amount, the merchant phone
 * number and any chosen red pocket to create an order, and the reply supplies the order id and the
 * user's balance; the second tap pays that order by balance, Alipay or WeChat. The fields
 * order_id, ye, order_amount and mRedPocketModel carry state from the first request into goToPay,
 * and the button's label decides which step a tap runs. Red pockets come back from
 * RedPocketListActivity through onActivityResult, and Alipay results come back from a worker
 * thread through mHandler.
 */
package com.ys.yb.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.interf.CashierInputFilter;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.order.activity.PaymentResultActivity;
import com.ys.yb.order.model.OrderCheckTag;
import com.ys.yb.thirdpart.pay.alipay.AuthResult;
import com.ys.yb.thirdpart.pay.alipay.PayResult;
import com.ys.yb.user.model.RedPocketModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下支付订单
 */

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    /**
     * Payment method boxes for balance, Alipay and WeChat. The listeners in initView clear the
     * other two whenever one is checked, so at most one is checked, though all three can be
     * unchecked.
     */
    private CheckBox pay_check01, pay_check04, pay_check05;
    private EditText input_money;
    private LinearLayout zhifu_layout, red_pocket_ll;
    private RelativeLayout red_pocket_rl;  //红包
    private RelativeLayout rl01, rl04, rl05;//余额,支付宝,微信
    private TextView zhifu, phone, money, time;  //确定支付,手机号
    /**
     * Merchant mobile number from the launching intent; it is shown in phone and sent as
     * shop_user_mobile when the order is created.
     */
    private String phone_number;
    private LinearLayout ll;
    private TextView pay_tips;
    /**
     * ye is filled from the order-creation reply. order_amount comes from the intent for
     * shop_detail_pay, is reset from the input box each time an order is created, and is the
     * amount passed to the result screen.
     */
    private double ye = 0, order_amount = 0;//余额,支付金额
    /**
     * Set only by a successful order-creation reply. The same step relabels the button, and only
     * the relabelled button reaches goToPay.
     */
    private String order_id;//订单id
    private List<OrderCheckTag> checkList = new ArrayList<OrderCheckTag>();
    private IWXAPI api;
    /**
     * Id of the chosen red pocket, or null when none is chosen; onActivityResult sets it from the
     * same model it stores in mRedPocketModel.
     */
    private String red_id = null;
    private RedPocketModel mRedPocketModel = null;
    /**
     * Values of msg.what for mHandler: SDK_PAY_FLAG tags an Alipay payment result and
     * SDK_AUTH_FLAG an authorisation result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        phone_number = getIntent().getStringExtra("phone_number");
        if (getIntent().getStringExtra("shop_pay_type").equalsIgnoreCase("shop_detail_pay")) {
            order_amount = Double.parseDouble(getIntent().getStringExtra("order_amount"));//购物车带过来的待支付金额
        }
        Log.e("phone_number", phone_number);
        initView();
    }

    @Override
    public void initView() {
        InputFilter[] inputFilter = {new CashierInputFilter()};
        // The WeChat API object registered here is the one goToPay uses to send the payment
        // request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        pay_check01 = (CheckBox) findViewById(R.id.pay_check01);
        pay_check04 = (CheckBox) findViewById(R.id.pay_check04);
        pay_check05 = (CheckBox) findViewById(R.id.pay_check05);
        input_money = (EditText) findViewById(R.id.input_money);
        zhifu_layout = (LinearLayout) findViewById(R.id.zhifu_layout);
        rl01 = (RelativeLayout) findViewById(R.id.rl01);
        rl04 = (RelativeLayout) findViewById(R.id.rl04);
        rl05 = (RelativeLayout) findViewById(R.id.rl05);
        red_pocket_ll = (LinearLayout) findViewById(R.id.red_pocket_ll);
        red_pocket_rl = (RelativeLayout) findViewById(R.id.red_pocket_rl);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        ll = (LinearLayout) findViewById(R.id.ll);
        phone = (TextView) findViewById(R.id.phone);
        pay_tips = (TextView) findViewById(R.id.pay_tips);
        phone.setText(phone_number);
        input_money.setFilters(inputFilter);
        back = (ImageView) findViewById(R.id.back);
        zhifu = (TextView) findViewById(R.id.zhifu);
        // The payment methods and tips stay hidden until getLinPay gets a successful reply and
        // shows them.
        rl01.setVisibility(View.GONE);
        rl04.setVisibility(View.GONE);
        rl05.setVisibility(View.GONE);
        pay_tips.setVisibility(View.GONE);
        // This label marks the order-creation step. The click handler in initData compares the
        // button text with it to choose between creating the order and paying.
        zhifu.setText("生成订单");
        if (getIntent().getStringExtra("shop_pay_type").equalsIgnoreCase("shop_detail_pay")) {//购物车带过来的待支付金额
            // A double prints with a decimal point, so an amount of 100 shows as 100.0.
            input_money.setText(order_amount + "");
            input_money.setFocusable(false);     //输入框禁止编辑
            input_money.setEnabled(false);
        }
        red_pocket_rl.setOnClickListener(this);
        // The other boxes are cleared only when this one is checked, not when it is unchecked, so
        // the user can leave all three empty; the pay tap then asks for a method.
        pay_check01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pay_check04.setChecked(false);
                    pay_check05.setChecked(false);
                }
            }
        });
        pay_check04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pay_check01.setChecked(false);
                    pay_check05.setChecked(false);
                }
            }
        });
        pay_check05.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pay_check01.setChecked(false);
                    pay_check04.setChecked(false);
                }
            }
        });
        initData();
    }

    @Override
    public void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount blocks both steps. With text present, the creation label runs
                // getLinPay, and any other label pays order_id, provided a method is checked.
                if (!TextUtils.isEmpty(input_money.getText().toString().trim())) {//请输入支付金额
                    if (zhifu.getText().toString().equals("生成订单")) {
                        getLinPay();
                    } else {
                        if (!pay_check01.isChecked() && !pay_check04.isChecked() && !pay_check05.isChecked()) {
                            Toast.makeText(PayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        } else {
                            goToPay(order_id);
                        }
                    }
                } else {
                    Toast.makeText(PayActivity.this, "请输入支付金额", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Builds the payment request for order_id. Alipay and WeChat commit no balance. The balance
     * path commits what is still owed after the red pocket, or stops with a toast if the balance
     * is short. The order id and a scenario marker are saved through SPUtil before the request is
     * sent.
     */
    private void goToPay(String orderId) {//处理支付
        SPUtil.putString(SPUtil.PayScenarioType, "offline");//支付场景(线上线下)
        SPUtil.putString(SPUtil.OrderId, orderId);
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        if (pay_check04.isChecked()) {//支付宝
            map.put("pay_code", "alipayapp");
            map.put("commit_ye_amount", "0");
        } else if (pay_check05.isChecked()) {//微信
            map.put("pay_code", "appWeixinPay");
            map.put("commit_ye_amount", "0");
        } else {//余额
            // The balance is compared with the amount committed below, which a red pocket lowers.
            if (ye >= order_amount - (mRedPocketModel != null ? Double.parseDouble(mRedPocketModel.getCommit_money()) : 0)) {//账户余额大于等于需要支付的金额
                map.put("pay_code", "balance");
                if (mRedPocketModel != null) {//选择了红包
                    // The committed balance is the order amount minus the red pocket, as exact
                    // decimal text. For example, 100 and a red pocket of "20" give "80.0".
                    map.put("commit_ye_amount", new BigDecimal("" + order_amount).subtract(new BigDecimal(mRedPocketModel.getCommit_money())).toPlainString());
                } else {//没选择红包
                    // Without a red pocket the whole amount is committed as the double's text, for
                    // example 100.0.
                    map.put("commit_ye_amount", "" + order_amount);
                }
            } else {
                Toast.makeText(PayActivity.this, "余额不够，请重新选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        map.put("commit_silver_amount", "0");//是否使用银票支付金额
        map.put("commit_pointsAmount", "0");//是否使用积分支付金额
        // The reply's shape depends on the method: WeChat reads the signed payment fields, Alipay
        // a data string, and balance a status and msg.
        NetWorkHttp.getPostReqest(this, "AppPayment/getCode", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("支付onSuccess", response.body());
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            if (obj != null) {
                                try {
                                    // The method is read from the check boxes again when the reply
                                    // arrives, so the branch follows whichever box is checked at
                                    // that moment.
                                    if (pay_check05.isChecked()) {//选择了微信支付
                                        // The amount is stored so that it outlives this activity,
                                        // which finishes right after the request is sent.
                                        SPUtil.putString(SPUtil.OrderAmount, "" + order_amount);
                                        PayReq request = new PayReq();
                                        request.appId = obj.getString("appid");
                                        request.partnerId = obj.getString("partnerid");
                                        request.prepayId = obj.getString("prepayid");
                                        request.packageValue = obj.getString("package");
                                        request.nonceStr = obj.getString("noncestr");
                                        request.timeStamp = obj.getString("timestamp");
                                        request.sign = obj.getString("sign");
                                        // A missing key throws before sendReq is reached, and the
                                        // catch below shows the data-error toast instead.
                                        api.sendReq(request);
                                        finish();
                                    } else if (pay_check04.isChecked()) {//支付宝支付
                                        //data就是orderInfo
                                        final String orderInfo = obj.getString("data");
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                // payV2 blocks until Alipay returns. That is why it
                                                // runs on this worker thread and hands its result
                                                // map to mHandler, whose handleMessage runs on the
                                                // main thread.
                                                PayTask alipay = new PayTask(PayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        // 必须异步调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else {//余额支付
                                        Intent intent = new Intent(PayActivity.this, PaymentResultActivity.class);
                                        // Both outcomes open the result screen with the amount,
                                        // show the server's msg and close this screen; only the
                                        // payStatus extra differs.
                                        if (obj.getString("status").equals("1")) {//支付成功
                                            intent.putExtra("payStatus", "onSuccess");
                                            intent.putExtra("order_amount", order_amount + "");//支付金额
                                            startActivity(intent);
                                            Toast.makeText(PayActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                            PayActivity.this.finish();
                                        } else {
                                            intent.putExtra("payStatus", "onError");
                                            intent.putExtra("order_amount", order_amount + "");//支付金额
                                            startActivity(intent);
                                            Toast.makeText(PayActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                            PayActivity.this.finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Covers missing keys inside the branches. A body that is not
                                    // JSON at all goes to the outer catch and is only logged.
                                    Toast.makeText(PayActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(PayActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("支付onError", response.body() + "_" + response.code());
                    }
                });
    }

    /**
     * Creates the offline order. A red pocket worth at least the typed amount stops the request:
     * an amount of 30 with a red pocket of 30 is refused, and 31 is allowed. order_amount is
     * updated only after that check, just before the request is sent.
     */
    private void getLinPay() {//商家生成的线下支付确认接口
        Map<String, String> map = new HashMap<>();
        map.put("amount", input_money.getText().toString().trim());//代支付的金额
        map.put("shop_user_mobile", phone_number);
        map.put("act", "submit_order");//固定值
        if (red_id != null) {//选择了红包
            map.put("red_id", red_id);
            double amount = Double.parseDouble(input_money.getText().toString().trim());
            double commit_money = Double.parseDouble(mRedPocketModel.getCommit_money());
            if (commit_money >= amount) {
                Toast.makeText(PayActivity.this, "您选择的红包金额过大，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        order_amount = Double.parseDouble(input_money.getText().toString().trim());
        NetWorkHttp.getPostReqest(this, "AppCart/under_line_to_order", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("生成线下订单onSuccess", response.body());
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // On success the reply gives the order id and, at
                            // data.pay_amount.user_among_arr.ye, the balance. The red pocket row
                            // is hidden so the choice can no longer change, and the button moves
                            // to the pay step.
                            if (obj.getString("status").equals("1")) {//请求成功
                                red_pocket_rl.setVisibility(View.GONE);
                                order_id = obj.getJSONObject("data").getString("order_id");//订单id
                                ye = Double.parseDouble(obj.getJSONObject("data").getJSONObject("pay_amount").getJSONObject("user_among_arr").getString("ye"));//余额
                                input_money.setEnabled(false);
                                zhifu_layout.setVisibility(View.VISIBLE);
                                rl01.setVisibility(View.VISIBLE);
                                rl04.setVisibility(View.VISIBLE);
                                rl05.setVisibility(View.VISIBLE);
                                pay_tips.setVisibility(View.VISIBLE);
                                zhifu.setText("确认支付");
                            } else if (obj.getString("status").equals("-100")) {//请重新登录
                                loginAPP();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("生成线下订单onError", response.body() + "_" + response.code());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111://选择红包
                if (data != null) {
                    ll.setVisibility(View.VISIBLE);
                    mRedPocketModel = (RedPocketModel) data.getSerializableExtra("data");
                    if (mRedPocketModel != null) {
                        // commit_money is kept as text here; getLinPay and goToPay parse it as a
                        // number when they use it.
                        money.setText(mRedPocketModel.getCommit_money() + "元红包");
                        time.setText("有效期：" + mRedPocketModel.getAdd_time_show() + "至" + mRedPocketModel.getEnd_time_show());//截至时间
                        red_id = mRedPocketModel.getId();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_pocket_rl:
                Intent intent = new Intent(PayActivity.this, RedPocketListActivity.class);
                intent.putExtra("obtain", "obtainRedPocket");
                startActivityForResult(intent, 111);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Intent intent = new Intent(PayActivity.this, PaymentResultActivity.class);
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // PayResult reads the result and the status from the map returned by payV2.
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        WinToast.toast(PayActivity.this, "支付成功");
                        intent.putExtra("payStatus", "onSuccess");
                        intent.putExtra("order_amount", order_amount + "");//支付金额
                        startActivity(intent);
                        // Result code 444 is set only after an Alipay success, for whichever
                        // screen started this one.
                        setResult(444);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "4000")) {
                            // Status 4000 only shows a toast. The activity stays open, so the user
                            // can choose another method.
                            WinToast.toast(PayActivity.this, "请安装支付宝后支付");
                        } else {
                            // 其他值就可以判断为支付失败
                            intent.putExtra("payStatus", "onError");
                            intent.putExtra("order_amount", order_amount + "");//支付金额
                            startActivity(intent);
                            WinToast.toast(PayActivity.this, "支付失败");
                            finish();
                        }
                    }
                    break;
                }
                // Only toasts the outcome with the auth code; no state or screen changes.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        WinToast.toast(PayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));

                    } else {
                        // 其他状态值则为授权失败
                        WinToast.toast(PayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
