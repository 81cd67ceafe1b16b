/*
 * Shows a grid of categories, each with an image and a name. setData swaps in a new list and
 * refreshes every row. Each bind loads the item's image through GlideUtil, sets the name and
 * installs a click listener. The listener reports the item's id, not its position, to the
 * registered listener, which is checked at click time. The list may be null, in which case the
 * grid is empty.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.main.model.ProTypeOne;

import java.util.List;

/**
 * Grid of third-level categories; a tap reports the category id.
 */
public class TypeRightAdapter extends RecyclerView.Adapter<TypeRightAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount then reports 0.
     */
    private List<ProTypeOne> mData = null;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public TypeRightAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setData(List<ProTypeOne> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_type_right, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProTypeOne item = mData.get(position);
        // The server gives a relative image path, which is appended to a fixed host prefix. A new
        // GlideUtil is created for every bind.
        new GlideUtil(mContext).loadUrlImage("http://www.shop.example" + item.getImage(), holder.icon);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The final item captured at bind time means the click reports the id of the
                    // category shown in this row.
                    mOnItemClickLitener.onItemClick(holder.itemView, item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickLitener {
        /**
         * Receives the category's id string rather than a row position.
         */
        void onItemClick(View view, String id);
    }
}
