/*
 * Shows paged order records from AppUser/userofflineorder in a ListView inside a pull-to-refresh
 * layout. initView sets up the back button, the refresh and load-more listeners and the first
 * request. initData posts only the page number p, and its callback parses order_list, updates
 * totalPages and appends each row to data before passing the whole list to the adapter. A
 * non-success status, or data that will not parse, is reported to the user as a toast. A network
 * failure lowers p so the same page can be requested again.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.ys.yb.user.adapter.UserOffLineOrderListAdapter;
import com.ys.yb.user.model.Trading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOffLineOrderActivity extends BaseActivity {
    private ImageView back;
    private ListView data_list;
    private UserOffLineOrderListAdapter adapter;
    /**
     * Starts at 1, so load-more stays inactive until a response reports more pages.
     */
    private int totalPages = 1;
    /**
     * Page number sent as p, counting from 1. It goes up on load-more and down on a failed
     * request, but not below 1.
     */
    private int p = 1;
    /**
     * Collects the rows from all fetched pages. Nothing in this class clears it.
     */
    private ArrayList<Trading> data = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // initView needs this layout in place first, because it looks up views by id.
        setContentView(R.layout.user_off_line_order_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        back = (ImageView) findViewById(R.id.back);
        data_list = (ListView) findViewById(R.id.data_list);
        adapter = new UserOffLineOrderListAdapter(this);
        data_list.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A pull only starts a request while data is empty; otherwise it just closes the header.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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
                // p is increased before the request, so with totalPages 3 load-mores fetch pages
                // 2 and 3.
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
        // Only the page number is sent, with no user_type, unlike the getMake screens.
        map.put("p", p + "");
        NetWorkHttp.getPostReqest(this, "AppUser/userofflineorder", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are closed before any parsing, so neither spinner is left
                // running whatever the body contains.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                Log.e("线下扫码付款记录", response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        // The two try blocks handle different failures. A body that is not JSON at
                        // all goes to the outer catch and is only printed. A missing key or a bad
                        // row inside valid JSON goes to the inner catch and shows the data-error
                        // toast.
                        try {
                            Gson gson = new Gson();
                            // Success here is status "1". For any other status, the server's msg
                            // text is shown as a toast and nothing else changes.
                            if (obj.getString("status").equals("1")) {
                                JSONArray arr = obj.getJSONObject("data").getJSONArray("order_list");
                                // Updated on every successful page, so the load-more check in
                                // initView uses the latest count.
                                totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                                for (int i = 0; i < arr.length(); i++) {
                                    // Each element is read with getJSONObject, so an element that
                                    // is not an object throws. When that happens, the rows added
                                    // before it stay in data, but the adapter is not updated for
                                    // this response.
                                    Trading item = gson.fromJson(arr.getJSONObject(i).toString(), Trading.class);
                                    data.add(item);
                                }
                                // The full list so far is passed to the adapter, so earlier pages
                                // stay visible.
                                adapter.setData(data);
                            } else {
                                Toast.makeText(UserOffLineOrderActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(UserOffLineOrderActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UserOffLineOrderActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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
                // Takes back the increment from load-more. For example, if page 2 fails, p returns
                // to 1 and the next load-more requests page 2 again.
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
