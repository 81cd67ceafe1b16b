/*
 * Shows a flash-sale countdown as hour, minute and second labels plus a status label. setData
 * stores start and end times in epoch seconds and initShotgun compares them with the clock to
 * choose a phase: before the start it counts down to the start, during the sale to the end, and
 * after the end it shows zeros. Each CountDownTimer re-runs initShotgun when it finishes, so the
 * view moves from one phase to the next by itself. Only one timer is kept in mCountDownTimer; it
 * is stopped on detach and rebuilt from the clock on attach.
 */
package com.ys.yb.marketingactivities.activity.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;

public class KillGoodsCountdownView extends LinearLayout implements View.OnClickListener {
    private Context mcontext;
    private TextView hour_tv;
    private TextView minute_tv;
    private TextView second_tv;
    private TextView shotgun_status_tv;

    public KillGoodsCountdownView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public KillGoodsCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public KillGoodsCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }
    /**
     * Inflating with this as root adds the layout's views as children of this LinearLayout, which
     * initView then looks up.
     */
    private void init(Context context){
        inflate(context,R.layout.kill_goods_countdown_view_layout,this);
        initView();
    }
    private void initView(){
         hour_tv = (TextView) findViewById(R.id.hour_tv);
         minute_tv = (TextView) findViewById(R.id.minute_tv);
         second_tv = (TextView) findViewById(R.id.second_tv);
         shotgun_status_tv = (TextView) findViewById(R.id.shotgun_status_tv_id);

    }
    /**
     * Kept so onFinish and onAttachedToWindow can rebuild the countdown; endTime stays 0 until
     * setData is called.
     */
    private int starTime;
    private int endTime;
    private CountDownTimer mCountDownTimer;
    public void setData(int start_Time,int end_Time){
       starTime = start_Time;
       endTime = end_Time;
       initShotgun(starTime,endTime);
    }

    // start_time and end_time are in seconds
    private void initShotgun(int start_time,int end_time){
        // Whole seconds since the epoch, the same scale setData's arguments must use.
        long nowTime = (System.currentTimeMillis() / 1000);
        long countdown = 0;
        // The countdown shown before stops here, so only one timer writes the labels.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The sale runs from start_time up to, not including, end_time.
        if (nowTime>=start_time&&nowTime<end_time){
            // Example: start 1000, end 4600, now 1200 gives 3400 seconds left, shown as 00:56:40.
            countdown = end_time - nowTime;
            shotgun_status_tv.setText("正在秒杀");
        }else if (start_time>nowTime){
            countdown = start_time - nowTime;
            shotgun_status_tv.setText("距开始");
        }else if (nowTime>=end_time){
            countdown = 0;
            shotgun_status_tv.setText("已结束");
            hour_tv.setText("00");
            minute_tv.setText("00");
            second_tv.setText("00");
        }
        // In the ended phase countdown stays 0 and no timer is created; the two other branches
        // always give at least 1 second.
        if (countdown!=0) {
            mCountDownTimer = new CountDownTimer(countdown * 1000, 1000) {
                // 每隔countDownInterval秒执行一次onTick()
                public void onTick(long millisUntilFinished) {
                    second2TimeSecond(millisUntilFinished / 1000);
                }

                public void onFinish() {
                    hour_tv.setText("00");
                    minute_tv.setText("00");
                    second_tv.setText("00");
                    // The sale has started or ended: the label and countdown move to that phase.
                    initShotgun(starTime,endTime);
                }
            }.start();
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds and writes each to its label padded to
     * two digits; hours are not capped, so 90000 seconds shows 25:00:00. Example: 3725 gives 1, 2,
     * 5, shown as 01:02:05.
     */
    private void second2TimeSecond(long second) {
        long f_hour = second / (60 * 60);
        long f_minute = (second % (60 * 60)) / 60;
        long f_second = (second % (60 * 60)) % 60;

        String str_hour = null;

        // Values below 10 get a leading zero and 0 becomes 00; from 10 up the number is shown as
        // is.
        if (f_hour < 10) {
            str_hour = "0";
            if (f_hour == 0){
                str_hour = str_hour+ "0";
            }else {
                str_hour = str_hour+String.valueOf(f_hour);
            }
        } else {
            str_hour = String.valueOf(f_hour);
        }
        String str_minute = null;
        if (f_minute < 10) {
            str_minute = "0";
            if (f_minute == 0){
                str_minute = str_minute+ "0";
            }else {
                str_minute = str_minute+String.valueOf(f_minute);
            }

        } else {
            str_minute = String.valueOf(f_minute);
        }
        String str_second = null;
        if (f_second < 10) {
            str_second = "0";
            if (f_second == 0){
                str_second = str_second + "0";
            }else {
                str_second = str_second+String.valueOf(f_second);
            }
        } else {
            str_second = String.valueOf(f_second);
        }
        hour_tv.setText(str_hour);
        minute_tv.setText(str_minute);
        second_tv.setText(str_second);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The countdown stopped at detach starts again from the clock.
        if (endTime != 0) {
            initShotgun(starTime,endTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the timer from updating labels of a view no longer on screen;
        // onAttachedToWindow starts it again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
