/*
 * Lists a user's offline orders as rows showing the receiving shop, amount paid, order number,
 * payment method, pay status and pay time. It reads the same Trading model as TradingListAdapter,
 * but with a different layout, different labels and different payment codes. It hides the time row
 * when no pay time is set.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.user.model.Trading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 加载账户交易明细列表
 */
public class UserOffLineOrderListAdapter extends BaseAdapter {

    private ArrayList<Trading> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private BaseActivity mContext;
    /**
     * Formats pay times in the device's default time zone.
     */
    private java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public UserOffLineOrderListAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = (BaseActivity) mContext;
    }


    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged to redraw.
     */
    public void addList(ArrayList<Trading> list) {
        data.addAll(list);

    }

    public ArrayList<Trading> getList() {
        return data;
    }


    /**
     * Takes the caller's list by reference and redraws at once.
     */
    public void setData(ArrayList<Trading> list){
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Trading getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.user_off_line_order_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            viewHolder.order_amount = (TextView) convertView.findViewById(R.id.order_amount);
            viewHolder.pay_method = (TextView) convertView.findViewById(R.id.pay_method);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.pay_status = (TextView) convertView.findViewById(R.id.pay_status);
            viewHolder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Trading mTrading = getItem(position);


        // The view held as mobile is filled with shop_name in this layout.
        viewHolder.mobile.setText("收款商户："  + mTrading.getShop_name());
        viewHolder.order_amount.setText("用户付款："  + mTrading.getOrder_amount());
        viewHolder.order_sn.setText("订单编号："  + mTrading.getOrder_sn());
        String payMethodStr = "";
        // Payment codes here are "appWeixinPay" and "alipayapp", not the "weixin" and "alipay"
        // that TradingListAdapter checks. Any other code, null included, falls back to the balance
        // label.
        if ("appWeixinPay".equals(mTrading.getPay_code())){
            payMethodStr = "微信支付";
        }else if ("alipayapp".equals(mTrading.getPay_code())){
            payMethodStr = "支付宝支付";
        }else {
            payMethodStr = "余额支付";
        }

        viewHolder.pay_method.setText("支付方式："  + payMethodStr);

        viewHolder.pay_status.setText("支付状态："  + mTrading.getPay_status());


        // pay_time is Unix seconds as text. "0" hides the time row. Any other number, for example
        // "1500000000", makes the row visible again, which a recycled row needs after being
        // hidden, and formats 1500000000000 ms. A null or non-numeric value throws
        // NumberFormatException from Long.valueOf.
        if (Long.valueOf(mTrading.getPay_time()) != 0 ){
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText("支付时间："  +  sdf.format(new Date(Long.valueOf(mTrading.getPay_time()) * 1000L)));
        }else {
            viewHolder.time.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's six text views in its tag.
     */
    static class ViewHolder {
        TextView mobile, order_amount, pay_method,order_sn,time,pay_status;
    }


}
