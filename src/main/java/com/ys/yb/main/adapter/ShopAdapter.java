/*
 * Shows IndexModel.RqtjBean items as RecyclerView rows, using the same item_miaosha_layout row and
 * the same view lookups as MiaoShaAdapter. Each row gets an image from the upload base URL, a name
 * from label1 and a ¥-prefixed price from label2. The first three positions get rank badges.
 * setData swaps the list and triggers a full redraw. A registered OnItemClickLitener is called
 * with the row view and its bind-time position.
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
import com.ys.yb.main.model.IndexModel;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until setData runs, and getItemCount returns zero while null, so onBindViewHolder is
     * only called once a list exists.
     */
    private List<IndexModel.RqtjBean> mData = null;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ShopAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list reference and rebinds every visible row.
     */
    public void setData(List<IndexModel.RqtjBean> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_miaosha_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The fixed upload base URL is joined with the item's image path before loading.
        new GlideUtil(mContext).loadUrlImage("http://api.mall.example/upload/"+ mData.get(position).getImage_url(), holder.iv_goods);
        holder.goods_name.setText(mData.get(position).getLable1());
        // The sign is placed directly before label2, so "35" shows as "¥35".
        holder.goods_x_price.setText("¥" +mData.get(position).getLable2());
        // Positions 0, 1 and 2 get the top1, top2 and top3 badges. The three checks are separate,
        // but at most one can match a given position. Every later position hides the badge, since
        // holders are reused.
        if (position ==0) {
            holder.iv_top.setVisibility(View.VISIBLE);
            new GlideUtil(mContext).loadResImage(R.mipmap.top1, holder.iv_top);
        }if(position ==1){holder.iv_top.setVisibility(View.VISIBLE);
            new GlideUtil(mContext).loadResImage(R.mipmap.top2, holder.iv_top);
             }if(position ==2 ) {
            holder.iv_top.setVisibility(View.VISIBLE);
            new GlideUtil(mContext).loadResImage(R.mipmap.top3, holder.iv_top);
        }if(position > 2) {
            holder.iv_top.setVisibility(View.INVISIBLE);
        }
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound, and the view
                    // passed is the whole row.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero while no list is set, which keeps the RecyclerView from binding any rows.
        return mData != null ? mData.size() : 0;
    }


    /**
     * 自定义 viewholder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goods_name;
        TextView goods_nums;
        TextView goods_x_price;
        TextView goods_price;
        ImageView iv_top;
        ImageView iv_goods;

        /**
         * The views are looked up once when the holder is created, then reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name_id);
            goods_nums = (TextView) itemView.findViewById(R.id.goods_nums_id);
            goods_x_price = (TextView) itemView.findViewById(R.id.goods_x_price_id);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price_id);
            iv_top = (ImageView) itemView.findViewById(R.id.iv_top_id);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods_id);

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
