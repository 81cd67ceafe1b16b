/*
 * Shows one order's details. The order id from the launching intent is posted to the order_detail
 * endpoint. Gson maps the JSON reply into an OrderListOneItem, whose fields fill the recipient,
 * address, goods rows, totals, times and a status label. initView must run before initData because
 * the response callback writes into the views that initView looks up. Once the order number is on
 * screen, copy_tv copies it to the clipboard, and back closes the screen.
 */
package com.ys.yb.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.order.model.OrderListOneItem;
import com.ys.yb.order.model.OrderListTwoItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private String orderid;
    private ImageView back;
    private LinearLayout content;

    private ImageOptions.Builder builder;
    private TextView totalAmount,totalFreight;
    private OrderListOneItem mOrderListOneItem;
    /**
     * Formats the server's timestamps after they are converted from seconds to milliseconds, using
     * the device's default time zone and a 24-hour clock.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView address_tips;
    private TextView addtime,order_nu,pay_type,pay_time,name,address,order_status_tv;
    private TextView copy_tv;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        // The id is read only here; initData sends it as the "id" request parameter.
        orderid=getIntent().getStringExtra("orderid");
        initView();
    }

    @Override
    public void initView() {
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        back=(ImageView)findViewById(R.id.back);
        totalAmount=(TextView)findViewById(R.id.totalAmount);
        totalFreight=(TextView)findViewById(R.id.totalFreight);
        content=(LinearLayout)findViewById(R.id.content);
        pay_type=(TextView)findViewById(R.id.pay_type);
        pay_time=(TextView)findViewById(R.id.pay_time);
        name=(TextView)findViewById(R.id.name);
        order_status_tv=(TextView)findViewById(R.id.order_status_tv);
        address=(TextView)findViewById(R.id.address);
        address_tips=(TextView)findViewById(R.id.address_tips);
        order_nu=(TextView)findViewById(R.id.order_nu);
        addtime=(TextView)findViewById(R.id.addtime);

        copy_tv=(TextView)findViewById(R.id.copy_tv);

        back.setOnClickListener(this);
        copy_tv.setOnClickListener(this);

        // initData is chained here so the request starts only after every view field is bound.
        initData();
    }

    @Override
    public void initData() {
        Map<String,String> map=new HashMap<>();
        map.put("id",orderid);
        Log.e("订单详情id",orderid);
        // The request runs asynchronously, and the callback below fills the views when the reply
        // arrives, so they show their layout defaults until then.
        NetWorkHttp.getPostReqest(this,"order/order_detail",map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("订单详情onSuccess",response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // Any status other than "1" counts as failure and its "msg" is shown as a
                    // toast. A missing status or msg key throws JSONException, which is only
                    // printed.
                    if (obj.getString("status").equals("1")) {
                        // The order sits under the key "0" of the top-level object, nested again
                        // in "order_info". That sub-object is turned back into a string so Gson
                        // can map it onto the model.
                        mOrderListOneItem = gson.fromJson(obj.getJSONObject("0").getJSONObject("order_info").toString(), OrderListOneItem.class);
                        name.setText(mOrderListOneItem.getConsignee()+" "+mOrderListOneItem.getMobile());
                        address.setText(mOrderListOneItem.getProvince_show()+mOrderListOneItem.getCity_show()+mOrderListOneItem.getRegion_show()+" "+mOrderListOneItem.getAddress());

                        // The amounts, order number, times and status below are also inside this
                        // check, so an order whose goods_list is null shows only the name and
                        // address.
                        if (mOrderListOneItem.getGoods_list()!=null){

                            for (int i=0;i<mOrderListOneItem.getGoods_list().size();i++){
                                OrderListTwoItem mOrderListTwoItem=mOrderListOneItem.getGoods_list().get(i);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The row is inflated with no parent, so its layout params are
                                // supplied at addView. Rows are appended to content and never
                                // cleared, so each successful load adds one row per goods item.
                                View view= LayoutInflater.from(OrderDetailActivity.this).inflate(com.ys.yb.R.layout.item_preview_order,null);
                                ImageView img=(ImageView)view.findViewById(com.ys.yb.R.id.img);
                                // This local name shadows the recipient field name, which was
                                // already filled above.
                                TextView name=(TextView)view.findViewById(com.ys.yb.R.id.name);
                                TextView des=(TextView)view.findViewById(com.ys.yb.R.id.des);
                                TextView price=(TextView)view.findViewById(com.ys.yb.R.id.price);
                                TextView count=(TextView)view.findViewById(com.ys.yb.R.id.count);
                                new GlideUtil(OrderDetailActivity.this).loadUrlImage( mOrderListTwoItem.getImage_url(), img);

                                name.setText(mOrderListTwoItem.getGoods_name());
                                price.setText(mOrderListTwoItem.getGoods_price());
                                count.setText("x"+mOrderListTwoItem.getGoods_num());
                                // Without a spec name, the des view keeps its layout text.
                                if (mOrderListTwoItem.getSpec_key_name()!=null){
                                    des.setText(mOrderListTwoItem.getSpec_key_name());
                                }
                                content.addView(view,lp);
                            }

                            totalAmount.setText(mOrderListOneItem.getOrder_amount());
                            order_nu.setText(mOrderListOneItem.getOrder_sn());
                            // add_time is in seconds, and multiplying by 1000 gives the
                            // milliseconds Date expects; for example, 1500000000 becomes
                            // 1500000000000.
                            addtime.setText(sdf.format(new Date(Long.valueOf(mOrderListOneItem.getAdd_time())*1000)));
                            pay_type.setText(mOrderListOneItem.getPay_name());
                            // A pay_time of "0" marks an unpaid order, so pay_time stays blank
                            // instead of formatting timestamp zero.
                            if(!"0".equalsIgnoreCase(mOrderListOneItem.getPay_time())){
                                pay_time.setText(sdf.format(new Date(Long.valueOf(mOrderListOneItem.getPay_time())*1000)));
                            }
                            // Order of checks matters. An unpaid order shows cancelled if
                            // order_status is "3", else awaiting payment. A paid order is labelled
                            // by shipping_status 0/1/2, except that a shipped or partly shipped
                            // order with order_status "4" falls through to completed.
                            if ("0".equalsIgnoreCase(mOrderListOneItem.getPay_status())){
                                if ("3".equalsIgnoreCase(mOrderListOneItem.getOrder_status())){
                                    order_status_tv.setText("订单已取消");
                                }else {
                                    order_status_tv.setText("待付款");
                                }
                            }else if("1".equalsIgnoreCase(mOrderListOneItem.getPay_status())&&"0".equalsIgnoreCase(mOrderListOneItem.getShipping_status())){
                                order_status_tv.setText("待发货");
                            }else if("1".equalsIgnoreCase(mOrderListOneItem.getPay_status())&&"1".equalsIgnoreCase(mOrderListOneItem.getShipping_status())&&!"4".equals(mOrderListOneItem.getOrder_status())){
                                order_status_tv.setText("已发货");
                            } else if("1".equalsIgnoreCase(mOrderListOneItem.getPay_status())&&"2".equalsIgnoreCase(mOrderListOneItem.getShipping_status())&&!"4".equals(mOrderListOneItem.getOrder_status())){
                                order_status_tv.setText("部分发货");
                            }else if("4".equalsIgnoreCase(mOrderListOneItem.getOrder_status())){
                                order_status_tv.setText("已完成");
                            }

                            totalFreight.setText(mOrderListOneItem.getShipping_price());

                        }

                    }else {
                        WinToast.toast(OrderDetailActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures only log the body and HTTP code; the screen keeps its layout defaults
                // and no toast is shown.
                Log.e("订单详情onError",response.body()+"_"+response.code());
            }
        });
    }



    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.copy_tv:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                // The copied text is whatever order_nu currently shows, which is empty until the
                // detail has loaded.
                if (cm != null) {
                    cm.setText(order_nu.getText().toString());
                    Toast.makeText(this, "已复制", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;


        }
    }
}
