/*
 * Lists nearby shops page by page from AppApi/getNearShopList, with an optional category, search
 * keyword and sort order, and opens ShopDetailActivity for a tapped row. Request parameters come
 * from shared fields: the load-more listener and the tab and search clicks change page and order,
 * and coordinates come from the application's location manager each time a request is built. Each
 * successful response appends its rows to the one data list and hands the whole list to the
 * adapter. For that reason every reset path clears data and sets page to 1 before calling
 * initData. The lastPage value from the response bounds how far load-more can go.
 */
package com.ys.yb.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseActivity;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.shop.adapter.ShopListAdapter;
import com.ys.yb.shop.model.Shop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺列表
 */
public class ShopListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the rows from every page loaded since the last reset. The pull-to-refresh listener
     * also uses its size to decide whether to reload.
     */
    private ArrayList<Shop> data = new ArrayList<>();
    private ListView listview;
    /**
     * Sort key sent as "order". Only "0" (overall), "1" (rating) and "2" (distance) are ever
     * assigned, by the three tab handlers in onClick.
     */
    private String order = "0";
    private boolean isLoadData = false;

    private int pageNo = 1;
    private static final int pageSize = 10;
    private ImageView back, search_btn;
    private ShopListAdapter adapter;
    private TextView status_one, status_two, status_three;

    private SmartRefreshLayout mSmartRefreshLayout;
    private SimpleDateFormat sDateFormat;
    private String time;
    private EditText search_content;
    //附近商铺
    private String categoryNearId;
    private String longitude;
    private String latitude;
    private View status_tips;
    private LinearLayout status_layout;



    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_list);
        //键盘的弹出与页面布局调整
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A null or empty categoryNearId hides the tips view and the sort tabs in initView. Any
        // non-null value, even an empty one, is sent as the category filter in initData.
        categoryNearId = getIntent().getStringExtra("categoryNearId");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        initView();

    }

    /**
     * page is the page most recently requested. lastPage is the server's last page and starts at
     * 1, so load-more does nothing before the first response arrives.
     */
    private int page = 1;
    private int lastPage = 1;

    @Override
    public void initView() {
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sDateFormat.format(new Date());

        status_tips = findViewById(R.id.status_tips);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        // TextUtils.isEmpty treats null and "" alike, so a list opened without a category shows
        // neither the tips view nor the tabs.
        if (TextUtils.isEmpty(categoryNearId)) {
            //取消App标题bar高度
            status_tips.setVisibility(View.GONE);
            //取消商铺选择tab布局的显示
            status_layout.setVisibility(View.GONE);
        }


        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        search_content = (EditText) findViewById(R.id.search_content);
        search_btn = (ImageView) findViewById(R.id.search_btn);

        status_one = (TextView) findViewById(R.id.status_one);
        status_two = (TextView) findViewById(R.id.status_two);
        status_three = (TextView) findViewById(R.id.status_three);
        back = (ImageView) findViewById(R.id.back);
        listview = (ListView) findViewById(R.id.data_list);
        adapter = new ShopListAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from the adapter's list, which setData fills from data, so index i matches
                // the tapped row.
                Shop shop = adapter.getList().get(i);
                Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                intent.putExtra("shopid", shop.getId());
                startActivity(intent);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads only while nothing is loaded. initData appends to data,
                // so reloading with rows present would add the current page a second time; in that
                // case it just closes the header.
                if (data.size() == 0) {
                    initData();
                } else {
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and onError moves it back.
                if (page < lastPage) {
                    // Example: after page 1 returns last_page 3, two load-mores request pages 2
                    // and 3. A third load-more only closes the footer, because page equals
                    // lastPage.
                    page = page + 1;
                    initData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });


        status_one.setOnClickListener(this);
        status_two.setOnClickListener(this);
        status_three.setOnClickListener(this);
        search_btn.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();

        // A null check rather than isEmpty, so an empty category string is still sent.
        if (categoryNearId != null) {
            map.put("categoryNearId", categoryNearId);
        }
        // The keyword is read from the edit box on every call, so each load-more page uses
        // whatever text is typed at that moment.
        if (!TextUtils.isEmpty(search_content.getText().toString())) {
            map.put("keywords", search_content.getText().toString());
        }
        // Coordinates are read from the location manager at request time, so later pages may carry
        // a newer position than page 1.
        map.put("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
        map.put("latitude", BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
        //传入排序规则
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        // The server pages from 1. The number sent here is exactly what the load-more listener,
        // onError or the resets left in page.
        map.put("page", page + "");

        NetWorkHttp.getPostReqest(this, "AppApi/getNearShopList", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both are closed because either a pull-to-refresh or a load-more may have
                        // started this request.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        String str = response.body();
                        LogUtils.logE("商铺列表onSuccess", str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            if (obj != null) {
                                try {
                                    // Only status "1" is parsed; any other status shows the
                                    // server's msg text as a toast.
                                    if (obj.getString("status").equals("1")) {
                                        Gson gson = new Gson();
                                        //详细的商铺数据结构，从data->shop->data
                                        JSONArray JSONArray01 = obj.getJSONObject("data").getJSONObject("shop")
                                                .getJSONArray("data");
                                        //热门商铺推荐列表
                                        JSONArray JSONArray02 = obj.getJSONObject("data").getJSONArray("topshop");


                                        // Any missing key on the data.shop.data, data.topshop or
                                        // data.shop.last_page path throws before the loop. That is
                                        // caught below with the server-data toast, and data and
                                        // lastPage stay unchanged.
                                        lastPage = obj.getJSONObject("data").getJSONObject("shop").getInt("last_page");

                                        // Each element is converted by Gson and appended, and
                                        // setData then receives the whole accumulated list.
                                        for (int i = 0; i < JSONArray01.length(); i++) {
                                            //转成自己需要的JavaBean字符串
                                            Shop shop = gson.fromJson(JSONArray01.get(i).toString(), Shop.class);
                                            data.add(shop);
                                        }
                                        Log.e("data.size()", data.size() + "");
                                        adapter.setData(data);
                                    } else {
                                        Toast.makeText(ShopListActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // This inner catch takes every parsing error after the body is
                                    // read, so the outer JSONException catch only sees a body that
                                    // is not a JSON object at all.
                                    Toast.makeText(ShopListActivity.this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ShopListActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // An unparseable body is only logged; the list and the page counter
                            // stay as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Page 1 is never lowered. Example: if the request for page 3 fails, page
                        // returns to 2 and the next load-more asks for page 3 again.
                        if (page > 1) {
                            page = page - 1;
                        }

                        LogUtils.logE("商铺列表onError", response.body() + "_" + response.code());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either callback, so the header and footer are closed even if
                        // a callback threw; closing them twice has no visible effect.
                        super.onFinish();
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void thisActivityonDestroy() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_btn:

                // A search restarts from page 1: data is cleared and the adapter redrawn before
                // the new request, so the results are not appended to old rows.
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                initData();

                break;

            case R.id.status_one://综合

                // Each tab acts only when its order differs from the current one, so tapping the
                // active tab sends no request. Otherwise it resets paging and data, colours the
                // chosen tab with the title colour and the others grey, and reloads.
                if (!"0".equals(order)) {
                    order = "0";
                    page = 1;
                    status_one.setTextColor(getResources().getColor(R.color.title_color_bg));
                    status_two.setTextColor(getResources().getColor(R.color.grey));
                    status_three.setTextColor(getResources().getColor(R.color.grey));
                    data.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                }

                break;
            case R.id.status_two://好评率

                if (!"1".equals(order)) {
                    order = "1";
                    page = 1;
                    data.clear();
                    adapter.notifyDataSetChanged();

                    status_one.setTextColor(getResources().getColor(R.color.grey));
                    status_two.setTextColor(getResources().getColor(R.color.title_color_bg));
                    status_three.setTextColor(getResources().getColor(R.color.grey));
                    initData();
                }

                break;
            case R.id.status_three://地理位置

                if (!"2".equals(order)) {
                    order = "2";
                    page = 1;
                    data.clear();
                    adapter.notifyDataSetChanged();
                    status_one.setTextColor(getResources().getColor(R.color.grey));
                    status_two.setTextColor(getResources().getColor(R.color.grey));
                    status_three.setTextColor(getResources().getColor(R.color.title_color_bg));
                    initData();
                }

                break;
        }
    }
}
