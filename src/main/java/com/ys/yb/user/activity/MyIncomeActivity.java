/*
 * Shows a settlement screen of balances read from the "user/profit" GET endpoint. initView binds
 * the views and reads the stored User from SPUtil. It shows the shop panel only for user type "3"
 * and registers this activity as the click listener. It then calls initData, which sets up swipe
 * refresh and makes the first refreshData call. refreshData also runs on every onResume, so
 * returning from any screen opened here reloads the figures. The response's "data" holds four
 * sections ("old", "total", "index", "new") parsed into the KeyOld, KeyTotal, KeyIndex and KeyNew
 * fields, and its "is_old" flag decides whether the second and fourth sections and their tabs
 * appear.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.marketingactivities.activity.ABFirstListActivity;
import com.ys.yb.marketingactivities.activity.ABTwoListActivity;
import com.ys.yb.user.model.KeyIndex;
import com.ys.yb.user.model.KeyNew;
import com.ys.yb.user.model.KeyOld;
import com.ys.yb.user.model.KeyTotal;
import com.ys.yb.user.model.User;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益
 */
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back;
    private TextView title_tv;

    /**
     * Opens MyLiuShuiListActivity when tapped.
     */
    private TextView liu_shui;
    private TextView record;
    private TextView zrsy, dj;
    private TextView zrsy_old;

    /**
     * Views ending in "_old" are filled from keyOld only when "is_old" is 1. silver_ye_integral
     * comes from keyTotal, and the rest come from keyNew.
     */
    private TextView gold_ky,
            gold_df,
            gold_ykc,
            gold_sy,
            gold_ky_old,
            gold_df_old,
            gold_ykc_old,
            gold_sy_old,
            silver_ky,
            silver_yxf,
            silver_zr_sy,
            silver_ky_old,
            silver_yxf_old,
            silver_zr_sy_old,
            silver_ye,
            silver_ye_integral;
    private ImageView tixian;
    private User user;
    /**
     * These stay null until the first successful response. onClick uses keyOld being non-null as
     * the sign that data has loaded before it reads keyNew.
     */
    private KeyOld keyOld;
    private KeyTotal keyTotal;
    private KeyIndex keyIndex;
    private KeyNew keyNew;
    private TextView ye;
    private TextView ytx;
    private ScrollView mScrollView;
    /**
     * The four section containers; each one's getTop is the scroll target for the matching tab
     * ll01 to ll04.
     */
    private View jin_di_na_er_layout;

    private View jin_yuan_bao_layout;

    private View yin_di_na_er_layout;

    private View yin_yuan_bao_layout;

    /**
     * Tab buttons; ll02 and ll04 are hidden together with the second and fourth sections when
     * "is_old" is not 1.
     */
    private LinearLayout ll01;

    private LinearLayout ll02;

    private LinearLayout ll03;

    private LinearLayout ll04;

    /**
     * Tab indicators; after any tab click exactly one of the four is VISIBLE and the others
     * INVISIBLE, so the tab row keeps its layout.
     */
    private View ll_vv_01;
    private View ll_vv_02;
    private View ll_vv_03;
    private View ll_vv_04;
    private SwipeRefreshLayout swipRefresh;
    private TextView shop_info_tv01;
    private TextView shop_info_tv02;
    private TextView shop_info_tv03;
    /**
     * Visible only when the stored user type is "3"; its three texts are filled in refreshData
     * under the same check.
     */
    private LinearLayout shop_info;
    /**
     * Gets a 100-pixel top margin when the shop panel is hidden.
     */
    private LinearLayout ll;

    private TextView look_integral_A;
    private TextView look_integral_B;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_income);
        initView();
    }

    @Override
    public void initView() {
        swipRefresh = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        back = (ImageView) findViewById(R.id.back);
        title_tv = (TextView) findViewById(R.id.title_tv);

        liu_shui = (TextView) findViewById(R.id.liu_shui);
        tixian = (ImageView) findViewById(R.id.tixian);
        zrsy_old = (TextView) findViewById(R.id.zrsy_old);

        shop_info_tv01 = (TextView) findViewById(R.id.shop_info_tv01);
        shop_info_tv02 = (TextView) findViewById(R.id.shop_info_tv02);
        shop_info_tv03 = (TextView) findViewById(R.id.shop_info_tv03);
        shop_info = (LinearLayout) findViewById(R.id.shop_info);

        ll01 = (LinearLayout) findViewById(R.id.ll_01);
        ll02 = (LinearLayout) findViewById(R.id.ll_02);
        ll03 = (LinearLayout) findViewById(R.id.ll_03);
        ll04 = (LinearLayout) findViewById(R.id.ll_04);

        ll_vv_01 = findViewById(R.id.ll_vv_01);
        ll_vv_02 = findViewById(R.id.ll_vv_02);
        ll_vv_03 = findViewById(R.id.ll_vv_03);
        ll_vv_04 = findViewById(R.id.ll_vv_04);
        ll = (LinearLayout) findViewById(R.id.ll);

        look_integral_A= (TextView) findViewById(R.id.look_integral_A);
        jin_di_na_er_layout = findViewById(R.id.jin_di_na_er);
        jin_yuan_bao_layout = findViewById(R.id.jin_yuan_bao);
        yin_di_na_er_layout = findViewById(R.id.yin_di_na_er);
        yin_yuan_bao_layout = findViewById(R.id.yin_yuan_bao);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);


        look_integral_B= (TextView) findViewById(R.id.look_integral_B);
        silver_ye_integral = (TextView) findViewById(R.id.silver_ye_integral);
        ye = (TextView) findViewById(R.id.ye);

        zrsy = (TextView) findViewById(R.id.zrsy);

        gold_ky = (TextView) findViewById(R.id.gold_ky);
        gold_df = (TextView) findViewById(R.id.gold_df);
        gold_ykc = (TextView) findViewById(R.id.gold_ykc);

        gold_ky_old = (TextView) findViewById(R.id.gold_ky_old);
        gold_df_old = (TextView) findViewById(R.id.gold_df_old);
        gold_ykc_old = (TextView) findViewById(R.id.gold_ykc_old);
        gold_sy_old = (TextView) findViewById(R.id.gold_sy_old);
        gold_sy = (TextView) findViewById(R.id.gold_sy);

        silver_ky = (TextView) findViewById(R.id.silver_ky);
        silver_yxf = (TextView) findViewById(R.id.silver_yxf);
        silver_zr_sy = (TextView) findViewById(R.id.silver_zr_sy);
        silver_ky_old = (TextView) findViewById(R.id.silver_ky_old);
        silver_yxf_old = (TextView) findViewById(R.id.silver_yxf_old);
        silver_zr_sy_old = (TextView) findViewById(R.id.silver_zr_sy_old);
        silver_ye = (TextView) findViewById(R.id.silver_ye);

        // A User must already be stored under SPUtil.User, because user is dereferenced just below
        // and again in refreshData.
        user = new Gson().fromJson(SPUtil.getString(SPUtil.User), User.class);
        title_tv.setText("个人结算中心");

        // Comparing from the literal side keeps a null user type on the else branch.
        if ("3".equals(user.getUser_type())) {
            shop_info.setVisibility(View.VISIBLE);
        } else {
            shop_info.setVisibility(View.GONE);
            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes pixels, and the new params replace whatever ll had from the layout
            // file.
            Params.setMargins(0, 100, 0, 0);
            ll.setLayoutParams(Params);
        }

        ll01.setOnClickListener(this);
        ll02.setOnClickListener(this);
        ll03.setOnClickListener(this);
        ll04.setOnClickListener(this);
        back.setOnClickListener(this);
        zrsy.setOnClickListener(this);

        liu_shui.setOnClickListener(this);
        tixian.setOnClickListener(this);
        look_integral_B.setOnClickListener(this);
        look_integral_A.setOnClickListener(this);
        initData();
    }

    @Override
    public void initData() {


        // All four colours are the same resource, so the spinner cycles through a single colour.
        swipRefresh.setColorSchemeResources(R.color.title_color_bg,
                R.color.title_color_bg,
                R.color.title_color_bg,
                R.color.title_color_bg);

        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload starts 1000 ms after the pull. setRefreshing(true) keeps the spinner
                // showing until a callback clears it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipRefresh.setRefreshing(true);
                        refreshData();
                    }
                }, 1000);

            }
        });

        // Initial load; the swipe listener above handles later pulls.
        refreshData();
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads after a withdrawal or binding screen returns, so balances shown here follow
        // those screens.
        refreshData();
    }

    public void refreshData() {
        NetWorkHttp.getGetRequest(this, "user/profit").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Cleared before parsing, so the spinner stops even when the body cannot be
                // parsed.
                swipRefresh.setRefreshing(false);
                Log.e("get我的收益onSuccess", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // With any status other than "1", nothing on screen changes and no message is
                    // shown.
                    if (obj.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        // The four sections are parsed in order. If a later one such as "index" is
                        // missing, the JSONException leaves keyOld and keyTotal updated while
                        // keyIndex keeps its previous value.
                        keyOld = gson.fromJson(obj.getJSONObject("data").getJSONObject("old").toString(), KeyOld.class);
                        keyTotal = gson.fromJson(obj.getJSONObject("data").getJSONObject("total").toString(), KeyTotal.class);
                        keyIndex = gson.fromJson(obj.getJSONObject("data").getJSONObject("index").toString(), KeyIndex.class);
                        keyNew = gson.fromJson(obj.getJSONObject("data").getJSONObject("new").toString(), KeyNew.class);
                        // For example "12.3456" is shown as "12.35" by df and "12.3456" by df01,
                        // and "3" as "3.00" and "3.0000".
                        DecimalFormat df = new DecimalFormat("0.00");    //规定金额两位数的小数
                        DecimalFormat df01 = new DecimalFormat("0.0000");    //规定金额四位数的小数


                        // Every getter here must return a numeric string. Double.parseDouble
                        // throws on anything else, and only JSONException is caught below.
                        silver_ye_integral.setText(df.format(Double.parseDouble(keyTotal.getBalance_integral())));
                        ye.setText(df.format(Double.parseDouble(keyNew.getBalance_income())) + "元");
                        // zrsy is the only new-section figure shown with four decimals; it also
                        // opens the dividend history when tapped.
                        zrsy.setText(df01.format(Double.parseDouble(keyIndex.getOffline())));
                        gold_ky.setText(df.format(Double.parseDouble(keyNew.getBalance_gold())));
                        gold_df.setText(df.format(Double.parseDouble(keyNew.getFrozen_gold())));
                        gold_ykc.setText(df.format(Double.parseDouble(keyNew.getRaise_gold())));
                        gold_sy.setText(df.format(Double.parseDouble(keyNew.getYesterday_income())));

                        silver_ky.setText(df.format(Double.parseDouble(keyNew.getBalance_silver())));
                        silver_yxf.setText(df.format(Double.parseDouble(keyNew.getRaise_silver())));
                        silver_zr_sy.setText(df.format(Double.parseDouble(keyNew.getYesterday_silver())));
                        silver_ye.setText(df.format(Double.parseDouble(keyNew.getTotal_silver())));

                        if ("3".equals(user.getUser_type())) {
                            // Shop figures are shown as the raw strings from the server, with no
                            // decimal formatting.
                            shop_info_tv01.setText(keyNew.getTotal_business());
                            shop_info_tv02.setText(keyNew.getRaise_business());
                            shop_info_tv03.setText(keyNew.getBalance_business());


                        }


                        // "is_old" is read as an int. When it is 1, the second and fourth sections
                        // and their tabs are shown and filled from keyOld and keyIndex. Any other
                        // value hides them and leaves their texts as they were.
                        if (obj.getJSONObject("data").getInt("is_old") == 1) {
                            jin_yuan_bao_layout.setVisibility(View.VISIBLE);
                            yin_yuan_bao_layout.setVisibility(View.VISIBLE);
                            ll02.setVisibility(View.VISIBLE);
                            ll04.setVisibility(View.VISIBLE);


                            zrsy_old.setText(df01.format(Double.parseDouble(keyIndex.getOld())));
                            gold_ky_old.setText(df.format(Double.parseDouble(keyOld.getGold_ky())));
                            gold_df_old.setText(df.format(Double.parseDouble(keyOld.getGold_df())));
                            gold_ykc_old.setText(df.format(Double.parseDouble(keyOld.getGold_ykc())));
                            gold_sy_old.setText(df.format(Double.parseDouble(keyOld.getGold_sy())));
                            silver_ky_old.setText(df.format(Double.parseDouble(keyOld.getSilver_ky())));
                            silver_yxf_old.setText(df.format(Double.parseDouble(keyOld.getSilver_yxf())));
                            silver_zr_sy_old.setText(df.format(Double.parseDouble(keyOld.getSilver_zr_sy())));

                        } else {
                            jin_yuan_bao_layout.setVisibility(View.GONE);
                            yin_yuan_bao_layout.setVisibility(View.GONE);
                            ll02.setVisibility(View.GONE);
                            ll04.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Stops the spinner and logs. The null check guards reading body and code.
                super.onError(response);
                swipRefresh.setRefreshing(false);
                Log.e("get我的收益onError", "连接失败");
                if (response != null) {
                    Log.e("get我的收益onError", response.body() + "__" + response.code());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One handler serves every view registered in initView, dispatched by view id.
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.liu_shui:
                // Declared in this case but in scope for the whole switch, so later cases reuse it
                // after assigning it themselves.
                Intent intent = new Intent(this, MyLiuShuiListActivity.class);
                startActivity(intent);
                break;
            case R.id.zrsy:
                //跳到分红历史
                intent = new Intent(this, HistoryFenHongActivity.class);

                startActivity(intent);

                break;
            case R.id.tixian:
                // Does nothing until a successful load has set keyOld. After that, a stored
                // settlement account opens withdrawal with keyNew's balance_income as the "money"
                // extra; without one it shows a toast and opens the binding screen.
                if (keyOld != null) {
                    // A null default means no settlement account has been stored.
                    String AccountSettlement = SPUtil.getString(SPUtil.AccountSettlement, null);
                    if (AccountSettlement != null) {
                        //跳到提现
                        intent = new Intent(this, TiXianActivity.class);
                        intent.putExtra("money", keyNew.getBalance_income());
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "您还没有绑定结算帐号，请先绑定结算帐号，才能提现", Toast.LENGTH_LONG).show();
                        intent = new Intent(this, BindingAccountActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.ll_01:
                // Scrolls so the section's top, relative to its parent, sits at the top of the
                // ScrollView, then marks the first tab.
                mScrollView.scrollTo(0, jin_di_na_er_layout.getTop());
                ll_vv_01.setVisibility(View.VISIBLE);
                ll_vv_02.setVisibility(View.INVISIBLE);
                ll_vv_03.setVisibility(View.INVISIBLE);
                ll_vv_04.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_02:
                mScrollView.scrollTo(0, jin_yuan_bao_layout.getTop());
                ll_vv_01.setVisibility(View.INVISIBLE);
                ll_vv_02.setVisibility(View.VISIBLE);
                ll_vv_03.setVisibility(View.INVISIBLE);
                ll_vv_04.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_03:
                mScrollView.scrollTo(0, yin_di_na_er_layout.getTop());
                ll_vv_01.setVisibility(View.INVISIBLE);
                ll_vv_02.setVisibility(View.INVISIBLE);
                ll_vv_03.setVisibility(View.VISIBLE);
                ll_vv_04.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_04:
                mScrollView.scrollTo(0, yin_yuan_bao_layout.getTop());
                ll_vv_01.setVisibility(View.INVISIBLE);
                ll_vv_02.setVisibility(View.INVISIBLE);
                ll_vv_03.setVisibility(View.INVISIBLE);
                ll_vv_04.setVisibility(View.VISIBLE);
                break;

            // Opens the ABTwoListActivity list screen.
            case R.id.look_integral_B:
                intent = new Intent(this, ABTwoListActivity.class);
                startActivity(intent);
                break;
            // Opens the ABFirstListActivity list screen.
            case R.id.look_integral_A:
                intent = new Intent(this, ABFirstListActivity.class);
                startActivity(intent);
                break;

        }
    }
}
