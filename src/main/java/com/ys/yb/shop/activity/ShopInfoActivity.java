/*
 * Shows a merchant's hub screen. It fetches the shop's details from ShopApi/ShopMess when the
 * screen is created and again on each pull-to-refresh. The reply decides whether the order,
 * view-shop and edit-shop entries may open. A reply with status "1" sets the shared status flag to
 * "1" and stores the returned data object as a JSON string through SPUtil, and any other status
 * sets the flag back to "-1". Clicks are routed by view id in onClick, which checks the flag only
 * for those three shop-bound entries.
 */
package com.ys.yb.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.shop.model.ShopInfo;
import com.ys.yb.user.activity.MyShouKuanActivity;
import com.ys.yb.user.activity.MyTradingListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户信息
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back;
    private LinearLayout order_info, look_shop_info, change_shop_info, operating_expenses, shoukuan, record, wuliu_iinfo;

    /**
     * Gate for the shop-bound entries. It starts at "-1", so they refuse to open until a request
     * returns status "1". A network error or malformed JSON leaves the previous value in place, so
     * an earlier success stays valid.
     */
    private String status = "-1";
    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.shop_info_activity_layout);
        // initView also makes the first initData call, so the request starts as soon as the layout
        // is set.
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        order_info = (LinearLayout) findViewById(R.id.order_info);
        wuliu_iinfo = (LinearLayout) findViewById(R.id.wuliu_iinfo);
        look_shop_info = (LinearLayout) findViewById(R.id.look_shop_info);
        change_shop_info = (LinearLayout) findViewById(R.id.change_shop_info);
        operating_expenses = (LinearLayout) findViewById(R.id.operating_expenses);
        shoukuan = (LinearLayout) findViewById(R.id.shoukuan);
        record = (LinearLayout) findViewById(R.id.record);

        back.setOnClickListener(this);
        order_info.setOnClickListener(this);
        wuliu_iinfo.setOnClickListener(this);
        look_shop_info.setOnClickListener(this);
        change_shop_info.setOnClickListener(this);
        operating_expenses.setOnClickListener(this);
        shoukuan.setOnClickListener(this);
        record.setOnClickListener(this);

        //Swiperefreshlayout刷新控件
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        // 设置下拉圆圈上的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg, R.color.title_color_bg, R.color.title_color_bg, R.color.title_color_bg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible until onSuccess or onError clears it.
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
        // Initial load; without it the gated entries would stay blocked until the user pulled to
        // refresh.
        initData();
    }


    @Override
    public void initData() {
        // Posts with no parameters. The callbacks run only after the response arrives, so status
        // is still "-1" if the user taps an entry before then.
        NetWorkHttp.getPostReqest(this, "ShopApi/ShopMess", null).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is stopped before parsing, so it is cleared even when the body is
                // not valid JSON.
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("商户信息", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Only the exact string "1" counts as success. A missing "status" key makes
                    // getString throw JSONException, which lands in the catch below and leaves
                    // status unchanged.
                    if (obj.getString("status").equals("1")) {
                        status = "1";
                        Gson gson = new Gson();
                        //转成自己需要的JavaBean字符串
                        ShopInfo info = gson.fromJson(obj.getJSONObject("data").toString(), ShopInfo.class);
                        // The raw data object is cached under SPUtil.ShopInfo. A later success
                        // overwrites it; a failed request leaves the old copy in place.
                        SPUtil.putString(SPUtil.ShopInfo, obj.getJSONObject("data").toString());
                    } else {
                        status = "-1";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only the spinner is reset here; status keeps whatever value it had.
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("商户信息", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_info://订单信息
                // Same guard in three cases: while status is "-1" a toast asks the user to
                // refresh, and the return skips starting the screen.
                if (status.equals("-1")) {
                    Toast.makeText(this, "获取商户信息失败，请刷新", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mIntent = new Intent(this, ShopOrderActivity.class);
                startActivity(mIntent);
                break;
            case R.id.wuliu_iinfo://物流信息
                break;
            case R.id.look_shop_info://查看店铺

                if (status.equals("-1")) {
                    Toast.makeText(this, "获取商户信息失败，请刷新", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mIntent2 = new Intent(this, LookShopInfoActivity.class);
                startActivity(mIntent2);
                break;
            case R.id.change_shop_info://修改店铺

                if (status.equals("-1")) {
                    Toast.makeText(this, "获取商户信息失败，请刷新", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent mIntent3 = new Intent(this, UpdataShopInfoActivity.class);
                startActivity(mIntent3);

                break;
            // Operating expenses, payout account and trading records open without checking status.
            case R.id.operating_expenses://运营支出
                Intent mIntent4 = new Intent(this, OperatingExpensesActivity.class);
                startActivity(mIntent4);

                break;
            case R.id.shoukuan://收款账号
                Intent mIntent5 = new Intent(this, MyShouKuanActivity.class);
                startActivity(mIntent5);
                break;
            case R.id.record://交易记录
                Intent mIntent6 = new Intent(this, MyTradingListActivity.class);
                startActivity(mIntent6);
                break;
        }
    }
}
