/*
 * Shows a paged income log in a RecyclerView with pull-to-refresh and load-more. initData posts
 * the current page number and, on success, reads the item array and last_page from the nested
 * "data" object and appends items to mData before handing the list to the adapter. page, lastPage
 * and dataFlag are shared between the two refresh listeners and the response callbacks: they
 * decide which page is asked for next and whether a response is appended.
 */
package com.ys.yb.user.activity;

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
import com.ys.yb.user.adapter.LiuShuiAdapter;
import com.ys.yb.user.model.LiuShui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLiuShuiListActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LiuShuiAdapter mLiuShuiAdapter;
    /**
     * One-based page number sent with the next request.
     */
    private int page = 1;
    /**
     * Set from last_page in each successful response; load-more stops once page reaches it.
     */
    private int lastPage = 1;
    /**
     * Read by the response handler to decide whether parsed items are appended to mData.
     */
    private boolean dataFlag = true;
    /**
     * Accumulates items across pages; the adapter is always given this whole list.
     */
    private List<LiuShui> mData = null;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_liu_shui);
        initView();
    }

    @Override
    public void initView() {
        mData = new ArrayList<>();
        back = (ImageView) findViewById(R.id.back);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        mLiuShuiAdapter = new LiuShuiAdapter(this);
        mRecyclerView.setAdapter(mLiuShuiAdapter);
        back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // The request above is asynchronous, so its response sees the value set here. With
                // items already listed, the refreshed page is not appended; with an empty list it
                // is.
                if(mData.size()>0){
                    dataFlag = false;
                }else{
                    dataFlag = true;
                }
            }
        });


        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: after the first response gives last_page 3, two load-mores ask for
                // pages 2 and 3. A third only stops the spinner without a request.
                if(page<lastPage){
                    page++;
                    dataFlag = true;
                    initData();
                }else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        NetWorkHttp.getPostReqest(MyLiuShuiListActivity.this, "user/incomelog", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Both spinners are stopped first, so they end even when the body fails to
                        // parse.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();

                        String str = response.body();
                        Log.e("收益流水",str);
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(str);
                            if(obj!=null){
                                try{
                                    if(obj.getString("status").equals("1")){

                                        Log.e("收益流水",obj.toString());
                                        JSONArray arr = obj.getJSONObject("data").getJSONArray("data");
                                        lastPage = obj.getJSONObject("data").getInt("last_page");
                                        Gson gson = new Gson();
                                        // Items are only appended when a new page was requested
                                        if (dataFlag){
                                            for(int i=0; i<arr.length(); i++) {
                                                LiuShui item = gson.fromJson(arr.get(i).toString(), LiuShui.class);
                                                mData.add(item);
                                            }
                                            mLiuShuiAdapter.setData(mData);
                                        }




                                    }else{
                                        Toast.makeText(MyLiuShuiListActivity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();

                                    }
                                }catch (Exception e){

                                    // Also reached when "data", its inner "data" array or
                                    // last_page is missing.
                                    Toast.makeText(MyLiuShuiListActivity.this,R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(MyLiuShuiListActivity.this,R.string.system_reponse_null,Toast.LENGTH_SHORT).show();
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
                        // A failed new page is asked for again by the next load-more.
                        if(dataFlag && page>1){
                            page--;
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
            default:
                break;
        }

    }

}
