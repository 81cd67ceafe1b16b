/*
 * Shows a list of collection items in a pull-to-refresh list, loaded from the
 * "AppUser/goods_collect" GET endpoint. initView wires the list, dialog and refresh listeners and
 * then calls initData for the first load. Each pull-down calls initData again. A tap opens the
 * product detail screen for the row's goods id. A long press asks for confirmation and then calls
 * cancelCollection, which posts the row's collect id to "AppUser/del_goods_collect" and, on status
 * "1", reloads the whole list through initData rather than removing the row locally.
 */
package com.ys.yb.user.activity;

import android.app.Dialog;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.product.activity.ProductDetailActivity;
import com.ys.yb.user.adapter.CollectionListAdapter;
import com.ys.yb.user.model.CollectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity {

    /**
     * Holds this activity, assigned in thisActivityonCreate, so the long-press listener can pass
     * it to ShowSystemDialog without qualifying the outer instance.
     */
    MyCollectionActivity mMyCollectionActivity;
    private SmartRefreshLayout mSmartRefreshLayout;
    private CollectionListAdapter adapter;
    /**
     * The single backing list for the screen; initData clears and refills it on each successful
     * response and then hands it to the adapter.
     */
    private ArrayList<CollectionItem> data;
    private ImageView back;
    private ListView data_list;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collection);
        // Assigned before initView runs, so the field is filled by the time any long-press
        // listener created there can fire.
        mMyCollectionActivity=this;
        initView();
    }

    @Override
    public void initView() {
        // Created before initData is first called at the end of initView, because the success
        // callback clears it.
        data=new ArrayList<>();
        back= (ImageView) findViewById(R.id.back);
        data_list= (ListView) findViewById(R.id.data_list);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        adapter=new CollectionListAdapter(this);
        data_list.setAdapter(adapter);
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the row from the adapter by position, so the goods id matches the row the
                // user sees.
                CollectionItem collectionItem=adapter.getItem(i);
                Intent intent=new Intent(MyCollectionActivity.this, ProductDetailActivity.class);
                intent.putExtra("goodsid",collectionItem.getGoods_id());
                startActivity(intent);
            }
        });

        data_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ShowSystemDialog.ShowUpdateDialog(mMyCollectionActivity, "是否取消关注", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both dialog buttons expect ShowSystemDialog to store the dialog in the
                        // clicked view's tag; the cast and dismiss depend on that.
                        Dialog mDialog= (Dialog) view.getTag();
                        mDialog.dismiss();
                        // Uses the collect id, not the goods id used for taps, of the long-pressed
                        // row; the list changes only after the server confirms and initData
                        // reloads it.
                        cancelCollection(adapter.getList().get(position).getCollect_id());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog mDialog= (Dialog) view.getTag();
                        mDialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the item-click listener does not also
                // open the detail screen.
                return true;
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectionActivity.this.finish();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Only pull-down refresh is used, since initData fetches the whole list in one request
        // with no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        initData();
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void initData() {
        // On status "1" the list is replaced, another status shows the server's "msg", and a
        // missing key or Gson failure shows a generic data-error toast.
        NetWorkHttp.getGetRequest(this, "AppUser/goods_collect").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stopped first, so the spinner ends whichever branch the parsing takes.
                mSmartRefreshLayout.finishRefresh();
                String str = response.body();
                Log.e("收藏",str);
                try {
                    // A body that is not JSON reaches the outer catch, which only prints the stack
                    // trace and shows no message.
                    JSONObject obj=new JSONObject(str);
                    try {
                        if(obj!=null){
                            String stt = obj.getString("status");
                            Gson gson = new Gson();
                            if (stt.equals("1")) {
                                // Cleared only once status is "1", so a response with another
                                // status keeps the previous rows on screen.
                                data.clear();
                                JSONObject dataJson=obj.getJSONObject("data");
                                JSONArray array=dataJson.getJSONArray("result");
                                if(array!=null){
                                    CollectionItem collectionItem=null;
                                    for(int i=0;i<array.length();i++){
                                        // Each array element is turned back into a JSON string and
                                        // mapped by Gson onto CollectionItem.
                                        collectionItem=gson.fromJson(array.get(i).toString(),CollectionItem.class);
                                        data.add(collectionItem);
                                    }
                                    // Called after the loop, so an empty "result" array gives the
                                    // adapter an empty list and clears the screen.
                                    adapter.setData(data);
                                }
                            }else {
                                Toast.makeText(MyCollectionActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(MyCollectionActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ee){
                        Toast.makeText(MyCollectionActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request only stops the spinner; the old rows stay and no message is
                // shown.
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Sends the collect id as the "id" parameter. On status "1" it reloads through initData;
     * otherwise it toasts the server's "msg". Network errors are only logged.
     */
    private void cancelCollection(String id){
        Map<String,String> map=new HashMap<>();
        map.put("id",id);
        NetWorkHttp.getPostReqest(this, "AppUser/del_goods_collect",map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("收藏列表里面的取消关注onSuccess",response.body());
                String str=response.body();
                try {
                    JSONObject obj=new JSONObject(str);
                    try {
                        if(obj!=null){
                            String stt = obj.getString("status");
                            Gson gson = new Gson();
                            if (stt.equals("1")) {
                                // Reloads the full list so the removed item disappears from the
                                // adapter.
                                initData();
                            }else {
                                Toast.makeText(MyCollectionActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(MyCollectionActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ee){
                        Toast.makeText(MyCollectionActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("onError",String.valueOf(response.body()));
            }
        });
    }
}
