/*
 * Shows one filtered, paged list of orders and lets the user act on them. Each load posts the
 * filter and page number "p" to "order/order_list" and appends the returned items to data. The
 * whole list goes to OrderListAdapter together with the page's profit summary. Pull-to-refresh
 * loads only when the list is empty, and load-more advances p until it reaches pagecount. The
 * adapter reports cancel, delete and confirm-receipt actions through handler, and each success
 * resets p and data and reloads from page 1, as onResume also does.
 */
package com.ys.yb.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.order.activity.OrderDetailActivity;
import com.ys.yb.order.adapter.OrderListAdapter;
import com.ys.yb.order.model.OrderListOneItem;
import com.ys.yb.order.model.Profit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment {

    private ListView listView;
    private OrderListAdapter adapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Replaced in initView by the "type" argument; "0" sends no filter, "1" to "4" pick the filter
     * keys built in initData.
     */
    private String type = "0";
    /**
     * Copied from "pagecount" of the last successful response; it starts at 1, so load-more does
     * nothing until a page has arrived.
     */
    private int totalPages = 1;
    /**
     * 1-based page number sent as "p". Because results are appended, any reload from page 1 must
     * reset this and clear data together. A load-more that fails steps it back, so the next pull
     * asks for the same page again.
     */
    private int p = 1;
    /**
     * The single list that every page is appended to; the adapter is handed this same list on each
     * successful load.
     */
    ArrayList<OrderListOneItem> data = new ArrayList<>();

    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_viewpater_item_layout, container, false);
    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView() is already set here because thisFragmentOnCreateView returned the inflated
        // layout.
        initView(getView());
    }

    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {

    }

    /**
     * Runs on every resume, so coming back from OrderDetailActivity or another screen always shows
     * a fresh first page.
     */
    @Override
    public void thisFragmentOnResume() {
        p = 1;
        data.clear();
        initData();
    }


    @Override
    public void thisFragmentOnDestroy() {

    }

    @Override
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.order_list);
        mSmartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // The fragment must be created with arguments holding "type"; initData calls type.equals,
        // so a missing value throws there.
        type = getArguments().getString("type");
        // The adapter gets handler so its per-order buttons can post cancel, delete and confirm
        // requests back to this fragment.
        adapter = new OrderListAdapter(getActivity(), type,handler);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from the adapter's list rather than data, so the clicked row maps to what
                // the adapter is showing.
                OrderListOneItem o = adapter.getList().get(i);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderid", o.getOrder_id());
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            //下拉刷新数据
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull on a list that already has items just ends the animation without
                // fetching; only an empty list triggers a load.
                if (data.size() > 0) {
                    //默认显示的是第一次
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    initData();
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载更多数据
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: pagecount 3 and p 2 gives p 3 and a request for page 3; at p 3 the
                // gesture only ends the spinner.
                if (p < totalPages) {
                    p = p + 1;
                    initData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void parseData() {

    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // Filters by type: "1" sends pay_status 0, "2" pay_status 1 with shipping_status 0, "3"
        // pay_status 1 with shipping_status 1, "4" order_status 4; "0" or any other value sends
        // only the page.
        if (!type.equals("0")) {
            if (type.equals("1")) {
                map.put("pay_status", "0");
            } else if (type.equals("2")) {
                map.put("pay_status", "1");
                map.put("shipping_status", "0");
            } else if (type.equals("3")) {
                map.put("pay_status", "1");
                map.put("shipping_status", "1");
            } else if (type.equals("4")) {
                map.put("order_status", "4");
            }
        }
        map.put("p", p + "");
        NetWorkHttp.getPostReqest(getActivity(), "order/order_list", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both spinners are stopped because the same request serves a refresh and a
                // load-more.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                String str = response.body();
                LogUtils.logE("我的订单onSuccess", str);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(str);
                    Gson gson = new Gson();
                    // Only status "1" touches the list; any other status leaves data, p and
                    // totalPages as they were.
                    if (obj.getString("status").equals("1")) {
                        // The payload sits in the object under key "0", which holds order_list,
                        // pagecount and profit together.
                        JSONArray arr = obj.getJSONObject("0").getJSONArray("order_list");
                        totalPages = obj.getJSONObject("0").getInt("pagecount");
                        Profit mProfit = gson.fromJson(obj.getJSONObject("0").getJSONObject("profit").toString(), Profit.class);
                        for (int i = 0; i < arr.length(); i++) {
                            OrderListOneItem mOrderListOneItem = gson.fromJson(arr.getJSONObject(i).toString(), OrderListOneItem.class);
                            data.add(mOrderListOneItem);
                        }
                        Log.e("当前订单列表的数量", "" + data.size());
                        // Passes the whole accumulated list, not just this page, with the profit
                        // from the latest page.
                        adapter.setData(data, mProfit);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (p > 1) {
                        p = p - 1;
                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (p > 1) {
                    p = p - 1;
                }
                // Guards the log line only; the spinners and page step-back above run even when
                // response is null.
                if(response!=null) {
                    Log.e("我的订单onError", response.body() + "_" + response.code());
                }
            }
        });
    }

    /**
     * 取消订单，删除订单
     */
    private void cancelAndDelOrder(String url, String orderId) {
        // Shared by cancel and delete, where url picks the endpoint and the body carries only
        // order_id. On status "1" the server's msg is shown and the list reloads from page 1 so
        // the changed order appears in its new state. On any other status only msg is shown.
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        NetWorkHttp.getPostReqest(getActivity(), url, map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("取消订单", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                        p = 1;
                        data.clear();
                        initData();
                    } else {
                        Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 确认收货
     */
    private void ConfirmGoods(String orderId) {
        // The loading dialog is opened before the request and closed first thing in both onSuccess
        // and onError so it cannot stay on screen.
        LoadingDialog.showProgressDialog(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        NetWorkHttp.getPostReqest(getActivity(), "order/order_confirm", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                Log.e("确认收货", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                        // Reloads from page 1 after a successful confirm, the same way as after
                        // cancel or delete.
                        p = 1;
                        data.clear();
                        initData();
                    } else {
                        Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
            }
        });
    }



    /**
     * Receives the adapter's action messages: only arg1 0 is handled, and its bundle's "type" ("1"
     * cancel, "2" delete, "3" confirm receipt) picks the request for "orderId". This "type" is
     * separate from the fragment's type field.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0: { //其他界面的加载
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        if (bundle.containsKey("type")) {
                            if (bundle.getString("type").equals("1")) {//取消订单
                                cancelAndDelOrder("order/cancel_order", bundle.getString("orderId"));
                            }
                            if (bundle.getString("type").equals("2")) {//删除订单
                                cancelAndDelOrder("order/del_order", bundle.getString("orderId"));
                            }
                            if (bundle.getString("type").equals("3")) {//确认收货
                                ConfirmGoods(bundle.getString("orderId"));
                            }
                        }
                    } else {
                        Log.e("bundle", "bundle是空的");
                    }
                    break;
                }
            }
        }
    };
}
