/*
 * Shows goods rows using the shared product-list layout. setData swaps in a new list and
 * refreshes. Each bind loads the full image URL, sets the name, hides the description and prefixes
 * the price. No click handling is installed.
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
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.marketingactivities.activity.model.HelpGiveItem;

import java.util.List;

/**
 * Goods rows of the help-give list.
 */
public class HelpGiveListAdapter extends RecyclerView.Adapter<HelpGiveListAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount then reports 0.
     */
    private List<HelpGiveItem> mData = null;
    private Context mContext;

    public HelpGiveListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<HelpGiveItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HelpGiveItem item = mData.get(position);
        // Passes original_img unchanged, so it must already be a full URL.
        new GlideUtil(mContext).loadUrlImage(item.getOriginal_img(), holder.img);
        holder.name.setText(item.getGoods_name());
        // INVISIBLE keeps the description's space in the layout, unlike GONE, so rows keep the
        // same height.
        holder.des.setVisibility(View.INVISIBLE);
        // Example: shop_price "12.00" shows as "¥  12.00", with two spaces after the sign.
        holder.price.setText("¥  " + item.getShop_price());
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, des, price;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            des = (TextView) itemView.findViewById(R.id.des);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
