/*
 * Shows withdrawal records in the money-log row. The title is a fixed label, two spaces and the
 * record's status text.
 */
package com.ys.yb.user.adapter;

import android.content.Context;

import com.ys.yb.user.model.TiXian;

import java.util.List;

/**
 * Withdrawal records.
 */
public class TiXianAdapter extends MoneyLogAdapter<TiXian> {

    public TiXianAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the base list with the caller's list itself, not a copy, and redraws.
     */
    public void setData(List<TiXian> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    protected String title(TiXian item) {
        return "提现  " + item.getStatus();
    }

    @Override
    protected String money(TiXian item) {
        return item.getMoney();
    }

    @Override
    protected String time(TiXian item) {
        return item.getAdd_time_show();
    }
}
