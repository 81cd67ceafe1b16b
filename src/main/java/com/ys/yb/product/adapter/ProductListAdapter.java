/*
 * Feeds a list with GoodsModel rows; each page of results is appended through addList, and getView
 * binds the picture, name, sales count and price into a reused row view. The ViewHolder stored as
 * the row's tag keeps the looked-up child views, so recycled rows skip findViewById.
 */
package com.ys.yb.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.product.model.GoodsModel;

import java.util.ArrayList;

/**
 * Goods rows of the goods list; pages are appended with addList.
 */
public class ProductListAdapter extends BaseAdapter {

    private ArrayList<GoodsModel> data = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ProductListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Appends rather than replaces, so a refresh must clear getList() first or use a new adapter;
     * addAll throws on a null list.
     */
    public void addList(ArrayList<GoodsModel> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; edits made through it show only after notifyDataSetChanged.
     */
    public ArrayList<GoodsModel> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GoodsModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id; since addList only appends at the end, existing rows keep
        // their ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of item_product_list are not
            // applied to the row.
            convertView = mLayoutInflater.inflate(R.layout.item_product_list, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.des = (TextView) convertView.findViewById(R.id.des);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsModel item = getItem(position);
        new GlideUtil(mContext).loadUrlImage(item.getOriginal_img(), viewHolder.img);
        viewHolder.name.setText(item.getGoods_name());
        // Values are shown as raw text, e.g. price "12.50" gives "¥  12.50"; a null value prints
        // as "null".
        viewHolder.des.setText("销量 " + item.getSales_sum());
        viewHolder.price.setText("¥  " + item.getShop_price());
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name, des, price;
    }
}
