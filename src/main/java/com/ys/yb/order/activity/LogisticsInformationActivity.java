/*
 * Shows the tracking history for one order. Two requests run in sequence. The first posts the
 * order id to Appother/order_shipping, shows the tracking number of the first shipment in its data
 * array, and passes that shipment's id and number to getLogisticsInformation, which posts them to
 * Appother/send_shipping. The steps in that second reply are parsed into list and drawn as rows by
 * init, and pulling to refresh repeats the whole chain.
 */
package com.ys.yb.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.order.model.LogisticsInformationListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流信息界面
 */

public class LogisticsInformationActivity extends BaseActivity {
    private TextView zhuangtai,danhao,fahuo,shouhuo;
    private LinearLayout ll;
    private ImageView back;
    private String orderid;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the steps from the latest successful second reply in server order. init draws it and
     * treats index 0 as the top row.
     */
    private List<LogisticsInformationListItem> list = new ArrayList<>();
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.logistics_information_activity_layout);
        orderid = getIntent().getStringExtra("orderid");
        initView();
    }

    @Override
    public void initView() {
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);
        danhao = (TextView) findViewById(R.id.danhao);
        fahuo = (TextView) findViewById(R.id.fahuo);
        shouhuo = (TextView) findViewById(R.id.shouhuo);
        ll = (LinearLayout) findViewById(R.id.ll);
        back = (ImageView) findViewById(R.id.back);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same colour is passed four times, so the refresh spinner stays one colour instead of
        // cycling.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg,R.color.title_color_bg,R.color.title_color_bg,R.color.title_color_bg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
        // Data is loaded once when the screen opens, and the refresh listener calls initData again
        // on every pull.
        initData();

    }

    @Override
    public void initData() {
        // The dialog is dismissed in both callbacks of the first request, so it closes before the
        // second request has returned its steps.
        LoadingDialog.showProgressDialog(LogisticsInformationActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("order_id",orderid);
        Log.e("物流订单order_id",orderid);
        NetWorkHttp.getPostReqest(this, "Appother/order_shipping", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner and dialog are stopped before parsing, so they end even when
                        // the body below fails to parse.
                        mSwipeRefreshLayout.setRefreshing(false);
                        LoadingDialog.dismissProgressDialog();
                        Log.e("物流订单",response.body());
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // Only status "1" counts as success. The data array must hold at least
                            // one shipment, because index 0 is read and an empty array throws
                            // JSONException, which is only printed.
                            if (obj.getString("status").equals("1")){
                                String invoice_no = obj.getJSONArray("data").getJSONObject(0).getString("invoice_no");
                                danhao.setText("物流号："+invoice_no);
                                String id = obj.getJSONArray("data").getJSONObject(0).getString("id");
                                String shipping_name = obj.getJSONArray("data").getJSONObject(0).getString("shipping_name");
                                // The second request starts only after this one succeeds, because
                                // it needs this shipment's id and tracking number.
                                getLogisticsInformation(id,invoice_no);
                            }else {
                                Toast.makeText(LogisticsInformationActivity.this, "获取失败，请刷新获取", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mSwipeRefreshLayout.setRefreshing(false);
                        LoadingDialog.dismissProgressDialog();

                    }
                });
    }

    /**
     * This is the second request: it fetches the tracking steps for one shipment. Its result
     * replaces list and is drawn by init().
     */
    private void getLogisticsInformation(String id,String invoice_no) {
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("no",invoice_no);
        NetWorkHttp.getPostReqest(this, "Appother/send_shipping", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.logE("物流",response.body());
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // On status "1", each entry of result.list is converted with Gson and
                            // replaces what list held before. Any other status shows a toast and
                            // leaves the earlier rows on screen.
                            if (obj.getString("status").equals("1")){
                                Gson gson = new Gson();
                                obj.getJSONObject("result").getString("number");
                                JSONArray arr = obj.getJSONObject("result").getJSONArray("list");
                                list.clear();
                                for (int i = 0 ; i<arr.length();i++){
                                    LogisticsInformationListItem listItem = gson.fromJson(arr.getJSONObject(i).toString() , LogisticsInformationListItem.class);
                                    list.add(listItem);
                                    // init redraws everything from list each time, so after the
                                    // last entry is added the screen shows every parsed step.
                                    init();
                                }
                            }else {
                                Toast.makeText(LogisticsInformationActivity.this, "获取失败，请刷新获取", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed second request shows nothing, and the tracking number from the
                    // first reply stays on screen.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Rebuilds ll from list, removing the old rows first so repeated calls never stack duplicates.
     * Row 0 gets the wuliu01 icon and every later row gets wuliu02; for example, three steps give
     * one wuliu01 row above two wuliu02 rows.
     */
    private void init() {
        ll.removeAllViews();
        for(int i=0; i<list.size(); i++){
            // With a null parent, the item's root layout parameters are ignored, and addView gives
            // the row the LinearLayout's default parameters.
            View view = LayoutInflater.from(this).inflate(R.layout.logistics_information_list_item, null);
            TextView wuliu_tv = (TextView) view.findViewById(R.id.wuliu_tv);
            TextView wuliu_time = (TextView) view.findViewById(R.id.wuliu_time);
            ImageView status_iv = (ImageView) view.findViewById(R.id.status_iv);
            wuliu_tv.setText(list.get(i).getStatus());
            wuliu_time.setText(list.get(i).getTime());
            if (i==0){
                status_iv.setImageResource(R.mipmap.wuliu01);
            }else {
                status_iv.setImageResource(R.mipmap.wuliu02);
            }
            ll.addView(view);
        }
    }
}
