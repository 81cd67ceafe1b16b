/*
 * Shows a paged list of TiXian records from the AppUser/txlist endpoint in a ListView inside a
 * SmartRefreshLayout. initView wires the back button and the pull listeners, then calls initData
 * for page 1. Each successful response appends its order_list items to the shared data list,
 * stores the server's totalPages and hands the whole list to TiXianAdapter. The page counter p and
 * totalPages are shared by the load-more listener and the callbacks: load-more raises p before
 * requesting, and a failed request lowers it again.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.ys.yb.user.adapter.TiXianAdapter;
import com.ys.yb.user.model.TiXian;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTiXianListActivity extends BaseActivity implements View.OnClickListener{
    private ListView data_list;
    private ImageView back;
    private TiXianAdapter adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page number sent as the "p" parameter, starting at 1; only load-more raises it and only
     * onError lowers it, never below 1.
     */
    private int p =1;
    /**
     * Last page as reported by the server; it stays 1 until the first successful response, so
     * load-more requests nothing before then.
     */
    private int totalPages = 1;
    /**
     * Grows across pages and is not cleared here, so each setData call passes every record loaded
     * so far.
     */
    private List<TiXian> data = new ArrayList<>();
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_ti_xian);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView)findViewById(R.id.back);
        data_list = (ListView)findViewById(R.id.data_list);
        mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);

        adapter = new TiXianAdapter(this);
        data_list.setAdapter(adapter);

        back.setOnClickListener(MyTiXianListActivity.this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down with records already shown only closes the indicator; a fetch
                // happens only while the list is still empty, for example after the first request
                // failed.
                if(data.size()>0){
                    mSmartRefreshLayout.finishRefresh();
                }else{
                    initData();
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so initData sends the new number. For
                // example, p 2 with totalPages 3 requests page 3, and p 3 requests nothing.
                if(p<totalPages){
                    p=p+1;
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
        Map<String,String> map = new HashMap<String,String>();
        map.put("p", ""+p);
        NetWorkHttp.getPostReqest(this, "AppUser/txlist",map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are closed whichever gesture started the request, since one
                // callback serves the first load, refresh and load-more.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                Log.e("提现记录onSuccess",response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // Items and totalPages are read only when status is "1"; any other status
                    // leaves the list and paging as they were.
                    if(obj.getString("status").equals("1")){
                        JSONArray arr = obj.getJSONObject("data").getJSONArray("order_list");
                        totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                        for (int i =0;i<arr.length();i++){
                            TiXian item = gson.fromJson(arr.getJSONObject(i).toString(), TiXian.class);
                            data.add(item);

                        }
                        // The adapter is given the same list instance each time, holding all pages
                        // appended so far.
                        adapter.setData(data);
                    }
                } catch (JSONException e) {
                    // Parsing errors are only printed; items already appended stay in data, but
                    // the adapter is not updated until a later success.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                // Undoes the increment made by onLoadMore so the same page is requested on the
                // next attempt; a failed request for page 3 leaves p at 2.
                if(p>1){
                    p=p-1;
                }
                // The error response may be null, so logging is guarded; a null body still prints,
                // as "null".
                if(response!=null)
                    Log.e("提现记录onError",response.body()+"_"+response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back arrow is the only view given this listener, and it closes the screen.
            case R.id.back:
                finish();
                break;
        }
    }
}
