/*
 * Feeds a horizontal RecyclerView of product types, each row showing a name and an icon. The icon
 * is loaded with xUtils from a fixed host plus the item's image path. An item's flag chooses the
 * checked look (white text on the checked background) or the unchecked look (black text on the
 * plain one). The adapter only reads that flag and never changes it. An optional listener gets the
 * row view and position on click.
 */
package com.ys.yb.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.main.model.ProTypeTwo;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HorizontalTypeAdapter extends RecyclerView.Adapter<HorizontalTypeAdapter.ViewHolder> {
    private List<ProTypeTwo> mData = null;
    private Context mContext;
    /**
     * Image options shared by every row: fit-center for the loaded icon, center-crop for the
     * placeholder, default_picture while loading and on failure, and memory caching.
     */
    private org.xutils.image.ImageOptions.Builder builder;
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HorizontalTypeAdapter(Context context) {
        builder = new org.xutils.image.ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        builder.setUseMemCache(true);
        this.mContext = context;
    }


    /**
     * Replaces the whole list and redraws every row; a null list shows nothing, because
     * getItemCount treats it as empty.
     */
    public void setData(List<ProTypeTwo> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public HorizontalTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalTypeAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_type_layout, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final HorizontalTypeAdapter.ViewHolder holder, final int position) {
        holder.tv_name_type.setText(mData.get(position).getName());
        // Both branches set the text color and the background, so a recycled row never keeps the
        // previous item's checked style.
        if (mData.get(position).isFlag()) {
            holder.tv_name_type.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.ll.setBackgroundResource(R.mipmap.horizontal_type_item_check_bg);
        } else {
            holder.tv_name_type.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.ll.setBackgroundResource(R.mipmap.horizontal_type_item_nocheck_bg);
        }
        // builder.build() runs on each bind and produces options from the same settings configured
        // in the constructor.
        x.image().bind(holder.type_icon, "http://www.shop.example" + mData.get(position).getImage(), builder.build());
        // Rows get a click handler only if a listener was registered before binding; position is
        // fixed per bind.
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
        TextView tv_name_type;
        ImageView type_icon;
        LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_type = (TextView) itemView.findViewById(R.id.tv_name_type);
            type_icon = (ImageView) itemView.findViewById(R.id.type_icon);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }

    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
