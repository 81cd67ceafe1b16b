/*
 * RecyclerView adapter that binds each ledger entry's description, amount and display time into an
 * item_money_log row. The list arrives through setData.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.user.model.LiuShui;

import java.util.List;

/**
 * Income ledger rows.
 */
public class LiuShuiAdapter extends RecyclerView.Adapter<LiuShuiAdapter.ViewHolder> {

    /**
     * Starts null, which getItemCount treats as zero rows, so the adapter can be attached before
     * any data arrives.
     */
    private List<LiuShui> mData = null;
    private Context mContext;

    public LiuShuiAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and refreshes every row. Later changes made to that
     * same list need another notify call.
     */
    public void setData(List<LiuShui> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_money_log, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiuShui item = mData.get(position);
        holder.title.setText(item.getDesc());
        holder.money.setText(item.getMoney());
        holder.time.setText(item.getAdd_time_show());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Each holder looks up its three views once and reuses them on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, money, time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            money = (TextView) itemView.findViewById(R.id.money);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
