/*
 * A RelativeLayout holding a vertical RecyclerView backed by a MiaoShaAdapter, built in code by
 * every constructor. setData stores the list both here and in the adapter. The item click listener
 * reads the stored copy by position to open ProductDetailActivity with that entry's goods id.
 * Clicks therefore assume setData was called with the same list the adapter is showing.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ys.yb.main.adapter.MiaoShaAdapter;
import com.ys.yb.main.model.IndexModel;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.List;

public class MiaoShaView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private MiaoShaAdapter mMiaoShaAdapter;
    private Context mcontext;
    private List<IndexModel.RqtjBean> mData;

    public MiaoShaView(Context context) {
        super(context);
        this.mcontext = context;
        init(this.mcontext);
    }

    public MiaoShaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init(this.mcontext);
    }

    public MiaoShaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init(this.mcontext);
    }

    private void init(final Context context) {
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mMiaoShaAdapter = new MiaoShaAdapter(context);
        mRecyclerView.setAdapter(mMiaoShaAdapter);
        mMiaoShaAdapter.setOnItemClickLitener(new MiaoShaAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                // Appending an empty string turns the id into a String, so an id of 42 is sent as
                // "42".
                intent.putExtra("goodsid", mData.get(position).getGoodsid() + "");
                mcontext.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    public void setData(List<IndexModel.RqtjBean> data) {
        // Kept here so the click handler can map a position back to its bean; if no list was set,
        // any click throws.
        this.mData = data;
        mMiaoShaAdapter.setData(data);
    }
}
