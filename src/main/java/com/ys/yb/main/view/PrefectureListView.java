/*
 * Shows goods as a two-column grid and opens a product detail screen for a tapped item, or a short
 * toast when the item's goods id is "0". setData stores the list and a goods type and also passes
 * the list to the adapter. The click handler then reads both, so the id and type sent in the
 * Intent come from the last setData call.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ys.yb.main.adapter.PrefectureAdapter;
import com.ys.yb.main.model.CartItemGoods;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.List;

public class PrefectureListView extends RelativeLayout {
    private Context mcontext;
    private RecyclerView mRecyclerView;
    private PrefectureAdapter mPrefectureAdapter;
    private List<CartItemGoods> mData;
     private String goodsType;


    public PrefectureListView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public PrefectureListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public PrefectureListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }


    private void init(Context context) {
        mRecyclerView = new RecyclerView(context);
        // Clears any padding, including padding the XML attributes given to the super constructor
        // may have set.
        this.setPadding(0,0,0,0);
        addView(mRecyclerView);
        mPrefectureAdapter = new PrefectureAdapter(mcontext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mcontext, 2));
        mRecyclerView.setAdapter(mPrefectureAdapter);
        mPrefectureAdapter.setOnItemClickLitener(new PrefectureAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A goods id of "0" marks an item no longer on sale; the handler shows the toast
                // and starts no screen.
                if (mData.get(position).getGoods_id().equals("0")) {
                    Toast.makeText(mcontext, "该商品已经下架", Toast.LENGTH_SHORT).show();
                } else {
                    Intent mIntent = new Intent(mcontext, ProductDetailActivity.class);
                    // Prefixing with "" stores the id as a String extra; goodsType is null here
                    // unless setData supplied one.
                    mIntent.putExtra("goodsid", "" + mData.get(position).getGoods_id());
                    mIntent.putExtra("goodsType", goodsType);
                    mcontext.startActivity(mIntent);
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    public void setData(List<CartItemGoods> data,String goodstype){
        goodsType = goodstype;
        mData = data;
        mPrefectureAdapter.setData(data);
    }
}
