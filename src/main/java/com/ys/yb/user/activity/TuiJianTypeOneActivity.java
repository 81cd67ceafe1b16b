/*
 * Shows the rows that AppUser/getMake returns for user_type 1, one page at a time, in a ListView
 * inside a pull-to-refresh layout. initView finds the views, sets up the listeners and starts the
 * first fetch. initData posts the current page number p, and its callback reads totalPages and
 * appends each parsed row to data before giving the whole list to the adapter. Load-more raises p
 * and fetches again while p is below totalPages, and a failed request lowers p again.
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

public class TuiJianTypeOneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TuiJianAdapter adapter;
    /**
     * Starts at 1, so a load-more before any response has arrived is refused and only closes the
     * footer.
     */
    private int totalPages = 1;
    /**
     * Page number sent to the server, counting from 1. Load-more raises it and an error lowers it,
     * but only while it is above 1, so it never drops below 1 through these paths.
     */
    private int p = 1;
    /**
     * Holds the rows from every page fetched so far. It is never cleared in this class, so each
     * page adds to what is already shown.
     */
    private ArrayList<TuiJianOne> data = new ArrayList<>();
    private ListView data_list;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout has to be set before initView, because initView looks up its views by id.
        setContentView(R.layout.activity_tuijian_type_one);
        initView();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        back = (ImageView) findViewById(R.id.back);
        data_list = (ListView) findViewById(R.id.data_list);
        adapter = new TuiJianAdapter(this);
        data_list.setAdapter(adapter);
        back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only fetches when nothing has loaded yet. Once data has rows, it
                // just closes the header and leaves p and the list unchanged.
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
                // With totalPages 3, successive load-mores request pages 2 and 3; after that p
                // is 3 and only the footer is closed.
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
        // user_type picks which group getMake returns; the activity for user_type 3 uses the same
        // request with a different value.
        map.put("user_type", "1");
        map.put("p", p + "");
        NetWorkHttp.getPostReqest(this, "AppUser/getMake", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are closed before parsing, so a bad body or an unexpected status
                // still stops the spinner.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                LogUtils.logE("泉界会员onSuccess", response.body());
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only status "0" counts as success here. Any other status leaves data,
                    // totalPages and the adapter as they were.
                    if (obj.getString("status").equals("0")) {
                        JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
                        // Overwritten from every successful response, so the load-more limit
                        // follows the latest page count from the server.
                        totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                        for (int i = 0; i < arr.length(); i++) {
                            TuiJianOne mTuiJianOne = gson.fromJson(arr.get(i).toString(), TuiJianOne.class);
                            data.add(mTuiJianOne);
                        }
                        // The whole list so far is passed to the adapter, not just this page's
                        // rows.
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
                // Undoes the increment made by load-more. For example, if fetching page 3 fails, p
                // goes back to 2, so the next load-more asks for page 3 again.
                if (p > 1) {
                    p--;
                }
                LogUtils.logE("泉界会员onError", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        // back is the only view that uses this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
