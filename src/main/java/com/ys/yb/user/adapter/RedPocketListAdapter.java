/*
 * Lists a user's red packets, one row per RedPocketModel, showing amount, validity period and a
 * type label. Data arrives either appended through addList or swapped in whole through setData.
 * getView reads each row straight from the backing list and reuses tagged views.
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
import com.ys.yb.user.model.RedPocketModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 加载红包列表
 */
public class RedPocketListAdapter extends BaseAdapter {

    private ArrayList<RedPocketModel> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private BaseActivity mContext;
    private java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RedPocketListAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        // The cast requires a BaseActivity; any other Context throws ClassCastException.
        this.mContext = (BaseActivity) mContext;
    }


    /**
     * Appends without notifying, so callers must call notifyDataSetChanged afterwards, unlike
     * setData, which notifies itself.
     */
    public void addList(ArrayList<RedPocketModel> list) {
        data.addAll(list);
    }

    public ArrayList<RedPocketModel> getList() {
        return data;
    }

    /**
     * Adopts the given list by reference, so later addList calls add into the caller's list.
     */
    public void setData(ArrayList<RedPocketModel> list) {
        data = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RedPocketModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Untagged views are inflated fresh, so the holder cast only sees views created here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_red_pocket_lsit, null);
            viewHolder = new ViewHolder();
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.red_pocket_type = (TextView) convertView.findViewById(R.id.red_pocket_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The amount gets a red-packet suffix, and validity joins take_time_show and end_time_show
        // exactly as the model returns them. Type codes "0" to "5" each map to one label, compared
        // ignoring case. Any other code, or null, sets no text, so the label keeps whatever the
        // inflated or recycled view already held.
        RedPocketModel mRedPocketModel = data.get(position);
        // 金额。。。
        viewHolder.money.setText(mRedPocketModel.getCommit_money() + "元红包");
        // 日期。。。
        viewHolder.time.setText("有效期：" + mRedPocketModel.getTake_time_show() + "至" + mRedPocketModel.getEnd_time_show());
        // 类型。
        if ("0".equalsIgnoreCase(mRedPocketModel.getType())) {
            viewHolder.red_pocket_type.setText("签到红包");
        } else if ("1".equalsIgnoreCase(mRedPocketModel.getType())) {
            viewHolder.red_pocket_type.setText("订单支付红包");
        } else if ("2".equalsIgnoreCase(mRedPocketModel.getType())) {
            viewHolder.red_pocket_type.setText("分享红包");
        } else if ("3".equalsIgnoreCase(mRedPocketModel.getType())) {
            viewHolder.red_pocket_type.setText("注册红包");
        } else if ("4".equalsIgnoreCase(mRedPocketModel.getType())) {
            viewHolder.red_pocket_type.setText("地图红包");
        } else if ("5".equalsIgnoreCase(mRedPocketModel.getType())) {
            viewHolder.red_pocket_type.setText("抽奖红包");
        }


        return convertView;
    }

    /**
     * Holds the row's three text views in its tag.
     */
    static class ViewHolder {
        TextView money, time,red_pocket_type;
    }


}
