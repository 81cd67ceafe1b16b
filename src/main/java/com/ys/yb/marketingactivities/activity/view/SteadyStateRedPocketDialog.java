/*
 * A non-cancelable dialog with a transparent window background that shows either a red-pocket
 * amount or a seven-day image. Every constructor inflates the layout and binds iv01 and tv through
 * initView. setData writes the amount with a 元 suffix and schedules dismissal two seconds later.
 * showSevenDays picks one of two images by isEnough, makes a tap on the image dismiss the dialog,
 * and shows it.
 */
package com.ys.yb.marketingactivities.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;

public class SteadyStateRedPocketDialog extends Dialog {

    private Activity context;
    private String data;
    private ImageView iv01;
    private TextView tv;

    public SteadyStateRedPocketDialog(@NonNull Context context) {
        super(context);
        this.context = (Activity) context;
        initView();
    }


    public SteadyStateRedPocketDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = (Activity) context;
        initView();

    }

    public SteadyStateRedPocketDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        this.context = (Activity) context;
        initView();
    }

    private void initView() {

        // Inflated with no parent, so the layout params are supplied at setContentView instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.steady_state_redpocket_dialog_layout, null);
        // The back key does not close the dialog; only the dismiss calls below do.
        setCancelable(false);
        getWindow().getDecorView().setBackgroundResource(R.color.transparent);
        iv01 = (ImageView) inflate.findViewById(R.id.iv01);
        tv = (TextView) inflate.findViewById(R.id.tv);

        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setData(String data) {
        this.data = data;
        tv.setText(data + "元");
        // new Handler() binds to the calling thread's looper, so setData must be called on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    public void showSevenDays(boolean isEnough) {
        this.data = data;
        if (isEnough) {
            iv01.setImageResource(R.mipmap.seven_days01);
        } else {
            iv01.setImageResource(R.mipmap.seven_days02);
        }
        iv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This method shows the dialog itself; setData does not call show, so its caller must.
        show();
    }
}
