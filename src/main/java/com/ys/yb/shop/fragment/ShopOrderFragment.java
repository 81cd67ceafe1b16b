/*
 * Shows one shop's orders for a single filter tab and lets rows cancel or delete an order.
 * initView reads the stored shop record and the "type" argument, then builds the list and adapter
 * and starts the first load. initData turns the type into request filters, posts them to
 * order/order_list and hands the parsed orders to the adapter. The adapter shares the handler
 * below, whose cancel and delete messages go through cancelAndDelOrder; a successful reply reloads
 * through initData. Resume and hidden-state changes also reload.
 */
package com.ys.yb.shop.fragment;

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

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.order.activity.OrderDetailActivity;
import com.ys.yb.order.model.OrderListOneItem;
import com.ys.yb.shop.adapter.ShopOrderListAdapter;
import com.ys.yb.shop.model.ShopInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderFragment extends BaseFragment {

    /**
     * Filled in initView from the JSON stored under SPUtil.ShopInfo. Its id becomes the shop_id of
     * every order_list request, so that JSON must be stored before this view is built.
     */
    private ShopInfo shopInfo;

    /**
     * Overwritten from the "type" argument in initView, so the "0" default only holds until then.
     * The fragment needs an arguments Bundle with that key, because initData calls equals on the
     * value.
     */
    private String type = "0";
    private ListView listView;
    private ShopOrderListAdapter adapter;

    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_viewpater_item_layout, container, false);
    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {
        initView(getView());

    }

    @Override
    public void initView(View view) {
        Gson gson = new Gson();
        shopInfo = gson.fromJson(SPUtil.getString(SPUtil.ShopInfo), ShopInfo.class);

        listView = (ListView) view.findViewById(R.id.order_list);
        type = getArguments().getString("type");

        // The handler below is shared with the adapter, which gives the adapter a route back to
        // this fragment for cancel and delete requests.
        adapter = new ShopOrderListAdapter(getActivity(),type,handler);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list, which initData replaces on each
                // successful load, so the detail screen opens the order shown at that row.
                OrderListOneItem o = adapter.getList().get(i);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderid",o.getOrder_id());
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
        initData();
    }

    /**
     * Only messages with arg1 0 are acted on. The data Bundle carries "type" ("1" cancel, "2"
     * delete) and "orderId", and any other type value is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        if(bundle.containsKey("type")){
                            if(bundle.getString("type").equals("1")){
                                //取消订单
                                cancelAndDelOrder("order/cancel_order",bundle.getString("orderId"));
                            }
                            if(bundle.getString("type").equals("2")){
                                //删除订单
                                cancelAndDelOrder("order/del_order",bundle.getString("orderId"));
                            }
                        }
                    } else {
                        Log.e("bundle", "bundle是空的");
                    }
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // Filters are added by type. For example, type "2" sends shop_id, pay_status=1 and
        // shipping_status=0, while "4" sends shop_id and order_status=4. Any other value falls
        // through like "0" and sends only shop_id.
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopInfo.getId());

        if (type.equals("0")) {  //全部
            // For "0" only shop_id is sent: all of the shop's orders.
        } else if (type.equals("1")) {  //待付款
            map.put("pay_status", "0");
        } else if (type.equals("2")) {  //已付款，未发货
            map.put("pay_status", "1");
            map.put("shipping_status", "0");
        } else if (type.equals("3")) {  //已付款，已发货
            map.put("pay_status", "1");
            map.put("shipping_status", "1");
        } else if (type.equals("4")) {
            map.put("order_status", "4");
        }
        // A new list is built for each request, so a reload replaces the rows the adapter shows
        // instead of appending to them.
        final ArrayList<OrderListOneItem> data = new ArrayList<>();
        NetWorkHttp.getPostReqest(getActivity(), "order/order_list", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                LogUtils.logE("我的订单onSuccess_" + type, str);
                try {
                    JSONObject obj = new JSONObject(str);
                    Gson gson = new Gson();
                    // The expected body has status "1" and an object under key "0" holding
                    // order_list. Any other status leaves the adapter's previous rows in place.
                    if (obj.getString("status").equals("1")) {
                        JSONArray arr = obj.getJSONObject("0").getJSONArray("order_list");
                        for (int i = 0; i < arr.length(); i++) {
                            OrderListOneItem mOrderListOneItem = gson.fromJson(arr.getJSONObject(i).toString(), OrderListOneItem.class);
                            data.add(mOrderListOneItem);
                        }
                        Log.e("当前订单列表的数量",data.size()+"");
                        adapter.setData(data);

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the list keeps its earlier contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if(response != null){
                    Log.e("我的订单onError",response.body()+"_"+response.code());
                }
            }
        });
    }

    //取消或删除订单，成功后刷新列表
    private void cancelAndDelOrder(String url,String orderId){
        Map<String,String> map = new HashMap<>();
        // The order id is sent as "id" to whichever endpoint url names; the handler passes
        // order/cancel_order or order/del_order.
        map.put("id",orderId);
        NetWorkHttp.getPostReqest(getActivity(),url,map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("取消订单",response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only a status of "1" triggers initData, so the list is refetched from the
                    // server after a cancel or delete. Any other reply leaves it unchanged.
                    if(obj.getString("status").equals("1")){
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void parseData() {

    }

    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {
        // This runs on both hiding and showing, because hidden is not checked, so each change
        // sends a new order_list request.
        initData();
    }

    @Override
    public void thisFragmentOnResume() {
        // Each resume sends a new order_list request, so the list is reloaded when the user comes
        // back from OrderDetailActivity.
        initData();
    }

    @Override
    public void thisFragmentOnDestroy() {

    }
}
