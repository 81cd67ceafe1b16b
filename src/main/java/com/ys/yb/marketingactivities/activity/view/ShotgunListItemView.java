/*
 * Shows one flash-sale product row and keeps a live countdown for it. setData fills the image,
 * name, current price and struck-through shop price from the model. It then has initShotgun
 * compare the current epoch second with the sale's start and end, pick a running, upcoming or
 * ended state, and start a CountDownTimer toward the next boundary. Each tick turns the remaining
 * seconds into zero-padded hour, minute and second fields through second2TimeSecond. When the
 * timer finishes it re-checks the same start and end, so an upcoming sale goes on to a countdown
 * to its end.
 */
package com.ys.yb.marketingactivities.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ys.yb.R;
import com.ys.yb.marketingactivities.activity.KillGoodsProductDetailActivity;
import com.ys.yb.marketingactivities.activity.model.ShotGunModel;

public class ShotgunListItemView extends LinearLayout implements View.OnClickListener {

    private ImageView goods_iv;
    private TextView goods_name;
    private TextView goods_price_now;
    private TextView goods_price_once;
    private TextView goods_stock_tv;
    private TextView rush_to_purchase_tv;
    private Context mcontext;
    private ShotGunModel mShotGunModel;
    private String type;
    private TextView hour_tv;
    private TextView minute_tv;
    private TextView second_tv;
    private TextView title_hint_tv;
    private TextView shotgun_status_tv;
    /**
     * Start and end are kept in fields because the timer's onFinish re-checks the state with them
     * after setData has returned.
     */
    private int endTime;
    private int startIime;
    /**
     * The most recently started countdown; initShotgun replaces it each time it starts one, and
     * setData cancels it before rebinding.
     */
    private CountDownTimer mCountDownTimer;

    public ShotgunListItemView(Context context) {
        super(context);
        this.mcontext = context;
        init(context);
    }

