/*
 * A RelativeLayout that builds its own RecyclerView in code and attaches a BuyCartAdapter to it.
 * All three constructors store the context and run the same setup, so the view is ready whether it
 * is created in code or inflated from XML.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ys.yb.main.adapter.BuyCartAdapter;
import com.ys.yb.main.model.IndexModel;

import java.util.List;

public class BuyCartView extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private BuyCartAdapter mBuyCartAdapter;
    private Context mcontext;

    public BuyCartView(Context context) {
        super(context);
        this.mcontext = context;
        init(this.mcontext);
    }

    public BuyCartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init(this.mcontext);
    }

    public BuyCartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init(this.mcontext);
    }

    /**
     * The RecyclerView is added with default layout params; the LinearLayoutManager lays out items
     * in one vertical list.
     */
    private void init(Context context) {
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        // mcontext was assigned just before init, so it equals the context argument here.
        mBuyCartAdapter = new BuyCartAdapter(mcontext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mBuyCartAdapter);
    }

    public void setData(List<IndexModel.GoodBean.DataBean> list) {

    }
}
