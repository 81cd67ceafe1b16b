/*
 * A dialog that reveals an amount when the user taps an image. The first tap on iv runs a
 * ParticleSmasher effect on it; when the effect ends, iv01, the text of data followed by 元 (yuan)
 * and the close image xx become visible, and flag turns false so later taps on iv do nothing.
 * setData must be called before the effect ends, or the label reads null元. Each constructor casts
 * the context to Activity, so it must be given one.
 */
package com.ys.yb.marketingactivities.activity.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.ys.yb.R;

public class RedPocketDialog extends Dialog {
    private ImageView iv;
    private ImageView iv01;
    private String data;
    private TextView tv;
    private ImageView xx;
    /**
     * True until the amount has been revealed; iv's click handler checks it.
     */
    private boolean flag = true;
    private Activity context;
    public RedPocketDialog(@NonNull Context context) {
        super(context);
        this.context = (Activity)context;
        initView();
    }

    public RedPocketDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = (Activity)context;
        initView();
    }

    public RedPocketDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = (Activity)context;
        initView();
    }
    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.red_pocket_dialog_layout,null);
        // Not cancelable: xx, the only dismiss path, is made visible only when
        // the animation ends.
        setCancelable(false);
        getWindow().getDecorView().setBackgroundResource(R.color.transparent);
        iv = (ImageView) view.findViewById(R.id.iv);
        iv01 = (ImageView) view.findViewById(R.id.iv01);
        xx = (ImageView) view.findViewById(R.id.xx);
        tv = (TextView) view.findViewById(R.id.tv);
        setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is cleared only in onAnimatorEnd, so it stays true for the 300 ms delay and
                // the 5000 ms effect.
                if (flag) {
                    ParticleSmasher smasher = new ParticleSmasher(context);
                    smasher.with(iv)
                            .setStyle(1)
                            .setDuration(5000)
                            .setStartDelay(300)//延时0.3S播放下一个动画
                            .addAnimatorListener(new SmashAnimator.OnAnimatorListener() {
                                @Override
                                public void onAnimatorStart() {
                                    super.onAnimatorStart();
                                }

                                @Override
                                public void onAnimatorEnd() {
                                    super.onAnimatorEnd();
                                    iv01.setVisibility(View.VISIBLE);
                                    // Clearing flag here stops another tap from starting the
                                    // effect again on an already revealed pocket.
                                    flag = false;
                                    // data is concatenated as is; with data 8.8 the label reads
                                    // 8.8元.
                                    tv.setText(data+"元");
                                    tv.setVisibility(View.VISIBLE);
                                    xx.setVisibility(View.VISIBLE);
                                }
                            }).start();

                }
            }
        });
    }

    /**
     * Turns iv one full turn about its Y axis over 500 ms and, on end, shows the same amount label
     * and close image as the smash effect, clearing flag but leaving iv01 hidden.
     */
    private void initAnimator() {
        ObjectAnimator icon_anim = ObjectAnimator.ofFloat(iv, "rotationY", 0f,360f);
        icon_anim.setDuration(500);
        icon_anim.start();
        icon_anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flag = false;
                tv.setText(data+"元");
                tv.setVisibility(View.VISIBLE);
                xx.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Only stores the amount; it is read when the reveal happens, so it can be set any time before
     * then.
     */
    public void setData(String data){
        this.data = data;
    }
}
