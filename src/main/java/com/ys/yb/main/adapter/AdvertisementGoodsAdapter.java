/*
 * Feeds a RecyclerView with advertised goods from a list of AdModel. Each row shows an image
 * loaded through GlideUtil from a fixed host plus the model's ad code, the goods name, and a price
 * whose format depends on the buy class. Callers replace the whole list with setData, which
 * redraws. They may also register a listener that receives the row view and its adapter position
 * on click.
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
import com.ys.yb.main.model.AdModel;

import java.util.List;

public class AdvertisementGoodsAdapter extends RecyclerView.Adapter<AdvertisementGoodsAdapter.ViewHolder> {


    /**
     * Null until setData is called; getItemCount treats null as an empty list, so the adapter can
     * be attached before data arrives.
     */
    private List<AdModel> mData = null;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The context is kept for inflating rows in onCreateViewHolder and for creating a GlideUtil on
     * each bind.
     */
    public AdvertisementGoodsAdapter(Context context) {
        super();
        this.mContext = context;
    }


    public void setData(List<AdModel> models) {
        mData = models;
        notifyDataSetChanged();
    }

    @Override
    public AdvertisementGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvertisementGoodsAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.advertisement_goods_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdvertisementGoodsAdapter.ViewHolder holder, final int position) {
        // Center-crop is set on every bind so the image fills the view and any overflow is cut
        // off.
        holder.iv_goods.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Rows whose ad code is null skip the image request entirely; otherwise the code is
        // appended to the fixed host to form the request.
        if (mData.get(position).getAd_code() != null) {
            new GlideUtil(mContext).loadUrlImage("http://www.shop.example"+mData.get(position).getAd_code(),holder.iv_goods);
        }
        holder.goods_name.setText(mData.get(position).getGoods_name());
        // Buy class "0" shows the price followed by a points label, and "1" shows it after the ¥
        // sign. The comparison ignores case, and any other value leaves goods_nums untouched.
        if(mData.get(position).getBuy_class().equalsIgnoreCase("0")){
            holder.goods_nums.setText(mData.get(position).getPrice()+"积分");
        }else if(mData.get(position).getBuy_class().equalsIgnoreCase("1")){
            holder.goods_nums.setText("¥"+mData.get(position).getPrice());
        }
        // The click handler is attached only if a listener was registered before this bind.
        // Position is captured per bind, so rebinding a recycled holder replaces the old closure.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int ln = 0;
        if (mData != null) {
            ln = mData.size();
        }
        return ln;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goods_name, goods_nums, goods_price;
        ImageView iv_goods;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name_id);
            goods_nums = (TextView) itemView.findViewById(R.id.goods_nums_id);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price_id);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods_id);
        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
