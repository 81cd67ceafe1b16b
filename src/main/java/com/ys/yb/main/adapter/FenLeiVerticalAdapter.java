/*
 * Backs the right-hand classification list. Each row is a first-level category showing its name
 * and a three-column grid of its sub-categories, built with a fresh TypeRightAdapter. Tapping the
 * row's header or any grid item starts ProductListActivity with a categoryId extra. The header
 * passes the category's own id, and the grid passes the id the sub-adapter reports.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.main.model.ProTypeOne;
import com.ys.yb.product.activity.ProductListActivity;

import java.util.List;

/**
 * 分类右侧的adapter
 */
public class FenLeiVerticalAdapter extends BaseAdapter {

    private List<ProTypeOne> mData;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Holds only the sub-adapter created by the latest getView call; setData clears it before the
     * rows are rebuilt.
     */
    private TypeRightAdapter mTypeRightAdapter;
    private Handler handler;

    public FenLeiVerticalAdapter(Context mContext) {
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    public void setData(List<ProTypeOne> mList) {
        mTypeRightAdapter = null;
        this.mData = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data means no rows; otherwise there is one row per first-level category.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ProTypeOne getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.classify_right_view_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.two_type = (RelativeLayout) convertView.findViewById(R.id.two_type);
            viewHolder.recyclerview = (RecyclerView) convertView.findViewById(R.id.recyclerview);
            convertView.setTag(viewHolder);
        }
        // A new GridLayoutManager and TypeRightAdapter are created on each bind, so a recycled row
        // never keeps the previous category's grid or click listener.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        viewHolder.recyclerview.setLayoutManager(mGridLayoutManager);
        mTypeRightAdapter = new TypeRightAdapter(mContext);
        viewHolder.recyclerview.setAdapter(mTypeRightAdapter);
        mTypeRightAdapter.setData(mData.get(position).getData());
        viewHolder.tv.setText(mData.get(position).getName());
        // The header opens the product list for the whole first-level category, using that
        // category's own id.
        viewHolder.two_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductListActivity.class);
                intent.putExtra("categoryId", mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        // Grid items report a sub-category id as a string, which is passed straight on as
        // categoryId.
        mTypeRightAdapter.setOnItemClickLitener(new TypeRightAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, String id) {
                Intent intent = new Intent(mContext, ProductListActivity.class);
                intent.putExtra("categoryId", id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    static class ViewHolder {
        TextView tv;
        RelativeLayout two_type;
        RecyclerView recyclerview;
    }
}
