/*
 * Shows a user's collected products as rows with image, name, a sales line and price, backed by a
 * list that setData swaps in whole. getView reuses tagged row views through the ViewHolder and
 * loads each product image by URL through GlideUtil.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.user.model.CollectionItem;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;

public class CollectionListAdapter extends BaseAdapter {

    private ArrayList<CollectionItem> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ImageOptions.Builder builder;

    /**
     * Sets up an xUtils ImageOptions builder with memory caching, center-crop scaling and the
     * default picture for the loading and failure states, then stores the inflater and context.
     */
    public CollectionListAdapter(Context mContext) {
        this.builder = new ImageOptions.Builder();
        builder.setUseMemCache(true);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }


    /**
     * Keeps the caller's list by reference rather than copying it, then redraws; a null list makes
     * getCount throw NullPointerException.
     */
    public void setData(ArrayList<CollectionItem> list) {
        data = list;
        notifyDataSetChanged();
    }

    public ArrayList<CollectionItem> getList() {
        return data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CollectionItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_product_list, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.des = (TextView) convertView.findViewById(R.id.des);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CollectionItem item = getItem(position);

        // A new GlideUtil is built on each bind, with original_img as the image URL.
        new GlideUtil(mContext).loadUrlImage(item.getOriginal_img(), viewHolder.img);

        viewHolder.name.setText(item.getGoods_name());
        // The sales line shows the is_on_sale value after its label, and the price is prefixed
        // with a yuan sign and two spaces.
        viewHolder.des.setText("销量 " + item.getIs_on_sale());
        viewHolder.price.setText("¥  " + item.getShop_price());

        return convertView;
    }

    static class ViewHolder {
        TextView name, des, price;
        LinearLayout ll;
        ImageView img;
    }


}
