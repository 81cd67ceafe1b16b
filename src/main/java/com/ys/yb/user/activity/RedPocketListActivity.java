/*
 * Shows the user's red pockets as a paged list loaded from AppUser/redlist. When it is opened with
 * obtain set to obtainRedPocket, it returns the tapped pocket to the caller. p and totalPages
 * track paging: load-more advances p and fetches that page, each successful reply appends its
 * items to data and updates totalPages, and a failed load steps p back. Pull-to-refresh fetches
 * only while the list is still empty.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.ys.yb.user.adapter.RedPocketListAdapter;
import com.ys.yb.user.model.RedPocketModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPocketListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set from the launching intent; only the value obtainRedPocket turns on item picking.
     */
    private String obtain;
    private ImageView back;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ListView data_list;
    private RedPocketListAdapter adapter;
    /**
     * p is the page last requested, starting at 1. totalPages also starts at 1, so load-more
     * requests nothing until a reply reports the real count.
     */
    private int totalPages = 1,p=1;
    /**
     * Every loaded page is appended here and the list is never cleared, so the adapter always
     * receives all pages so far.
     */
    private ArrayList<RedPocketModel> data = new ArrayList<>();
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.red_pocket_activity_list_layout);
        obtain = getIntent().getStringExtra("obtain");
        initView();
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        back = (ImageView)findViewById(R.id.back);
        data_list = (ListView)findViewById(R.id.data_list);
        adapter = new RedPocketListAdapter(this);
        data_list.setAdapter(adapter);

        back.setOnClickListener(this);
        if("obtainRedPocket".equals(obtain)){
            data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped model goes back under the key data with result code 111, and the
                    // screen closes; PayActivity reads it when request 111 returns.
                    RedPocketModel mRedPocketModel = adapter.getItem(position);
                    Intent intent=new Intent();
                    intent.putExtra("data",mRedPocketModel);
                    setResult(111,intent);
                    finish();
                }
            });
        }

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Once any pocket is loaded, refresh only stops the spinner. While the list is
                // empty it fetches page p again.
                if(data.size() > 0){
                    mSmartRefreshLayout.finishRefresh();
                }else{
                    initData();
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // p is advanced before the request. With totalPages 3, pages 2 and 3 are fetched,
                // then loading stops. After a failed load, the next load-more asks for the
                // same page again.
                if(p < totalPages){
                    p = ++p;
                    initData();
                }else{
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("p", ""+p);
        NetWorkHttp.getPostReqest(this, "AppUser/redlist", map).execute(new StringCallback(){
            @Override
            public void onSuccess(Response<String> response) {
                // Both spinners are stopped first, so they end even when the body cannot be
                // parsed.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                Log.e("红包记录", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            Gson gson = new Gson();
                            if (obj.getString("status").equals("1")) {//请求成功
                                JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
                                totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                                for (int i=0;i<arr.length();i++){
                                    RedPocketModel item = gson.fromJson(arr.getJSONObject(i).toString(), RedPocketModel.class);
                                    data.add(item);
                                }
                                adapter.setData(data);
                            } else {
                                // Any other status shows the server's msg and leaves data
                                // unchanged.
                                Toast.makeText(RedPocketListActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(RedPocketListActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RedPocketListActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();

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
                // The guard keeps p from going below 1.
                if(p > 1){
                    p--;
                }
                if(response!=null){
                    Log.e("红包记录onError",response.body()+"_"+response.code());
                }
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
