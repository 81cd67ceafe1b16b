/*
 * Shows a screen whose heading comes from the MyHelpGiveActivityTitle intent extra, with a back
 * button and a single-column RecyclerView backed by a MyHelpGiveListAdapter. initData makes no
 * request and the adapter is given no data, so nothing here fills the list.
 */
package com.ys.yb.marketingactivities.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.marketingactivities.activity.adapter.MyHelpGiveListAdapter;

/**
 * 我的帮帮送
 */
public class MyHelpGiveActivity extends BaseActivity {
    private ImageView back;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyHelpGiveListAdapter mMyHelpGiveListAdapter;
    private String MyHelpGiveActivityTitle;
    private TextView title_tv;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // Read before initView runs, so the title is ready when title_tv is bound. A missing extra
        // leaves it null.
        MyHelpGiveActivityTitle = getIntent().getStringExtra("MyHelpGiveActivityTitle");

        setContentView(R.layout.my_help_give_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);


        // Created with only the context; no items are passed to it anywhere in this class.
        mMyHelpGiveListAdapter = new MyHelpGiveListAdapter(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mMyHelpGiveListAdapter);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(MyHelpGiveActivityTitle);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }
}
