/*
 * Pages through the user's recommendation list from AppUser/getMake, always sending user_type 2
 * and the current page p, and appends each page to data for TuiJianAdapter. The first page loads
 * from initView; load-more bumps p while it is below totalPages, and the success handler updates
 * totalPages from each response. Pull-to-refresh only reloads when nothing is loaded yet. A failed
 * request steps p back so the same page is asked for again.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.ys.yb.user.adapter.TuiJianAdapter;
import com.ys.yb.user.model.TuiJianOne;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐泉界创客
 */
public class TuiJianTypeFourActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grows across pages and is never cleared here; the same list is handed to the adapter after
     * each page.
     */
    private ArrayList<TuiJianOne> data = new ArrayList<>();
    private TuiJianAdapter adapter;
    private ListView data_list;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView back;
    // 数据总页数
    private int totalPages = 1;
    // 当前页数
    private int p = 1;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuijian_type_four);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        data_list = (ListView) findViewById(R.id.data_list);
        adapter = new TuiJianAdapter(this);
        data_list.setAdapter(adapter);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {// 刷新
                // With items already shown, a pull just closes the spinner without fetching; only
                // an empty list triggers initData, using the current p.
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
                // The check happens before the increment. With totalPages 3, pages 2 and 3 are
                // requested; at p 3 loading stops.
                if (p < totalPages) {
                    p++;
                    initData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }

            }
        });
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("user_type", "2");
        map.put("p", p + "");
        NetWorkHttp.getPostReqest(TuiJianTypeFourActivity.this, "AppUser/getMake", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are closed on every response, since the call may come from a
                // refresh, a load-more or the first load.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                LogUtils.logE("泉界创客onSuccess", response.body());
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // This endpoint reports success with status "0"; any other status leaves data
                    // and totalPages unchanged.
                    if (obj.getString("status").equals("0")) {
                        JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
                        // Updated on every successful page, so the load-more limit follows the
                        // server's latest count.
                        totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                        for (int i = 0; i < arr.length(); i++) {
                            // Each element is turned back into JSON text and mapped by Gson to a
                            // TuiJianOne, then appended after the earlier pages.
                            TuiJianOne mTuiJianOne = gson.fromJson(arr.get(i).toString(), TuiJianOne.class);
                            data.add(mTuiJianOne);
                        }
                        adapter.setData(data);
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
                // Undoes the increment done by load-more: if requesting page 3 fails, p returns to
                // 2 and the next load-more asks for page 3 again. At p 1 there is nothing to undo.
                if (p > 1) {
                    p--;
                }
                LogUtils.logE("泉界创客onError", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }
}
