/*
 * Fetches the visit log from AppUser/visit_log with a GET request, lists the entries and opens a
 * product's detail screen when a row is tapped. initView wires the back button, the list, its
 * adapter and the click handler, then calls initData. The callback rebuilds list from the response
 * and passes it to the adapter. The click handler reads from that same list, so a tapped position
 * maps to the entry that was parsed at that index.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.product.activity.ProductDetailActivity;
import com.ys.yb.user.adapter.VisitLogListAdapter;
import com.ys.yb.user.model.VisitLogListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitLogActivity extends BaseActivity {
    private ImageView back;
    private ListView mListView;
    private VisitLogListAdapter mVisitLogListAdapter;
    /**
     * Filled by initData and read by the click handler. It is the same ArrayList object that is
     * passed to the adapter on every load.
     */
    private ArrayList<VisitLogListItem> list = new ArrayList<>();

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.visit_log_activity_layout);
        // setContentView must come first, because initView looks up views that the layout defines.
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listview);
        mVisitLogListAdapter = new VisitLogListAdapter(this);
        mListView.setAdapter(mVisitLogListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VisitLogActivity.this, ProductDetailActivity.class);
                // The tapped entry's goods_id is sent under the extra key "goodsid". position
                // indexes list, which holds the items in the order they were given to the adapter.
                intent.putExtra("goodsid", list.get(position).getGoods_id());
                startActivity(intent);
            }
        });
        initData();
    }

    @Override
    public void initData() {
        NetWorkHttp.getGetRequest(this, "AppUser/visit_log").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Cleared before parsing, so each response replaces the list instead of adding to
                // it.
                list.clear();
                String json = response.body();
                LogUtils.logE("浏览记录", json);
                try {
                    Gson gson = new Gson();
                    // No status field is checked; the rows are read directly from data.visit_log.
                    // A missing key or a body that is not JSON goes to the catch below.
                    JSONArray arr = new JSONObject(json).getJSONObject("data").getJSONArray("visit_log");
                    for (int i = 0; i < arr.length(); i++) {
                        VisitLogListItem mVisitLogListItem = gson.fromJson(arr.get(i).toString(), VisitLogListItem.class);
                        list.add(mVisitLogListItem);
                    }
                    // The adapter gets list only after every item has parsed. If parsing throws
                    // partway through, this call is skipped.
                    mVisitLogListAdapter.setData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure, list and the adapter are left unchanged.
                super.onError(response);
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
