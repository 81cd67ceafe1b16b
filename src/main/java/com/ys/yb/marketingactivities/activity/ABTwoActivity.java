/*
 * Shows one order's relation details. It posts the order_sn received from the launching list to
 * "Region/second" and fills the reward totals, a list of related orders and a progress display
 * from the reply. thisActivityonCreate reads order_sn before initView, because initView ends by
 * calling initData, which sends it. On a status "1" reply the callback parses data.first for the
 * adapter, writes the two profit figures, stores data.next in conut and then calls init. init
 * turns conut into nine icons and nine rating bars. Pull-to-refresh repeats the same request.
 */
package com.ys.yb.marketingactivities.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.RatingBar;
import com.ys.yb.marketingactivities.activity.adapter.ABTwoRelationRecyclerAdapter;
import com.ys.yb.marketingactivities.activity.model.AFirstLevelModel;
import com.ys.yb.marketingactivities.activity.model.AFirstListItemModel;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTwoActivity extends BaseActivity {

    private ImageView back;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ABTwoRelationRecyclerAdapter mABTwoRelationRecyclerAdapter;
    private AFirstLevelModel mAFirstLevelModel = null;
    /**
     * Progress value taken from data.next on each successful reply. init reads it, so it must be
     * set before init runs.
     */
    private int conut = 0;
    private TextView balance_space_second_reward_tv;
    private String order_sn;
    private TextView total_space_second_reward_reward_tv;

    /**
     * Nine icons and nine rating bars, numbered 00 to 08, which init draws from conut.
     */
    private ImageView iv00,iv01,iv02,iv03,iv04,iv05,iv06,iv07,iv08;
    private RatingBar rb00,rb01,rb02,rb03,rb04,rb05,rb06,rb07,rb08;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // Read before setContentView and initView, because the first request, started from
        // initView, puts it in the POST body.
        order_sn = getIntent().getStringExtra("order_sn");
        setContentView(R.layout.ab_two_activity_layout);
        initView();
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void initView() {
        balance_space_second_reward_tv = findViewById(R.id.balance_space_second_reward_tv);
        total_space_second_reward_reward_tv = findViewById(R.id.total_space_second_reward_reward_tv);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mABTwoRelationRecyclerAdapter = new ABTwoRelationRecyclerAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mABTwoRelationRecyclerAdapter);

        mSwipeRefreshLayout = findViewById(R.id.swipRefresh);

        iv00 = findViewById(R.id.iv00);
        rb00 = findViewById(R.id.rb00);
        iv01 = findViewById(R.id.iv01);
        rb01 = findViewById(R.id.rb01);
        iv02 = findViewById(R.id.iv02);
        rb02 = findViewById(R.id.rb02);
        iv03 = findViewById(R.id.iv03);
        rb03 = findViewById(R.id.rb03);
        iv04 = findViewById(R.id.iv04);
        rb04 = findViewById(R.id.rb04);
        iv05 = findViewById(R.id.iv05);
        rb05 = findViewById(R.id.rb05);
        iv06 = findViewById(R.id.iv06);
        rb06 = findViewById(R.id.rb06);
        iv07 = findViewById(R.id.iv07);
        rb07 = findViewById(R.id.rb07);
        iv08 = findViewById(R.id.iv08);
        rb08 = findViewById(R.id.rb08);

        // The same color is passed four times, so the spinner shows a single color throughout.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg,
                R.color.title_color_bg,R.color.title_color_bg,R.color.title_color_bg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until onSuccess or onError clears it.
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
        initData();
    }

    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        // POST with order_sn as its only form field.
        NetWorkHttp.getPostReqest(this, "Region/second", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.logE("B区层级关系", response.body().toString());
                // The spinner is cleared before parsing, so a bad body still ends the refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Any other status is ignored without a message, and the screen keeps its
                    // previous content.
                    if (obj.getString("status").equalsIgnoreCase("1")){
                        mAFirstLevelModel = gson.fromJson(obj.getJSONObject("data").getJSONObject("first").toString(), AFirstLevelModel.class);
                        // The relation list: one row for each second-level order of data.first.
                        mABTwoRelationRecyclerAdapter.setData(Arrays.asList(gson.fromJson(obj.getJSONObject("data").getJSONObject("first").getJSONArray("second").toString(), AFirstListItemModel[].class)));
                        // profit.balance_space_second_reward and profit.total_space_second_reward
                        // are shown as the raw strings from the reply.
                        balance_space_second_reward_tv.setText(obj.getJSONObject("data").getJSONObject("profit").getString("balance_space_second_reward"));
                        total_space_second_reward_reward_tv.setText(obj.getJSONObject("data").getJSONObject("profit").getString("total_space_second_reward"));
                        // A missing or non-integer "next" throws JSONException here. By then the
                        // list and both texts are already updated, and init is skipped.
                        conut = obj.getJSONObject("data").getInt("next");
                        init();
                    }
                } catch (JSONException e) {
                    // Any missing key lands here. Steps that ran before the failing key stay
                    // applied.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                super.onError(response);
            }
        });
    }

    // The first nine steps light the icons; every further step fills stars, nine per rating bar.
    private void init(){
        int itemvertical,itemhorizontal;
        if (conut>0){
            // Each threshold lights one more icon. For example, conut 3 passes the first three
            // tests and sets iv00, iv01 and iv02, while conut 9 or more sets all nine.
            iv00.setImageResource(R.mipmap.ab_two_xin_p);
            Log.e("conut０",""+conut);
        }
        if (conut>1){
            iv01.setImageResource(R.mipmap.ab_two_xin_p);
            Log.e("conut１",""+conut);
        }
        if (conut>2){
            iv02.setImageResource(R.mipmap.ab_two_xin_p);
            Log.e("conut２",""+conut);
        }
        if (conut>3){
            iv03.setImageResource(R.mipmap.ab_two_xin_p);
        }
        if (conut>4){
            iv04.setImageResource(R.mipmap.ab_two_xin_p);
        }
        if (conut>5){
            iv05.setImageResource(R.mipmap.ab_two_xin_p);
        }
        if (conut>6){
            iv06.setImageResource(R.mipmap.ab_two_xin_p);
        }
        if (conut>7){
            iv07.setImageResource(R.mipmap.ab_two_xin_p);
        }
        if (conut>8){
            iv08.setImageResource(R.mipmap.ab_two_xin_p);
        }
        // Stars start only past 9. So conut 9 gives nine icons and no stars, and conut 10 gives
        // one star on rb00.
        if (conut>9){
            Log.e("草拟吗",""+conut);
            // itemvertical counts the full bars and itemhorizontal the stars on the next bar. For
            // example, conut 30 gives (30-9)/9 = 2 and (30-9)%9 = 3, so rb00 and rb01 end at 9 and
            // rb02 at 3.
            itemvertical = (conut-9)/9;
            itemhorizontal = (conut-9)%9;
            if (itemvertical==0){
                rb00.setStar(itemhorizontal);
            }
            // Order matters. Each block fills the previous bar to 9, overwriting the partial count
            // an earlier block gave it, and puts the remainder on the next bar. With itemvertical
            // 2, rb01 first gets 3 and then 9.
            if (itemvertical>0){
                rb00.setStar(9);
                rb01.setStar(itemhorizontal);
            }
            if (itemvertical>1){
                rb01.setStar(9);
                rb02.setStar(itemhorizontal);
            }
            if (itemvertical>2){
                rb02.setStar(9);
                rb03.setStar(itemhorizontal);
            }
            if (itemvertical>3){
                rb03.setStar(9);
                rb04.setStar(itemhorizontal);
            }
            if (itemvertical>4){
                rb04.setStar(9);
                rb05.setStar(itemhorizontal);
            }
            if (itemvertical>5){
                rb05.setStar(9);
                rb06.setStar(itemhorizontal);
            }
            if (itemvertical>6){
                rb06.setStar(9);
                rb07.setStar(itemhorizontal);
            }
            if (itemvertical>7){
                rb07.setStar(9);
                rb08.setStar(itemhorizontal);
            }
            // From conut 90 on, itemvertical is at least 9, so every bar stays at 9 and higher
            // values show nothing more. At conut 89, rb07 is 9 and rb08 is 8.
            if (itemvertical>8){
                rb08.setStar(9);
            }
        }
    }
}
