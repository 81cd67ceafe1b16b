/*
 * Shows a vertical list of shops inside a RelativeLayout and opens a shop detail screen when a row
 * is tapped. Every constructor builds the same RecyclerView and adapter through init. Later,
 * setData hands one list both to the adapter and to mData, so the click handler reads the shop id
 * from the very list the rows were drawn from.
 */
package com.ys.yb.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ys.yb.main.adapter.ShopRecyclerAdapter;
import com.ys.yb.shop.activity.ShopDetailActivity;
import com.ys.yb.shop.model.Shop;

import java.util.ArrayList;

public class NearShopView extends RelativeLayout {
    private Context mcontext;
    private RecyclerView                    mRecyclerView;
    private ShopRecyclerAdapter             mShopRecyclerAdapter;
    private ArrayList<Shop>                       mData;


    public NearShopView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public NearShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public NearShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    /**
     * The context is cast to Activity for the adapter, so this view must be created with an
     * Activity context or construction throws ClassCastException.
     */
    private void init(final Context context){
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mShopRecyclerAdapter = new ShopRecyclerAdapter((Activity) context);
        mRecyclerView.setAdapter(mShopRecyclerAdapter);
        mShopRecyclerAdapter.setOnItemClickLitener(new ShopRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(context, ShopDetailActivity.class);
                // The position indexes mData, which is only assigned in setData, so a click relies
                // on setData having run with the list the adapter shows.
                mIntent.putExtra("shopid", mData.get(position).getId());
                context.startActivity(mIntent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    public void setData(ArrayList<Shop> data){
        mData = data;
        mShopRecyclerAdapter.setData(data);
    }
}
