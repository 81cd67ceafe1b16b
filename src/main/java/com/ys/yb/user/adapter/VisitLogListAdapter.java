/*
 * Feeds a list of VisitLogListItem records to a list view, one row per record, using the
 * item_product_list layout. setData swaps the backing list and asks the view to redraw. After
 * that, getCount and getItem read that list, and getView fills each row with the item's image,
 * goods name and shop price, reusing rows through a ViewHolder kept in the row's tag.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.user.model.VisitLogListItem;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;

public class VisitLogListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 until setData is called.
     */
    private ArrayList<VisitLogListItem> data = new ArrayList<>();
    private ImageOptions.Builder builder = new ImageOptions.Builder();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public VisitLogListAdapter(Context context) {
        builder.setUseMemCache(true);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Stores the caller's list itself, not a copy; a null list makes the next getCount throw
     * NullPointerException.
     */
    public void setData(ArrayList<VisitLogListItem> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; edits made through it show only after the next
     * notifyDataSetChanged.
     */
    public ArrayList<VisitLogListItem> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VisitLogListItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and its four views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_product_list, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.des = (TextView) convertView.findViewById(R.id.des);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
           convertView.setTag(viewHolder);
        }
        VisitLogListItem item = getItem(position);
        GlideUtil glideUtil = new GlideUtil(mContext);
        glideUtil.loadUrlImage(item.getOriginal_img(),viewHolder.img);
        viewHolder.name.setText(item.getGoods_name());
        // INVISIBLE hides the description but keeps its space, so every row keeps the same layout.
        viewHolder.des.setVisibility(View.INVISIBLE);
        // For a shop price of 12.50 the row shows "¥  12.50", with two spaces after the sign.
        viewHolder.price.setText("¥  "+item.getShop_price());
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
        TextView des;
        TextView price;
    }
}
