/*
 * Reuses the parent's binding and also shows the check image, choosing checked or unchecked from
 * the row's flag.
 */
package com.ys.yb.marketingactivities.activity.adapter;

import android.content.Context;
import android.view.View;

import com.ys.yb.R;

/**
 * Assign candidates; the row whose flag is set shows as checked.
 */
public class AssignListAdapter extends AFirstListAdapter {

    public AssignListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set on every bind, because the base layout leaves it as defined and rows are recycled.
        holder.check.setVisibility(View.VISIBLE);
        // Both images are set every time, so a recycled row never keeps another row's state.
        holder.check.setImageResource(mData.get(position).isFlag() ? R.mipmap.pay_checked : R.mipmap.pay_nochecked);
    }
}