    public ShotgunListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init(context);
    }

    public ShotgunListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated into this LinearLayout itself, so it must come before initView,
        // whose findViewById calls look up its children.
        inflate(context, R.layout.shotgun_list_item_layout, this);
        initView();
    }

    private void initView() {
        title_hint_tv = (TextView) findViewById(R.id.title_hint_tv);
        shotgun_status_tv = (TextView) findViewById(R.id.shotgun_status_tv_id);
        goods_iv = (ImageView) findViewById(R.id.goods_iv_id);
        goods_name = (TextView) findViewById(R.id.goods_name_id);
        goods_price_now = (TextView) findViewById(R.id.goods_price_now_id);
        goods_price_once = (TextView) findViewById(R.id.goods_price_once_id);
        goods_stock_tv = (TextView) findViewById(R.id.goods_stock_tv_id);
        rush_to_purchase_tv = (TextView) findViewById(R.id.rush_to_purchase_tv_id);
        hour_tv = (TextView) findViewById(R.id.hour_tv);
        minute_tv = (TextView) findViewById(R.id.minute_tv);
        second_tv = (TextView) findViewById(R.id.second_tv);
        // The whole row is the click target, not only the purchase label.
        setOnClickListener(this);

        goods_price_once.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces every paint flag, so anti-aliasing is set again here together with
        // strike-through to mark the shop price as the old price.
        goods_price_once.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    /**
     * Must run before the row can be tapped, since onClick reads the model stored here.
     */
    public void setData(ShotGunModel shotGunModel, String type, Handler hander) {
        this.mShotGunModel = shotGunModel;
        this.type = type;

        // fit() scales the image to the ImageView's bounds, and default_picture is shown if
        // loading fails.
        Picasso.with(mcontext).load(shotGunModel.getGoods_array().getOriginal_img()).fit().error(R.mipmap.default_picture).into(goods_iv);
        goods_name.setText(shotGunModel.getGoods_name());
        goods_price_now.setText(shotGunModel.getPrice());
        goods_price_once.setText(shotGunModel.getGoods_array().getShop_price());
        startIime = shotGunModel.getStart_time();
        endTime = shotGunModel.getEnd_time();
        // The countdown of an earlier item shown in this view stops here.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        initShotgun(startIime, endTime);

    }

    /**
     * 初始化抢购状态
     *
     * @param start_time 开始时间
     * @param end_time   结束时间
     */
    private void initShotgun(int start_time, int end_time) {
        // Stays 0 in the ended branch, which is what keeps a timer from being started below.
        long timer = 0;
        // The sale runs from start_time up to, not including, end_time: a time equal to
        // start_time counts as running, one equal to end_time as ended.
        long time = System.currentTimeMillis() / 1000;// 秒
        if (time >= start_time && time < end_time) {
            // Example: start 1000, end 4600, now 1000 gives the running state and timer 3600, a
            // one-hour countdown to the end.
            timer = end_time - (time);
            shotgun_status_tv.setText("正在开抢");
            rush_to_purchase_tv.setBackground(getResources().getDrawable(R.drawable.shap_miao_sha_p));
            rush_to_purchase_tv.setText("抢购");
            title_hint_tv.setText("距结束  ");
        } else if (start_time > time) {
            timer = start_time - (time);
            shotgun_status_tv.setText("即将开抢");
            rush_to_purchase_tv.setBackground(getResources().getDrawable(R.drawable.shap_miao_sha));
            rush_to_purchase_tv.setText("抢购");
            title_hint_tv.setText("距开始  ");

        } else if (time >= end_time) {
            timer = 0;
            shotgun_status_tv.setText("已结束");
            rush_to_purchase_tv.setBackground(getResources().getDrawable(R.drawable.shap_miao_sha));
            rush_to_purchase_tv.setText("已结束");
            title_hint_tv.setText("已结束  ");
            hour_tv.setText("00");
            minute_tv.setText("00");
            second_tv.setText("00");
        }

        // Ended items get no countdown.
        if (timer != 0) {
            // timer is in seconds and CountDownTimer takes milliseconds, so 3600 becomes 3,600,000
            // ms with one tick per 1000 ms.
            mCountDownTimer = new CountDownTimer(timer * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, e.g. 3,599,400 ms shows as 3599
                    // seconds.
                    second2TimeSecond(millisUntilFinished / 1000);


                }

                @Override
                public void onFinish() {
                    hour_tv.setText("00");
                    minute_tv.setText("00");
                    second_tv.setText("00");
                    // Re-checking moves the row to its next state: an upcoming sale that reaches
                    // its start becomes running with a fresh countdown to the end, and a sale that
                    // reaches its end gets timer 0, so no further timer starts.
                    initShotgun(startIime, endTime);
                    // cancel() here acts on this finished timer, not on the new one initShotgun
                    // may just have stored in mCountDownTimer.
                    cancel();
                }
            }.start();
        }

    }


    /**
     * 秒转换为时分秒
     */
    private void second2TimeSecond(long diff_seconds) {
        String hour_s = null;
        String minute_s = null;
        String second_s = null;

        long hour;
        long minute;
        long second;

        // Example: 3725 seconds gives hour 1, minute 2 and second 5, shown as 01, 02 and 05.
        hour = diff_seconds / 3600;
        minute = diff_seconds % 3600 / 60;
        second = diff_seconds % 60;

        // Values below 10 get a leading zero. Hours of 100 or more print in full, e.g. "100".
        if (hour < 10) {
            hour_s = "0";
            if (hour == 0) {
                hour_s += "0";
            } else {
                hour_s += String.valueOf(hour);
            }
        } else {
            hour_s = String.valueOf(hour);
        }

        if (minute < 10) {
            minute_s = "0";
            if (minute == 0) {
                minute_s += "0";
            } else {
                minute_s += String.valueOf(minute);
            }
        } else {
            minute_s = String.valueOf(minute);
        }

        if (second < 10) {
            second_s = "0";
            if (second == 0) {
                second_s += "0";
            } else {
                second_s += String.valueOf(second);
            }
        } else {
            second_s = String.valueOf(second);
        }

        hour_tv.setText(hour_s);
        minute_tv.setText(minute_s);
        second_tv.setText(second_s);
    }


    @Override
    public void onClick(View v) {
        // The detail screen gets the goods id under the "goodsid" extra.
        Intent intent = new Intent(mcontext, KillGoodsProductDetailActivity.class);
        intent.putExtra("goodsid", mShotGunModel.getGoods_id());
        mcontext.startActivity(intent);
    }
}
