/*
 * Shows the rows that AppUser/getMake returns for user_type 3, one page at a time, in a ListView
 * under a pull-to-refresh layout. initView finds the views, registers the refresh and load-more
 * listeners and fires the first request. Each successful response updates totalPages and appends
 * its rows to data, which is then handed to the adapter whole. p moves up with load-more and back
 * down on failure, so the page number and the rows on screen stay in step.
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

public class TuiJianTypeTwoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ListView data_list;
    /**
     * Holds every row received so far. It is never cleared in this class, and each response adds
     * to the end of it.
     */
    private ArrayList<TuiJianOne> data = new ArrayList<>();
    private TuiJianAdapter adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Starts at 1, so load-more does nothing but close the footer until a response supplies the
     * real page count.
     */
    private int totalPages = 1;
    /**
     * Current page number, counting from 1, sent as the p parameter on every request.
     */
    private int p = 1;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView, because initView finds its views by id.
        setContentView(R.layout.activity_tuijian_type_two);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        data_list = (ListView) findViewById(R.id.data_list);
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        adapter = new TuiJianAdapter(this);
        data_list.setAdapter(adapter);
        back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh fetches only while the list is empty. After the first rows arrive, it
                // just closes the header and keeps p where it is.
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
                // p is raised before initData reads it. With totalPages 2, a load-more fetches
                // page 2, then they stop.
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
        // user_type 3 picks this screen's group from the same endpoint that the user_type 1 screen
        // uses.
        map.put("user_type", "3");
        map.put("p", p + "");
        NetWorkHttp.getPostReqest(this, "AppUser/getMake", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both the header and the footer are closed before parsing, so whichever gesture
                // started the request, its spinner ends even if parsing fails.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                LogUtils.logE("泉界商家onSuccess", response.body());
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only status "0" is treated as success. Other statuses change nothing: no
                    // rows, no totalPages update, no adapter call.
                    if (obj.getString("status").equals("0")) {
                        JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
                        // Read again on each success, so the load-more limit always follows the
                        // newest count from the server.
                        totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                        for (int i = 0; i < arr.length(); i++) {
                            TuiJianOne mTuiJianOne = gson.fromJson(arr.get(i).toString(), TuiJianOne.class);
                            data.add(mTuiJianOne);
                        }
                        // The adapter is given the full accumulated list, not only the rows from
                        // this page.
                        adapter.setData(data);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing data, list or page key is only printed. p stays
                    // at the page that was just requested.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request takes p back, so a later load-more asks for the same page.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // The guard keeps p at 1 when the first page fails. For example, a failed page-2
                // fetch sets p back to 1.
                if (p > 1) {
                    p--;
                }
                LogUtils.logE("泉界商家onError", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Only back is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
