/*
 * Lists orders by order number. setData swaps in a new list and refreshes every row. Each bind
 * sets the order number and installs a click listener that reports the row's position to the
 * registered listener, checked at click time. The ViewHolder also holds a check image that
 * subclasses use; this class leaves it as the layout defines it.
 */
package com.ys.yb.marketingactivities.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.marketingactivities.activity.model.AFirstListItemModel;

import java.util.List;

/**
 * A/B zone orders by order number; a tap reports the row's position.
 */
public class AFirstListAdapter extends RecyclerView.Adapter<AFirstListAdapter.ViewHolder> {

    /**
     * Protected so subclasses can read the row's model during binding.
     */
    protected List<AFirstListItemModel> mData = null;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public AFirstListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Stores the caller's list as given; the list may be null, which gives an empty list.
     */
    public void setData(List<AFirstListItemModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_a_first_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.order_sn.setText(mData.get(position).getOrder_sn());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Reports the position captured at bind time, not the order id.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView order_sn;
        /**
         * Bound here but left untouched, so subclasses can show it.
         */
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            order_sn = (TextView) itemView.findViewById(R.id.order_sn);
            check = (ImageView) itemView.findViewById(R.id.check);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
