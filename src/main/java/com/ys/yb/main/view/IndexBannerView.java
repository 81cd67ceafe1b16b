/*
 * Wraps a horizontal RecyclerView, created in code rather than inflated, that lists the ad entries
 * given to setData. Tapping an entry opens the product detail screen with its goods id, or shows a
 * toast when the id is "0".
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
import android.widget.Toast;

import com.ys.yb.main.adapter.IndexBannerViewAdapter;
import com.ys.yb.main.model.AdModel;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.List;

public class IndexBannerView extends RelativeLayout {
    private Context mcontext;
    private RecyclerView mRecyclerView;
    private IndexBannerViewAdapter mIndexBannerViewAdapter;

    private List<AdModel> mData = null;

    public IndexBannerView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public IndexBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public IndexBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context){
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        // The context is cast to Activity here and for the adapter, so this view can only be built
        // with an Activity context; any other context throws ClassCastException.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager((Activity) context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mIndexBannerViewAdapter = new IndexBannerViewAdapter((Activity)context);
        mRecyclerView.setAdapter(mIndexBannerViewAdapter);
        //点击事件
        mIndexBannerViewAdapter.setOnItemClickLitener(new IndexBannerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // mData is null until setData runs. A position here indexes the same list the
                // adapter was given.
                if (mData.get(position).getGoods_id().equals("0")){
                    Toast.makeText(mcontext, "该商品已下架", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                    intent.putExtra("goodsid",mData.get(position).getGoods_id());
                    mcontext.startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Keeps the list for click lookups and passes the same reference to the adapter, so both read
     * the same entries.
     */
    public void setData(List<AdModel> mData){
        this.mData = mData;
        mIndexBannerViewAdapter.setData(mData);
    }
}
