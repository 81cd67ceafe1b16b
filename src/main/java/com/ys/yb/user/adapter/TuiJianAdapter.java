/*
 * List adapter for referred users. setData replaces the list, and getView fills item_tui_jian
 * rows, recycling each row's ViewHolder through its tag. Each bind loads the head picture as a
 * circle and sets both the name and the mobile line, so a reused row shows only the current user.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.user.model.TuiJianOne;

import java.util.ArrayList;

/**
 * Users I referred: head picture, name (the phone when there is no nickname) and phone.
 */
public class TuiJianAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 before setData. After setData it is the caller's own list.
     */
    private ArrayList<TuiJianOne> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public TuiJianAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setData(ArrayList<TuiJianOne> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TuiJianOne getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_tui_jian, null);
            viewHolder = new ViewHolder();
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TuiJianOne item = getItem(position);
        // The picture address is a fixed upload prefix followed by head_pic exactly as received.
        new GlideUtil(mContext).loadCircleImage("http://api.shopdemo.example/upload/" + item.getHead_pic(), viewHolder.head);
        // TextUtils.isEmpty treats null and "" alike, so a missing nickname also falls back to the
        // mobile.
        viewHolder.name.setText(TextUtils.isEmpty(item.getNickname()) ? item.getMobile() : item.getNickname());
        viewHolder.mobile.setText(item.getMobile());
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name, mobile;
    }
}
