/*
 * Shows a paged, sortable, searchable product list for one category. thisActivityonCreate reads
 * the categoryId extra and calls initView, which wires up the list, pull-to-refresh, load-more,
 * the sort tabs and search, then starts the first initData. initData builds POST parameters from
 * the search text, category, sort key and page, requests AppGoods/goodsList, parses goods_list
 * into GoodsModel objects for the adapter and stores totalPages in lastPage. The fields page,
 * lastPage and sort, along with the adapter contents, are shared state. The sort tabs and search
 * reset page to 1 and clear the adapter before fetching again, while load-more moves page forward
 * until it reaches lastPage.
 */
package com.ys.yb.product.activity;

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
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.product.adapter.ProductListAdapter;
import com.ys.yb.product.model.GoodsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends BaseActivity implements View.OnClickListener {


    private View status_tips;
    private LinearLayout status_layout;
    private EditText search_content;
    private ImageView search_btn;
    private TextView status_one;
    private TextView status_two;
    private ImageView back;
    private View vv_status_one;
    private View vv_status_two;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ListView listview;
    private SimpleDateFormat sDateFormat;
    private ProductListAdapter adapter;
    /**
     * Sent as the sort parameter. The tab handlers set it to "click_count" or "shop_price", and it
     * also lets a tap on the already active tab skip a refetch.
     */
    private String sort = "click_count";
    /**
     * Holds the goods parsed from one response. initData clears it before each request, so it only
     * holds the latest page when it is passed to the adapter.
     */
    private ArrayList<GoodsModel> data = new ArrayList<>();
    private boolean isLoadData =false;
    /**
     * 1-based page number, sent as p.
     */
    private int page=1;
    /**
     * Set from data.page.totalPages. Because it starts at 1, load-more does nothing until a
     * response reports more than one page.
     */
    private int lastPage=1;
    /**
     * Null when the extra is absent, in which case initData leaves id out of the request.
     */
    private String categoryId;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_list);
        // Keeps the soft keyboard hidden on entry, even though the screen has a search field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Read before initView, because initView ends with initData, which sends this value.
        categoryId=getIntent().getStringExtra("categoryId");
        initView();
    }

    @Override
    public void initView(){
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        status_tips = findViewById(R.id.status_tips);//顶部间隔
        status_layout = (LinearLayout) findViewById(R.id.status_layout);//最外一层布局
        search_content = (EditText) findViewById(R.id.search_content);//搜索内容
        search_btn = (ImageView) findViewById(R.id.search_btn);//搜索按钮
        status_one = (TextView) findViewById(R.id.status_one);
        status_two = (TextView) findViewById(R.id.status_two);
        back = (ImageView) findViewById(R.id.back);//返回按钮
        vv_status_one = findViewById(R.id.vv_status_one);
        vv_status_two = findViewById(R.id.vv_status_two);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);//刷新加载
        listview = (ListView) findViewById(R.id.data_list);//列表数据

        adapter = new ProductListAdapter(this);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The click position is used directly as an index into the adapter's list, and
                // that item's goods_id goes to the detail screen as goodsid.
                GoodsModel mGoodsModel = adapter.getList()
                        .get(position);
                Intent intent = new Intent(ProductListActivity.this,ProductDetailActivity.class);
                intent.putExtra("goodsid",mGoodsModel.getGoods_id());
                startActivity(intent);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only fetches when the list is empty. If items are shown it just
                // closes both indicators, and page is not reset.
                if(adapter.getList().size()>0){
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                }else{
                    initData();
                }
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with lastPage 3 and page 2, page becomes 3 and a fetch starts; on the
                // next pull 3 is not below 3, so the indicator just closes. page is raised before
                // the request and stays raised if the request fails.
                if(page<lastPage){
                    page=page+1;
                    initData();
                }else{
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });

        status_one.setOnClickListener(this);
        status_two.setOnClickListener(this);
        search_btn.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    @Override
    public void initData(){
        // Only this response's items go to the adapter; earlier pages live in the adapter's own
        // list.
        data.clear();
        Map<String, String> map = new HashMap<>();
        // Empty search text leaves keywords out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(search_content.getText().toString())) {
            map.put("keywords", search_content.getText().toString() + "");
            Log.e("keywords",search_content.getText().toString() + "");
        }
        if (!TextUtils.isEmpty(categoryId)) {
            map.put("id", categoryId + "");
            Log.e("id",categoryId + "");
        }
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort + "");
            Log.e("sort",sort + "");
        }
        map.put("p", page + "");
        Log.e("p",page + "");

        // onSuccess, onError and onFinish all dismiss this dialog and close both refresh
        // indicators, so the request ends with them cleared.
        LoadingDialog.showProgressDialog(this);

        NetWorkHttp.getPostReqest(ProductListActivity.this, "AppGoods/goodsList",
                map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();

                /*
                    得到数据
                 */
                String str = response.body();
                LogUtils.logE("商品列表str",str);

                try{
                    JSONObject object = new JSONObject(str);
                    if(object!=null){
                        try{
                            // A status of "1" means success; any other value shows the server's
                            // msg as a toast.
                            if(object.getString("status").equals("1")) {

                                Gson gson = new Gson();
                                // When goods_list is null, neither lastPage nor the adapter
                                // changes.
                                if(!object.getJSONObject("data").isNull("goods_list")){
                                    JSONArray arr = object.getJSONObject("data").getJSONArray("goods_list");
                                    // This total is the limit the load-more listener checks page
                                    // against.
                                    lastPage= object.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                                    if (arr != null) {
                                        for (int i = 0; i < arr.length(); i++) {
                                            GoodsModel mData = gson.fromJson(arr.get(i).toString(), GoodsModel.class);
                                            data.add(mData);
                                        }
                                        adapter.addList(data);
                                    }
                                }

                            }else{
                                Toast.makeText(ProductListActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            Toast.makeText(ProductListActivity.this,"服务器返回数据异常",Toast.LENGTH_SHORT).show();

                        }

                    }else{
                        Toast.makeText(ProductListActivity.this ,R.string.system_reponse_null,Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
                LogUtils.logE("商品列表onError",response.body()+"_"
                        + response.code());
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }

            // Runs after either onSuccess or onError.
            @Override
            public void onFinish() {
                super.onFinish();

                LoadingDialog.dismissProgressDialog();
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
            // Search always fetches from page 1, even with unchanged text. The adapter is cleared
            // and notified first, so the old rows disappear before the response arrives.
            case R.id.search_btn:
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                page = 1;
                initData();
                break;
            case R.id.status_one:
                // A tap on the tab that is already active does nothing. Switching clears the list,
                // highlights the chosen tab's text and underline, greys the other, and fetches
                // page 1 with the new sort.
                if (!"click_count".equals(sort)) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    sort = "click_count";
                    page = 1;
                    status_one.setTextColor(getResources().getColor(R.color.title_color_bg));
                    status_two.setTextColor(getResources().getColor(R.color.grey));

                    vv_status_one.setVisibility(View.VISIBLE);
                    vv_status_two.setVisibility(View.INVISIBLE);

                    initData();
                }
                break;
            case R.id.status_two:
                if (!"shop_price".equals(sort)) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    sort = "shop_price";
                    page = 1;
                    status_one.setTextColor(getResources().getColor(R.color.grey));
                    status_two.setTextColor(getResources().getColor(R.color.title_color_bg));

                    vv_status_one.setVisibility(View.INVISIBLE);
                    vv_status_two.setVisibility(View.VISIBLE);
                    initData();
                }
                break;
            default:
                break;
        }
    }
}
