/*
 * Lists Trading records from the order/offlineorder endpoint, page by page, in a ListView wrapped
 * by a SmartRefreshLayout. initView installs the back, refresh and load-more listeners and fires
 * the first request. The success callback appends parsed items to the data list, updates
 * totalPages and passes the list to TradingListAdapter, while server and parsing problems are
 * reported with toasts. p and totalPages are shared state: load-more raises p only while it is
 * below totalPages, and onError steps it back.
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
import com.ys.yb.user.adapter.TradingListAdapter;
import com.ys.yb.user.model.Trading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTradingListActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView data_list;
	private TradingListAdapter adapter;
	private ImageView back;
	private SmartRefreshLayout mSmartRefreshLayout;
	/**
	 * Set from the page object of each successful response; until then it is 1, so load-more
	 * requests nothing.
	 */
	private int totalPages = 1;
	/**
	 * Current page sent as "p"; starts at 1 and does not drop below it.
	 */
	private int p = 1;
	/**
	 * Accumulates items from every loaded page; setData always receives this whole list.
	 */
	private ArrayList<Trading> data= new ArrayList<>();

	@Override
	public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_trading);
		initView();
	}

	@Override
	public void initView() {
		mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);

		back = (ImageView)findViewById(R.id.back);
		data_list = (ListView) findViewById(R.id.data_list);
		adapter = new TradingListAdapter(this);
		data_list.setAdapter(adapter);

		back.setOnClickListener(MyTradingListActivity.this);
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pulling down only reloads while nothing has been loaded; with records present it
				// just closes the refresh indicator.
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
				// p is advanced before initData so the request carries the next page number, e.g.
				// p 1 becomes 2; at the last page nothing more is requested.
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
		NetWorkHttp.getPostReqest(this,"order/offlineorder", map).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				// Both indicators are closed because the same callback answers the first load, a
				// refresh and a load-more.
				mSmartRefreshLayout.finishRefresh();
				mSmartRefreshLayout.finishLoadMore();
				Log.e("收款记录",response.body());
				try {
					JSONObject obj = new JSONObject(response.body());
					if(obj!=null){
						try{
							Gson gson = new Gson();
							// A status other than "1" shows the server's msg text instead; the
							// list and totalPages are left unchanged.
							if(obj.getString("status").equals("1")){
								JSONArray arr = obj.getJSONObject("data").getJSONArray("order_list");
								totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
								for (int i =0;i<arr.length();i++){
									Trading item = gson.fromJson(arr.getJSONObject(i).toString(), Trading.class);
									data.add(item);
								}
								adapter.setData(data);
							}else{
								Toast.makeText(MyTradingListActivity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e){
							// Missing keys or a malformed item inside the inner block land here
							// with a generic error toast, not in the outer JSONException handler.
							Toast.makeText(MyTradingListActivity.this,R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(MyTradingListActivity.this,R.string.system_reponse_null,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Only a body that cannot be parsed as JSON reaches this handler, and it is
					// logged without a toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				mSmartRefreshLayout.finishRefresh();
				mSmartRefreshLayout.finishLoadMore();
				// The failed page is asked for again by the next load-more.
				if(p>1){
					p=p-1;
				}
				// Guarded because the error response may be null; a null body prints as "null".
				if(response!=null)
					Log.e("收款记录onError",response.body()+"_"+response.code());
			}
		});
	}

	@Override
	public void thisActivityonDestroy() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		// The back arrow closes the screen.
		case R.id.back:
			finish();
			break;
		}
		
	}
	
	
}
