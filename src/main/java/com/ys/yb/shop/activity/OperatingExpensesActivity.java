/*
 * Shows a paged list of settlement records fetched from the AppUser/settlementlist endpoint, with
 * pull-to-refresh and load-more. The page and totalPages fields are shared between the listeners
 * and the request callback. Load-more raises page before calling initData. The success callback
 * reads totalPages from the response and appends each parsed record to the list it hands to the
 * adapter. The error callback lowers page again, and every callback ends both the refresh and the
 * load-more animation, whichever one started the request.
 */
package com.ys.yb.shop.activity;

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
import com.ys.yb.shop.adapter.OperatingExpensesListAdapter;
import com.ys.yb.shop.model.OperatingExpensesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//营业款记录
public class OperatingExpensesActivity extends BaseActivity {
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView back;
    private ListView data_list;
    private OperatingExpensesListAdapter adapter;
    /**
     * Starts at 1, so the first load-more check page < totalPages fails until a response replaces
     * it with the server's count.
     */
    private int totalPages = 1;//总页数
    private int page = 1; //第几页
    /**
     * Holds every page received. Entries are only appended and never cleared, and the same list
     * object is passed to the adapter each time.
     */
    private ArrayList<OperatingExpensesModel> data = new ArrayList<>();
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.operating_expenses_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back = (ImageView) findViewById(R.id.back);
        data_list = (ListView) findViewById(R.id.data_list);
        adapter = new OperatingExpensesListAdapter(this);
        data_list.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh requests only when nothing is loaded yet. Once any record is
                // shown, it just stops the spinner, so the list is not fetched again.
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
                // Example: with totalPages 3, pulls at page 1 and page 2 request pages 2 and 3. At
                // page 3 the pull just ends the load-more animation.
                if (page < totalPages) {
                    page = page + 1;
                    initData();
                } else {//到达最大分页
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
        // Loads the first page as soon as the views are wired.
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // The current page number goes to the server as the string parameter p.
        map.put("p", page+"");
        NetWorkHttp.getPostReqest(this, "AppUser/settlementlist", map).execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                // Both finish calls run whichever gesture started the request, so neither
                // indicator stays spinning.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                Log.e("营业款记录", response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null){
                        try {
                            Gson gson = new Gson();
                            // A missing status, data, order_list or page key throws JSONException,
                            // and the catch below turns it into a data-error toast. A status other
                            // than "1" shows the server's msg instead.
                            if (obj.getString("status").equals("1")){
                                JSONObject data1 = obj.getJSONObject("data");
                                JSONArray arr = data1.getJSONArray("order_list");
                                // totalPages is read again on each successful page, so the
                                // load-more check uses the latest count.
                                totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                                for (int i = 0; i < arr.length(); i++) {
                                    OperatingExpensesModel item = gson.fromJson(arr.getJSONObject(i).toString(), OperatingExpensesModel.class);
                                    data.add(item);
                                }
                                adapter.setData(data);
                            }else {
                                Toast.makeText(OperatingExpensesActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(OperatingExpensesActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(OperatingExpensesActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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
                // A failed load-more gives its page back, so the next pull asks for it again.
                if (page > 1) {
                    page = page - 1;
                }
                if (response != null) {
                    Log.e("营业款记录onError", response.body() + "_" + response.code());
                }
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
