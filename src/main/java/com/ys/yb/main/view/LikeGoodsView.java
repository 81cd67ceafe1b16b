/*
 * Shows goods in a two-column grid built in code, with the items and a goods type passed in
 * through setData. Tapping an item opens the product detail screen with its goods id and goods
 * type, or shows a toast when the id is "0".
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

import com.ys.yb.main.adapter.LikeGoodsAdapter;
import com.ys.yb.main.model.IndexGoosItem;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.List;

/*
    可能更喜欢的商品
 */
public class LikeGoodsView extends RelativeLayout {
    private Context mcontext;
    private RecyclerView mRecyclerView;
    private List<IndexGoosItem> mData;
    private LikeGoodsAdapter mLikeGoodsAdapter;
    /**
     * Stored by setData and forwarded on each tap as the "goodsType" extra.
     */
    private String goodsType;

    public LikeGoodsView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public LikeGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public LikeGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context){
        mRecyclerView = new RecyclerView(context);
        setPadding(0,0,0,0);
        addView(mRecyclerView);
        mLikeGoodsAdapter = new LikeGoodsAdapter(mcontext);
        // A span count of 2 puts two items on each row, so five items fill rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mcontext,2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mLikeGoodsAdapter);


        //点击事件
        mLikeGoodsAdapter.setOnItemClickLitener(new LikeGoodsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // mData must be set before a tap. A position here maps straight to the list the
                // adapter shows.
                if (mData.get(position).getGoods_id().equals("0")){
                    Toast.makeText(mcontext, "该商品已经下架", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                    // The empty-string prefix turns the id into a String for the extra, whatever
                    // type getGoods_id returns.
                    intent.putExtra("goodsid",""+mData.get(position).getGoods_id());
                    intent.putExtra("goodsType",goodsType);
                    mcontext.startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Replaces the list and the type together; the adapter receives the same list object.
     */
    public void setData(List<IndexGoosItem> data,String goodsType){
        this.goodsType = goodsType;
        this.mData = data;
        mLikeGoodsAdapter.setData(data);
    }
}
