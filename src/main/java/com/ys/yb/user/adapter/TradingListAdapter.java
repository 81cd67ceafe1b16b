/*
 * Shows merchant payment records, one row per Trading: the paying user's mobile, order number,
 * total paid, shop and platform shares, payment channel, pay status and pay time. getView binds
 * rows from the backing list, which addList extends and setData replaces. Times are formatted by
 * one SimpleDateFormat held by the adapter.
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

public class TradingListAdapter extends BaseAdapter {

    private ArrayList<Trading> data = new ArrayList<>();
    /**
     * Uses the device's default time zone and locale.
     */
    private java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater mLayoutInflater;
    private BaseActivity mContext;

    public TradingListAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        // The cast requires a BaseActivity; any other Context throws ClassCastException.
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
    public void setData(ArrayList<Trading> list) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_my_trading, null);
            viewHolder = new ViewHolder();
            viewHolder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            viewHolder.total_money = (TextView) convertView.findViewById(R.id.total_money);

            viewHolder.shop_money = (TextView) convertView.findViewById(R.id.shop_money);
            viewHolder.pt_money = (TextView) convertView.findViewById(R.id.pt_money);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
            viewHolder.pay_status = (TextView) convertView.findViewById(R.id.pay_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Trading trading = getItem(position);
        // A missing user leaves only the label, so rows without a payer still render instead of
        // throwing NullPointerException.
        if (trading.getUser() == null){
            viewHolder.mobile.setText("付款用户:");
        }else{
            viewHolder.mobile.setText("付款用户:" + trading.getUser().getMobile());
        }

        viewHolder.order_sn.setText("订单编号：" + trading.getOrder_sn());
        viewHolder.total_money.setText("用户付款:" + trading.getOrder_amount());

        // Business and platform amounts are printed as the model returns them, with no arithmetic
        // against order_amount.
        viewHolder.shop_money.setText("商铺货款:" + trading.getBusiness());
        viewHolder.pt_money.setText("服务支出:" + trading.getPlatform());
        String statusStr = "";
        // Only the exact codes "weixin" and "alipay" get channel names; any other value, null
        // included, is shown with the balance label.
        if ("weixin".equals(trading.getPay_code())) {
            statusStr = "微信收款";
        } else if ("alipay".equals(trading.getPay_code())) {
            statusStr = "支付宝收款";
        } else {
            statusStr = "余额";
        }
        viewHolder.status.setText("收款通道:" + statusStr);
        // pay_status is shown raw with no label, unlike the other fields.
        viewHolder.pay_status.setText(trading.getPay_status());

        // pay_time is a string of Unix seconds, multiplied by 1000 for Date, e.g. "1500000000"
        // becomes 1500000000000 ms. Zero clears the text. A null or non-numeric value throws
        // NumberFormatException.
        if (Long.valueOf(trading.getPay_time()) != 0) {
            viewHolder.time.setText(sdf.format(new Date(Long.valueOf(trading.getPay_time()) * 1000L)));
        } else {
            viewHolder.time.setText("");
        }

        return convertView;
    }


    /**
     * Holds the row's eight text views in its tag.
     */
    static class ViewHolder {
        TextView mobile, total_money, shop_money, pt_money, status, time, pay_status, order_sn;
    }


}
