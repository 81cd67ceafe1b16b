/*
 * Shows a paged list of goods from the AppApi/RegGoodList endpoint in a single-column
 * RecyclerView, plus buttons to the in-progress and free-order screens and a rules panel. initView
 * binds the views, sets the refresh and load-more listeners, and makes the first request. initData
 * posts the current page p. Its callback appends the parsed HelpGiveItem rows to list, hands the
 * whole list to the adapter and recomputes totalPages. Load-more advances p and calls initData
 * again, so p, totalPages and list are the state that the listeners and the callback share.
 */
package com.ys.yb.marketingactivities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.main.model.IndexGoosItem;
import com.ys.yb.marketingactivities.activity.adapter.HelpGiveListAdapter;
import com.ys.yb.marketingactivities.activity.model.HelpGiveItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpGiveActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private HelpGiveListAdapter mHelpGiveListAdapter;
    //模拟数据
    private List<IndexGoosItem> data = new ArrayList<>();

    //总页数: the last page known to hold goods
    private int totalPages = 1;
    //当前页
    private int p = 1;
    private TextView guize;
    private LinearLayout guize_ll;

    private HelpGiveItem mHelpGiveItem;
    /**
     * Holds every item gathered across pages; the adapter is always given this whole list, not
     * just the latest page. It is created in initView and is null before that.
     */
    private List<HelpGiveItem> list = null;

    //我的免单
    private ImageView jinxingzhong;
    private ImageView yimiandan;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.help_give_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        list = new ArrayList<>();

        back = (ImageView) findViewById(R.id.back);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        guize = (TextView) findViewById(R.id.guize);
        guize_ll = (LinearLayout) findViewById(R.id.guize_ll);


        jinxingzhong = (ImageView) findViewById(R.id.jinxingzhong);
        yimiandan = (ImageView) findViewById(R.id.yimiandan);

        // A GridLayoutManager with span count 1 lays the items out in a single column, like a
        // vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mHelpGiveListAdapter = new HelpGiveListAdapter(this);
        mRecyclerView.setAdapter(mHelpGiveListAdapter);

        jinxingzhong.setOnClickListener(this);
        yimiandan.setOnClickListener(this);
        guize.setOnClickListener(this);
        guize_ll.setOnClickListener(this);

        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //网路加载……
                if (list.size() > 0) {
                    // With items already on screen, the refresh gesture only closes the spinner;
                    // no request is made, so the list is not reloaded.
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    // Nothing is shown yet, so the list starts again from the first page.
                    p = 1;
                    initData();
                }
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // totalPages is the last page known to hold goods (see onSuccess): load-more
                // fetches the page after it, and stops once a page came back empty.
                if (p <= totalPages) {
                    // Example: page 1 returns 10 goods, so totalPages = 1. Load-more sees 1 <= 1,
                    // moves p to 2 and fetches. If page 2 comes back empty, totalPages stays 1,
                    // and the next load-more sees 2 > 1 and only closes the footer.
                    p++;
                    initData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // First request, for page 1. It is made after list and adapter exist, because the callback
        // fills both.
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("p", p + "");
        //获取网络数据
        NetWorkHttp.getPostReqest(this, "AppApi/RegGoodList", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are closed because the same request serves the first load, a
                // refresh and a load-more, and the callback cannot tell which gesture started it.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();

                // Each page is appended to the list. When status is not "1" the adapter is not
                // updated and keeps its previous items.

                LogUtils.logE("帮帮送onSuccess", response.body());
                try {
                    Gson gson = new Gson();
                    JSONObject obj = new JSONObject(response.body());
                    // getString and getJSONArray throw JSONException when status or data is
                    // missing; the catch below then skips the whole update.
                    if (obj.getString("status").equals("1")) {
                        JSONArray arr = obj.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            // Gson maps each element to a HelpGiveItem. If a later element throws,
                            // the earlier ones are already in list, but the adapter only sees them
                            // on a later successful page.
                            HelpGiveItem mHelpGiveItem = gson.fromJson(arr.getJSONObject(i).toString(), HelpGiveItem.class);
                            list.add(mHelpGiveItem);
                        }
                        mHelpGiveListAdapter.setData(list);
                        // The reply carries no page count: a page with goods may have a next one.
                        totalPages = arr.length() > 0 ? p : p - 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // After a failed request, p has already been advanced by load-more while
                // totalPages is unchanged. Later load-more gestures therefore stop at the guard
                // and do not request that page again.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                LogUtils.logE("onError", response.body() + "＿" + response.code());
            }
        });

    }


    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jinxingzhong:
                //跳转到进行中
                Intent intent = new Intent(this, MyHelpGiveActivity.class);
                intent.putExtra("MyHelpGiveActivityTitle", "进行中");
                startActivity(intent);
                break;
            case R.id.yimiandan:
                //跳转到已免单
                Intent intent2 = new Intent(this, MyHelpGiveActivity.class);
                intent2.putExtra("MyHelpGiveActivityTitle", "已免单");
                startActivity(intent2);
                break;
            case R.id.guize:
                //规则
                guize_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.guize_ll:
                guize_ll.setVisibility(View.GONE);
                break;
        }
    }
}
