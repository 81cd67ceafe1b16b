/*
 * Shows an order preview built from an OrderModel passed in the launching intent, with the
 * delivery address, one block per shop and one row per cart entry. The same server endpoint,
 * AppCart/cart3, is called in two modes by createOrder. Preview mode (flag false) runs once an
 * address is known and fills in freight, total, discount, pay status and the association flag.
 * Submit mode (flag true) runs from the commit button and, on success, opens a payment screen and
 * closes this one. Fields set by the preview response (payStatus, is_ab) are read later on submit.
 */
package com.ys.yb.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.order.model.OrderModel;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.model.Address;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

/**
 * 预览订单
 */
public class PreviewOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout address_layout;
    private ImageView back, add_address_iv;
    private TextView btn_commit, num, totalAmount, totalFreight, name, address,order_prom_amount_tv,address_tips;
    private LinearLayout content;
    private String type, cartid, goodsid, count;
    private String ItemId;
    private String goodsSpecificationsId, goodsType;
    /**
     * Required extra; initData dereferences it without a null check, so the launcher must always
     * pass a serialized OrderModel under "data".
     */
    private com.ys.yb.order.model.OrderModel order;
    /**
     * Counts cart rows across all shops, not goods quantities; it is only incremented in initData.
     */
    private int mumCount = 0;
    private ImageOptions.Builder builder;
    private Address mAddress;
    /**
     * Non-empty only after an address is known; the commit button refuses to submit while it is
     * empty.
     */
    private String addressid;
    /**
     * Filled from data.pay.status in a preview response: 2 opens the integral payment screen, 0 or
     * 1 the normal one; it stays 0 until a preview succeeds.
     */
    private int payStatus;
    /**
     * Set from data.pay.is_ab in a preview response; 1 shows the association input and lets submit
     * send its text.
     */
    private int is_ab = 0;
    private LinearLayout association_ll;
    private EditText association_order;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_order);
        // The "type" extra picks the request shape in createOrder: "2" sends a single buy-now item
        // built from goodsid, count and ItemId.
        order = (OrderModel) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        cartid = getIntent().getStringExtra("cartid");
        goodsid = getIntent().getStringExtra("goodsid");
        count = getIntent().getStringExtra("count");
        ItemId = getIntent().getStringExtra("item_id");

        goodsSpecificationsId = getIntent().getStringExtra("goodsSpecificationsId");
        goodsType = getIntent().getStringExtra("goodsType");
        initView();
    }

    @Override
    public void initView() {
        // Placeholder and failure drawable for image options; the row images themselves are loaded
        // through GlideUtil.
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        association_ll = (LinearLayout) findViewById(R.id.association_ll);
        association_order = (EditText) findViewById(R.id.association_order);
        add_address_iv = (ImageView) findViewById(R.id.add_address_iv);
        address_layout = (LinearLayout) findViewById(R.id.address_layout);
        order_prom_amount_tv= (TextView) findViewById(R.id.order_prom_amount_tv);

        back = (ImageView) findViewById(R.id.back);
        btn_commit = (TextView) findViewById(R.id.btn_commit);
        num = (TextView) findViewById(R.id.num);
        totalAmount = (TextView) findViewById(R.id.totalAmount);
        totalFreight = (TextView) findViewById(R.id.totalFreight);
        content = (LinearLayout) findViewById(R.id.content);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        address_tips= (TextView) findViewById(R.id.address_tips);

        back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        address_layout.setOnClickListener(this);

        initData();
    }

    @Override
    public void initData() {
        // The address embedded in the order decides the first state: with one, the consignee line
        // and address are shown; without one, the add icon and a tip are shown until the user
        // picks an address.
        mAddress = order.getAddress();
        if (mAddress != null) {
            add_address_iv.setVisibility(View.GONE);
            addressid = order.getAddress().getAddress_id();
            name.setText(order.getAddress().getConsignee() + " " + order.getAddress().getMobile());
            address.setText(order.getAddress().getProvince_show() + " " + order.getAddress().getCity_show() + " " + order.getAddress().getRegion_show() + " " + order.getAddress().getAddress());
        } else {
            add_address_iv.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            address_tips.setVisibility(View.VISIBLE);
        }
        if (order.getCartList() != null) {
            for (int i = 0; i < order.getCartList().size(); i++) {
                LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Inflated without a parent; the layout params are supplied when the view is added
                // to content.
                View view01 = LayoutInflater.from(this).inflate(R.layout.item_preview_order_ll, null);
                LinearLayout ll = (LinearLayout) view01.findViewById(R.id.ll);
                TextView shop_name = (TextView) view01.findViewById(R.id.shop_name);
                shop_name.setText(order.getCartList().get(i).getShop_name());
                // Each inner entry adds one row to this shop's block. For example, two shops with
                // 2 and 1 entries give mumCount 3 and "3 件商品", whatever goods_num says.
                for (int j = 0; j < order.getCartList().get(i).getCart_list().size(); j++) {
                    mumCount++;
                    LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View view02 = LayoutInflater.from(this).inflate(R.layout.item_preview_order, null);
                    ImageView img = (ImageView) view02.findViewById(R.id.img);
                    TextView name = (TextView) view02.findViewById(R.id.name);
                    TextView des = (TextView) view02.findViewById(R.id.des);
                    TextView count = (TextView) view02.findViewById(R.id.count);
                    TextView price = (TextView) view02.findViewById(R.id.price);

                    name.setText(order.getCartList().get(i).getCart_list().get(j).getGoods_name());
                    // A null spec hides the description line; an empty string still shows it.
                    if (order.getCartList().get(i).getCart_list().get(j).getSpec_key_name() != null){
                        des.setVisibility(View.VISIBLE);
                        des.setText(order.getCartList().get(i).getCart_list().get(j).getSpec_key_name());
                    }else{
                        des.setVisibility(View.GONE);
                    }
                    count.setText("x" + order.getCartList().get(i).getCart_list().get(j).getGoods_num());
                    price.setText(order.getCartList().get(i).getCart_list().get(j).getGoods_price());

                    // The image is only loaded when the entry carries a goods object; otherwise
                    // the row keeps the layout's image.
                    if (order.getCartList().get(i).getCart_list().get(j).getGoods()!=null){
                        new GlideUtil(this).loadUrlImage(order.getCartList().get(i).getCart_list().get(j).getGoods().getOriginal_img(), img);
                    }
                    ll.addView(view02, lp02);
                }
                content.addView(view01, lp01);
            }
        }
        // Pricing is only requested when an address already exists, since createOrder reads
        // mAddress; otherwise it waits for onActivityResult.
        if (mAddress!=null){
            createOrder(false);
        }
        // Set after both loops so it reflects the full row count.
        num.setText(mumCount + " 件商品");
    }


    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used when opening the address manager from the address
            // layout.
            case 111:
                if (data != null) {
                    Address a = (Address) data.getSerializableExtra("data");
                    if (a != null) {
                        mAddress = a;
                        add_address_iv.setVisibility(View.GONE);
                        name.setVisibility(View.VISIBLE);
                        address.setVisibility(View.VISIBLE);
                        address_tips.setVisibility(View.GONE);
                        // Re-runs the preview so freight and totals match the new address;
                        // mAddress was just assigned, which is what createOrder reads, so calling
                        // before addressid is updated is fine.
                        if (mAddress!=null){
                            createOrder(false);
                        }

                        addressid = a.getAddress_id();
                        name.setText(a.getConsignee() + " " + a.getMobile());
                        address.setText(a.getProvince_show() + " " + a.getCity_show() + " " + a.getRegion_show() + " " + a.getAddress());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.address_layout:
                intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("from", "PreviewOrderActivity");
                startActivityForResult(intent, 111);
                break;
            case R.id.back:
                PreviewOrderActivity.this.finish();
                break;
            case R.id.btn_commit:
                // An empty addressid means no address was ever chosen, so nothing is sent.
                if (TextUtils.isEmpty(addressid)) {
                    WinToast.toast(this, "请选择收货地址");
                    return;
                }
                createOrder(true);
                break;
        }
    }

    //提交订单
    private void createOrder(final boolean flag) {
        // Precondition: mAddress must be non-null, as both branches read its id.
        Map<String, String> map = new HashMap();
        // Buy-now orders (type "2") carry the goods id, quantity, item id and action; other types
        // send only the address and an empty id.
        if ("2".equals(type)) {
            map.put("address_id", mAddress.getAddress_id());

            map.put("id", "");
            map.put("payPwd", "payPwd");
            map.put("goods_id", goodsid);
            map.put("goods_num", count);

            map.put("action", "buy_now");
            map.put("item_id", ItemId);
        } else {
            map.put("address_id", mAddress.getAddress_id());
            map.put("id", "");
        }
        // Only the submit mode adds act=submit_order, which is what separates submission from a
        // price preview on the same endpoint.
        if (flag) {
            map.put("act", "submit_order");
            // parent_popcode is only sent when the last preview reported is_ab as 1 and the user
            // typed something; otherwise the field is left out.
            if (is_ab == 1 && !TextUtils.isEmpty(association_order.getText().toString())){
                map.put("parent_popcode", association_order.getText().toString());
            }

        }

        LoadingDialog.showProgressDialog(this);
        // The progress dialog shown above is dismissed at the start of both callbacks so it cannot
        // stay on screen.
        NetWorkHttp.getPostReqest(this, "AppCart/cart3", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                String str = response.body();
                LogUtils.logE("提交订单onSuccess", str);
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {

                        try {
                            // Any status other than "1" shows the server's msg as a toast and
                            // leaves the screen unchanged.
                            if (obj.getString("status").equals("1")) {
                                if (flag) {
                                    // All submit values are read before any navigation, so a
                                    // missing key throws into the catch below and the user stays
                                    // on this screen.
                                    String orderidStr = obj.getJSONObject("data").getString("order_id");//订单id

                                    String commit_ye_amountStr = obj.getJSONObject("data").getJSONObject("other").getString("commit_ye_amount");
                                    String commit_silver_amouuntStr = obj.getJSONObject("data").getJSONObject("other").getString("commit_silver_amouunt");
                                    String commit_pointsAmountStr = obj.getJSONObject("data").getJSONObject("other").getString("commit_pointsAmount");
                                    String order_amountStr = obj.getJSONObject("data").getJSONObject("other").getString("order_amount");


                                    String balance_user_integral = obj.getJSONObject("data").getJSONObject("other").getJSONObject("user_among_arr").getString("balance_user_integral");
                                    String silver_ye = obj.getJSONObject("data").getJSONObject("other").getJSONObject("user_among_arr").getString("silver_ye");
                                    String ye = obj.getJSONObject("data").getJSONObject("other").getJSONObject("user_among_arr").getString("ye");

                                    Intent intent = null;
                                    // The screen is chosen from payStatus, which was stored by the
                                    // preview response, not by this submit response.
                                    if (payStatus == 2)
                                        intent = new Intent(PreviewOrderActivity.this, IntegralZonePayActivity.class);
                                    else if (payStatus == 0 || payStatus == 1)
                                        intent = new Intent(PreviewOrderActivity.this, PayOrderActivity.class);//正常pay
                                    intent.putExtra("payStatus", payStatus + "");
                                    intent.putExtra("orderid", orderidStr);
                                    intent.putExtra("commit_ye_amount", commit_ye_amountStr);
                                    intent.putExtra("commit_silver_amouunt", commit_silver_amouuntStr);
                                    intent.putExtra("commit_pointsAmount", commit_pointsAmountStr);
                                    intent.putExtra("order_amount", order_amountStr);
                                    intent.putExtra("balance_user_integral", balance_user_integral);//每个账户的总金额
                                    intent.putExtra("silver_ye", silver_ye);//同上
                                    intent.putExtra("ye", ye);//同上
                                    // finish follows so Back from the payment screen does not
                                    // return to an already submitted preview.
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Preview mode only updates the display and the stored flags;
                                    // the amounts are shown as returned, prefixed with ¥.
                                    totalFreight.setText("¥" + obj.getJSONObject("data").getString("shipping_price"));
                                    totalAmount.setText("¥" + obj.getJSONObject("data").getString("order_amount"));
                                    Log.e("优惠的金额",obj.getJSONObject("data").getString("order_prom_amount"));
                                    order_prom_amount_tv.setText("¥" + obj.getJSONObject("data").getString("order_prom_amount"));

                                    // Both values are kept in fields because the later submit call
                                    // reads them: is_ab for the association code and payStatus for
                                    // choosing the payment screen.
                                    is_ab = obj.getJSONObject("data").getJSONObject("pay").getInt("is_ab");//联商订单数据
                                    payStatus = obj.getJSONObject("data").getJSONObject("pay").getInt("status");
                                    if (is_ab == 1) {
                                        Log.e("is_ab", is_ab+"");
                                        association_ll.setVisibility(View.VISIBLE);
                                    } else {
                                        Log.e("is_ab", is_ab+"");
                                        association_ll.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Toast.makeText(PreviewOrderActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
                // Errors are only logged with body and HTTP code; the displayed amounts and stored
                // flags keep their previous values.
                LogUtils.logE("提交订单onError", response.body() + "_" + response.code());
            }
        });

    }
}
