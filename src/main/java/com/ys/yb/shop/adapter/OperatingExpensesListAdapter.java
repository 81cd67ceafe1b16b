/*
 * Lists a shop's operating-expense records in the row layout of MoneyLogAdapter and supplies each
 * row's title, amount and time from an OperatingExpensesModel.
 */
package com.ys.yb.shop.adapter;

import android.content.Context;

import com.ys.yb.shop.model.OperatingExpensesModel;
import com.ys.yb.user.adapter.MoneyLogAdapter;

import java.util.ArrayList;

/**
 * Operating-expense records of a shop.
 */
public class OperatingExpensesListAdapter extends MoneyLogAdapter<OperatingExpensesModel> {

    public OperatingExpensesListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the whole list instead of appending and keeps the caller's list object, so later
     * changes the caller makes to it reach this adapter.
     */
    public void setData(ArrayList<OperatingExpensesModel> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    protected String title(OperatingExpensesModel item) {
        return "订单编号：" + item.getOrder_sn();
    }

    @Override
    protected String money(OperatingExpensesModel item) {
        return item.getMoney();
    }

    @Override
    protected String time(OperatingExpensesModel item) {
        return item.getAdd_time_show();
    }
}
