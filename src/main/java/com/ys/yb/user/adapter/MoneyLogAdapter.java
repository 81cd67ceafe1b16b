/*
 * Base list adapter for money records. Subclasses supply the title, money and time strings for an
 * item, and getView writes them into an item_money_log row. Rows are recycled through a ViewHolder
 * kept in the row's tag, so view lookups happen once per inflated row.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ys.yb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of money records in the item_money_log row: a title, an amount and a time per record.
 */
public abstract class MoneyLogAdapter<T> extends BaseAdapter {

    /**
     * Protected so subclasses can fill the list or replace it. It starts empty, which gives zero
     * rows.
     */
    protected List<T> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    public MoneyLogAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Each hook receives the item at the row's position and returns the text shown for that slot.
     */
    protected abstract String title(T item);

    protected abstract String money(T item);

    protected abstract String time(T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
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
        // All three texts are set on every call, so a recycled row never keeps values from an
        // earlier item.
        T item = getItem(position);
        viewHolder.title.setText(title(item));
        viewHolder.money.setText(money(item));
        viewHolder.time.setText(time(item));
        return convertView;
    }

    static class ViewHolder {
        TextView title, money, time;
    }
}
