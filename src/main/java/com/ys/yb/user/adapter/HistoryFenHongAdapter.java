package com.ys.yb.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.user.model.FenHong;

import java.util.ArrayList;
import java.util.List;

/**
 * Dividend index history; the caller adds rows through getList.
 */
public class HistoryFenHongAdapter extends BaseAdapter {

    private List<FenHong> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public HistoryFenHongAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List<FenHong> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FenHong getItem(int position) {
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
        FenHong item = getItem(position);
        viewHolder.title.setText("分红指数");
        viewHolder.money.setText(item.getFhzs());
        viewHolder.time.setText(item.getAdd_time_show());
        return convertView;
    }

    static class ViewHolder {
        TextView title, money, time;
    }
}
