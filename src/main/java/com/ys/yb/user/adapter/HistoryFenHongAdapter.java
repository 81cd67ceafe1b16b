/*
 * Fills the shared money-log row with dividend-index records: a fixed title, the index value as
 * the amount and the display time.
 */
package com.ys.yb.user.adapter;

import android.content.Context;

import com.ys.yb.user.model.FenHong;

import java.util.List;

/**
 * Dividend index history; the caller adds rows through getList.
 */
public class HistoryFenHongAdapter extends MoneyLogAdapter<FenHong> {

    public HistoryFenHongAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the live list, not a copy. Callers that add rows must then call
     * notifyDataSetChanged.
     */
    public List<FenHong> getList() {
        return data;
    }

    @Override
    protected String title(FenHong item) {
        return "分红指数";
    }

    @Override
    protected String money(FenHong item) {
        return item.getFhzs();
    }

    @Override
    protected String time(FenHong item) {
        return item.getAdd_time_show();
    }
}
