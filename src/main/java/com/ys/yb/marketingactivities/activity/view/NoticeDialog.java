/*
 * A dialog that shows one remote image and appears only once that image has loaded. setData
 * appends its argument to a fixed base address, passes the result to GlideUtil.loadUrlImage and
 * also requests it through Glide with a listener whose success callback calls show(); tapping the
 * image dismisses the dialog. Each constructor casts the context to Activity, so it must be given
 * an Activity.
 */
package com.ys.yb.marketingactivities.activity.view;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;

public class NoticeDialog extends Dialog {
    private ImageView iv;
    private String data;
    private Activity context;
    public NoticeDialog(@NonNull Context context) {
        super(context);
        this.context = (Activity) context;
        initView();
    }

    public NoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = (Activity) context;
        initView();
    }

    public NoticeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = (Activity) context;
        initView();
    }
    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.notice_dialog_layout,null);
        // Back and outside taps do not close it; in the shown code only a tap on the image does.
        setCancelable(false);
        // Clearing the decor view's background leaves only the layout's own drawing visible.
        getWindow().getDecorView().setBackgroundResource(R.color.transparent);
        iv = (ImageView) view.findViewById(R.id.iv);
        setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });
    }
    // the dialog shows itself once the image has loaded
    public void setData(String data){
        this.data = data;
        GlideUtil glideUtil = new GlideUtil(context);
        glideUtil.loadUrlImage("http://www.shop.example"+data,iv);
        // On a load failure onException returns false, so Glide shows the error picture, but
        // show() is never called and the dialog stays hidden.
        Glide.with(context).load("http://www.shop.example"+data).placeholder(R.mipmap.default_picture).error(R.mipmap.default_picture).crossFade().dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                show();
                // Returning false lets Glide still place the drawable into iv after show().
                return false;
            }
        }).into(iv);

    }
}
