/*
 * Shows a list of orders fetched in one GET from "Region/first_list" and opens ABFirstActivity for
 * the tapped order, passing that order's order_sn. initView sets up the views and listeners and
 * then calls initData once, and pull-to-refresh calls initData again. The success callback
 * rebuilds mList from the "data" array and hands it to the adapter. The click handler reads the
 * same mList by position, so mList and the adapter rows must stay in step. Load-more never sends a
 * request, because each fetch already returns the whole list.
 */
package com.ys.yb.marketingactivities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.ys.yb.marketingactivities.activity.adapter.AFirstListAdapter;
import com.ys.yb.marketingactivities.activity.model.AFirstListItemModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABFirstListActivity extends BaseActivity {

    private ImageView back;
    private SmartRefreshLayout mSmartRefreshLayout;
    private AFirstListAdapter mAFirstListAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Holds the parsed rows. It is created in initView before the first request, refilled in place
     * by initData and read by position in the click handler.
     */
    private List<AFirstListItemModel> mList;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.ab_first_list_activity_layout);
        initView();
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void initView() {
        mList = new ArrayList<>();
        back = findViewById(R.id.back);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAFirstListAdapter = new AFirstListAdapter(this);
        mSmartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        mRecyclerView.setAdapter(mAFirstListAdapter);
        mAFirstListAdapter.setOnItemClickLitener(new AFirstListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ABFirstListActivity.this, ABFirstActivity.class);
                // The position is applied to mList, so it is only correct while the adapter's rows
                // come from the last setData(mList).
                intent.putExtra("order_sn",mList.get(position).getOrder_sn());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // There is no paging, so the footer is closed at once and the load-more gesture
                // does not keep spinning.
                mSmartRefreshLayout.finishLoadMore();
            }
        });
        // The first load starts after every view and listener is assigned, so the callback finds
        // mSmartRefreshLayout and the adapter already set.
        initData();
    }

    @Override
    public void initData() {
        NetWorkHttp.getGetRequest(this, "Region/first_list").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are stopped before parsing, so a body that fails to parse still
                // ends whichever gesture started this request.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                String str = response.body();
                Log.e("A区列表",str);
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj!=null){
                        try{
                            // getString throws if "status" is missing. The inner catch turns that,
                            // a missing "data" or "msg", or a Gson failure into the data-error
                            // toast.
                            if (obj.getString("status").equals("1")){
                                JSONArray arr = obj.getJSONArray("data");
                                // Cleared only on status "1", so an error status keeps the
                                // previous entries on screen; an unreadable item leaves those read
                                // before it.
                                mList.clear();
                                for (int i = 0; i < arr.length(); i++) {
                                    // Each array element is turned back into JSON text, and Gson
                                    // maps it field by field onto AFirstListItemModel.
                                    AFirstListItemModel item = gson.fromJson(arr.get(i).toString(), AFirstListItemModel.class);
                                    mList.add(item);
                                }
                                mAFirstListAdapter.setData(mList);
                            }else {
                                Toast.makeText(ABFirstListActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // The adapter shows mList itself, which may have been cleared and part refilled.
                            mAFirstListAdapter.notifyDataSetChanged();
                            Toast.makeText(ABFirstListActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ABFirstListActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached only when the body is not a JSON object. No toast is shown and the
                    // list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Refresh and load-more are both finished on failure as well, otherwise the header
                // would keep spinning.
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });
    }
}
