/*
 * Shows a paged list of points-zone goods with pull-to-refresh and load-more. initView wires the
 * refresh layout and back button and then requests page p, starting at 1; each successful response
 * appends its goods to data and hands the whole accumulated list to the list view, while
 * totalPages is updated from the response's page block. Load-more raises p only while it is below
 * totalPages, and a rejected or failed request lowers p again so a retry asks for the same page.
 * Pull-to-refresh only fetches when nothing has been loaded yet.
 */
package com.ys.yb.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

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
import com.ys.yb.common.view.BannerPagerView;
import com.ys.yb.main.model.IndexGoosItem;
import com.ys.yb.main.model.IntegralZoneModel;
import com.ys.yb.main.view.IntegralZoneListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分专区
 */

public class IntegralZoneActivity extends BaseActivity {
    private ImageView back;
    private IntegralZoneModel mIntegralZoneModel;
    private BannerPagerView mBannerPagerView;
    private IntegralZoneListView mIntegralZoneListView;
    /**
     * Starts at 1 so load-more does nothing until a response reports a larger total; with
     * totalPages 3, p can go 1, 2, 3 and after that load-more just ends.
     */
    private int totalPages = 1;
    private int p = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.integral_zone_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        mIntegralZoneListView = (IntegralZoneListView) findViewById(R.id.likegoodsview);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing never clears or reloads a list that already has items; it only
                // retries the first request while data is still empty.
                if (data.size() > 0) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    initData();
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (p < totalPages) {
                    // Advanced before the request, because initData sends the current value of p.
                    // A failed request steps it back.
                    p++;
                    initData();
                }else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    @Override
    public void initData() {
        Map<String,String> map = new HashMap<>();
        // p goes out as a string form field, so its value at call time decides which page is
        // requested.
        map.put("p",""+p);
        NetWorkHttp.getPostReqest(this,  "AppApi/points_index", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are finished on every response because the same method serves
                // the initial load, refresh and load-more.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                LogUtils.logE("积分专区onSuccess", response.body());
                try {
                    Gson gson = new Gson();
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        mIntegralZoneModel = gson.fromJson(obj.getJSONObject("data").toString(), IntegralZoneModel.class);
                        totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                        // Goods are appended, not replaced, and the full list is passed each time,
                        // so the view shows every page loaded so far.
                        data.addAll(mIntegralZoneModel.getGoods_list());
                        mIntegralZoneListView.setData(data, "IntegralZone");
                    } else if (p > 1) {
                        p--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (p > 1) {
                    p--;
                }
                LogUtils.logE("积分专区onError", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
    /**
     * Initialised when the instance is created, so it is non-null before initView's handlers and
     * initData first read it.
     */
    private List<IndexGoosItem> data = new ArrayList<>();
}
