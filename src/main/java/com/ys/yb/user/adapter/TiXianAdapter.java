package com.ys.yb.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.user.model.TiXian;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal records.
 */
public class TiXianAdapter extends BaseAdapter {

    private List<TiXian> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public TiXianAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<TiXian> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TiXian getItem(int position) {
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
            convertView = mLayoutInflater.inflate(R.layout.item_money_log, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TiXian item = getItem(position);
        viewHolder.title.setText("提现  " + item.getStatus());
        viewHolder.money.setText(item.getMoney());
        viewHolder.time.setText(item.getAdd_time_show());
        return convertView;
    }

    static class ViewHolder {
        TextView title, money, time;
    }
}
