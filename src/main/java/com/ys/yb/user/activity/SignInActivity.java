/*
 * Shows a seven-day sign-in strip: initData fetches the user's sign state from User/sign, then
 * fills the streak count, marks the signed days through changeIv and enables or locks the day
 * cells through initSignFlag. Tapping any enabled cell calls getSign, which on success locks the
 * cells, shows the returned data in a red-pocket dialog and calls initData again to redraw. When
 * changeIv sees a streak of seven or more and balance_red_num, stored by initData just before, is
 * above zero, it calls getSignBigRed. The first screen, pull-to-refresh and a successful sign all
 * run initData, and a -100 status opens the login screen.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.marketingactivities.activity.view.SteadyStateRedPocketDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity implements View.OnClickListener {
    private TextView sign_days_tv, day01_top_tv, day02_top_tv, day03_top_tv, day04_top_tv, day05_top_tv, day06_top_tv, day07_top_tv, day01_bottom_tv, day02_bottom_tv, day03_bottom_tv, day04_bottom_tv, day05_bottom_tv, day06_bottom_tv, day07_bottom_tv;
    private LinearLayout sign_ll01, sign_ll02, sign_ll03, sign_ll04, sign_ll05, sign_ll06, sign_ll07;
    private ImageView back;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Count of extra red pockets left, stored by initData from balance_red_num before it calls
     * changeIv, which only tries getSignBigRed while this is above zero.
     */
    private int balance_red_num;
    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.sign_in_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        sign_days_tv = (TextView) findViewById(R.id.sign_days_tv);
        day01_top_tv = (TextView) findViewById(R.id.day01_top_tv);
        day01_bottom_tv = (TextView) findViewById(R.id.day01_bottom_tv);
        day02_top_tv = (TextView) findViewById(R.id.day02_top_tv);
        day02_bottom_tv = (TextView) findViewById(R.id.day02_bottom_tv);
        day03_top_tv = (TextView) findViewById(R.id.day03_top_tv);
        day03_bottom_tv = (TextView) findViewById(R.id.day03_bottom_tv);
        day04_top_tv = (TextView) findViewById(R.id.day04_top_tv);
        day04_bottom_tv = (TextView) findViewById(R.id.day04_bottom_tv);
        day05_top_tv = (TextView) findViewById(R.id.day05_top_tv);
        day05_bottom_tv = (TextView) findViewById(R.id.day05_bottom_tv);
        day06_top_tv = (TextView) findViewById(R.id.day06_top_tv);
        day06_bottom_tv = (TextView) findViewById(R.id.day06_bottom_tv);
        day07_top_tv = (TextView) findViewById(R.id.day07_top_tv);
        day07_bottom_tv = (TextView) findViewById(R.id.day07_bottom_tv);
        sign_ll01 = (LinearLayout) findViewById(R.id.sign_ll01);
        sign_ll02 = (LinearLayout) findViewById(R.id.sign_ll02);
        sign_ll03 = (LinearLayout) findViewById(R.id.sign_ll03);
        sign_ll04 = (LinearLayout) findViewById(R.id.sign_ll04);
        sign_ll05 = (LinearLayout) findViewById(R.id.sign_ll05);
        sign_ll06 = (LinearLayout) findViewById(R.id.sign_ll06);
        sign_ll07 = (LinearLayout) findViewById(R.id.sign_ll07);
        back = (ImageView) findViewById(R.id.back);
        sign_ll01.setOnClickListener(this);
        sign_ll02.setOnClickListener(this);
        sign_ll03.setOnClickListener(this);
        sign_ll04.setOnClickListener(this);
        sign_ll05.setOnClickListener(this);
        sign_ll06.setOnClickListener(this);
        sign_ll07.setOnClickListener(this);
        back.setOnClickListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        // initData runs here, before the refresh listener is attached; its success and error
        // handlers call setRefreshing(false), so mSwipeRefreshLayout must already be bound on the
        // line above.
        initData();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg, R.color.title_color_bg, R.color.title_color_bg, R.color.title_color_bg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
    }

    /**
     * 获取用户签到数据
     */
    @Override
    public void initData() {
        // Runs on open, on pull-to-refresh and after a successful getSign; no other place updates
        // the count, the marks or the cell lock.
        NetWorkHttp.getGetRequest(SignInActivity.this, "User/sign").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops the spinner before parsing, so it stops even when the body is not valid
                // JSON.
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("签到数据", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        // serial_today_num and today_is_sign arrive as strings and are parsed to
                        // int, while balance_red_num is read directly as a number.
                        int index = Integer.parseInt(obj.getJSONObject("data").getString("serial_today_num"));//当前已经连续签到天数
                        int today_is_sign = Integer.parseInt(obj.getJSONObject("data").getString("today_is_sign"));//当天是否已经签到
                        Log.e("today_is_sign", today_is_sign+"");
                        // Stored before changeIv runs below, so the big-red check uses this
                        // response's count.
                        balance_red_num = obj.getJSONObject("data").getInt("balance_red_num");//附加红包剩余个数
                        // Signed today (non-zero) disables all seven day cells; 0 enables them.
                        if (today_is_sign != 0) {
                            initSignFlag(false);
                        } else {
                            initSignFlag(true);
                        }
                        Log.e("serial_today_num", index + "");
                        sign_days_tv.setText(index + "");//签到天数显示
                        changeIv(index);//签到icon变化
                    } else if (obj.getString("status").equals("-100")) {//没有用户信息跳转到登录
                        // Opens LoginActivity without finishing this screen; the toast after this
                        // branch still runs.
                        Intent intent = new Intent(SignInActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    // Shown for every parsed response whatever the status, using the server's msg
                    // text.
                    Toast.makeText(SignInActivity.this, obj.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Only stops the spinner and logs; the strip keeps whatever it showed before.
                super.onError(response);
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("签到数据", response.body() + "_" + response.code());
            }
        });
    }

    /**
     * 签到点击方法
     */
    private void getSign() {
        // Any of the seven cells leads here; the tapped cell is not sent, so the server alone
        // decides what gets signed.
        NetWorkHttp.getGetRequest(SignInActivity.this, "AppUser/getSign").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("签到", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        // Locks the cells at once so further taps are ignored while initData
                        // reloads the state.
                        initSignFlag(false);
                        SteadyStateRedPocketDialog mSteadyStateRedPocketDialog = new SteadyStateRedPocketDialog(SignInActivity.this);
                        // The data field is passed to the dialog as a string.
                        mSteadyStateRedPocketDialog.setData(obj.getString("data"));
                        mSteadyStateRedPocketDialog.show();
                        // Reloads so the streak count and the day marks include today's sign.
                        initData();
                    }
                    Toast.makeText(SignInActivity.this, obj.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("签到", response.body() + "_" + response.code());
                // A failed request only gets a fixed failure toast; the cells stay enabled as they
                // were.
                Toast.makeText(SignInActivity.this, "签到失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * icon 变化
     * @param index
     */
    private void changeIv(int index) {
        // Thresholds are cumulative: for index 3 the first three checks pass, so days 1 to 3 get
        // the sign_day_p background and the signed label while days 4 to 7 are left untouched.
        // Cells are only ever set to the signed look here, never reset.
        if (index > 0) {
            day01_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day01_bottom_tv.setText("已签到");
        }
        if (index > 1) {
            day02_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day02_bottom_tv.setText("已签到");
        }
        if (index > 2) {
            day03_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day03_bottom_tv.setText("已签到");
        }
        if (index > 3) {
            day04_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day04_bottom_tv.setText("已签到");
        }
        if (index > 4) {
            day05_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day05_bottom_tv.setText("已签到");
        }
        if (index > 5) {
            day06_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day06_bottom_tv.setText("已签到");
        }
        if (index > 6) {
            day07_top_tv.setBackground(getResources().getDrawable(R.mipmap.sign_day_p));
            day07_bottom_tv.setText("已签到");
            // Only a streak of seven or more reaches the big-red draw, and each initData result
            // that gets here with pockets left asks for it again.
            if(balance_red_num > 0 ){//如果剩余个数大于0 就可以抽红包
                getSignBigRed();
            }
        }
    }

    /**
     * Asks the server to draw the seven-day big red pocket; status 1 and -1 each open a
     * SteadyStateRedPocketDialog, passing true or false to showSevenDays, and any other status
     * only shows msg.
     */
    private void getSignBigRed() {
        NetWorkHttp.getGetRequest(SignInActivity.this, "AppUser/getSignBigRed").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("抽取大红包", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        new SteadyStateRedPocketDialog(SignInActivity.this).showSevenDays(true);
                    }else if (obj.getString("status").equals("-1")){
                        new SteadyStateRedPocketDialog(SignInActivity.this).showSevenDays(false);
                    }else{
                        Toast.makeText(SignInActivity.this, obj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("抽取大红包", response.body() + "_" + response.code());
                Toast.makeText(SignInActivity.this, "抽取失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {
    }

    @Override
    public void onClick(View v) {
        // All seven cells share one case, so which day was tapped makes no difference.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sign_ll01:
            case R.id.sign_ll02:
            case R.id.sign_ll03:
            case R.id.sign_ll04:
            case R.id.sign_ll05:
            case R.id.sign_ll06:
            case R.id.sign_ll07:
                getSign();
                break;
            default:
                break;
        }
    }

    /**
     * 签到点击 标识
     * @param flag  true 可签到  false 不可签到
     */
    private void initSignFlag(boolean flag){
        // Enabled and focusable are set together on each cell; a disabled cell delivers no clicks
        // to onClick, which is how the cells are blocked once today is signed.
        sign_ll01.setEnabled(flag);
        sign_ll01.setFocusable(flag);
        sign_ll02.setEnabled(flag);
        sign_ll02.setFocusable(flag);
        sign_ll03.setEnabled(flag);
        sign_ll03.setFocusable(flag);
        sign_ll04.setEnabled(flag);
        sign_ll04.setFocusable(flag);
        sign_ll05.setEnabled(flag);
        sign_ll05.setFocusable(flag);
        sign_ll06.setEnabled(flag);
        sign_ll06.setFocusable(flag);
        sign_ll07.setEnabled(flag);
        sign_ll07.setFocusable(flag);
    }
}
