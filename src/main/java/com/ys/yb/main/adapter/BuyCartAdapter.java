/*
 * Binds a list of ProductCar entries to RecyclerView rows inflated from item_buy_list. setData
 * replaces the list and redraws all rows, and getItemCount reports its size, or zero while no list
 * is set. For each row, onBindViewHolder fills in the name, price and amount, and loads an image
 * from the upload base URL. The nested ViewHolder looks up each row's views once when the holder
 * is created.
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
import com.ys.yb.main.model.ProductCar;

import java.util.ArrayList;

public class BuyCartAdapter extends RecyclerView.Adapter<BuyCartAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stays null until setData runs, and getItemCount returns zero in that state, so
     * onBindViewHolder is never reached without a list.
     */
    private ArrayList<ProductCar> mData = null;
    private CityListAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(CityListAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public BuyCartAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list reference itself, then asks the RecyclerView to rebind every
     * visible row.
     */
    public void setData(ArrayList<ProductCar> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public BuyCartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyCartAdapter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_buy_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BuyCartAdapter.ViewHolder holder, final int position) {

        holder.name.setText(mData.get(position).getGoods_name());
        // The currency sign and two spaces come before the raw value, so a price of 12.5 shows as
        // "¥  12.5".
        holder.price.setText("¥  " + mData.get(position).getPrice());
        holder.count.setText(mData.get(position).getAmount());
        // The minus control carries this row's count view as its tag, so a handler that receives
        // only the minus view can reach the count beside it.
        holder.reduce_count.setTag(holder.count);

        // The item's image path is appended to the fixed upload base URL, and a new GlideUtil is
        // created on each bind.
        new GlideUtil(mContext).loadUrlImage("http://api.mall.example/upload/" + mData.get(position).getImage_url(), holder.img);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }


    /**
     * 自定义 viewholder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView des;
        TextView price;
        TextView reduce_count;
        TextView count;
        TextView add_count;
        ImageView status;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            des = (TextView) itemView.findViewById(R.id.des);
            price = (TextView) itemView.findViewById(R.id.price);
            reduce_count = (TextView) itemView.findViewById(R.id.reduce_count);
            count = (TextView) itemView.findViewById(R.id.count);
            add_count = (TextView) itemView.findViewById(R.id.add_count);
            status = (ImageView) itemView.findViewById(R.id.status);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view,int position);
        void onItemLongClick(View view, int position);
    }
}
