/*
 * A title bar built from its inflated children: after inflation it looks up the left area, title,
 * right text and right icon by id, and a click on the left area finishes the hosting Activity.
 * Callers then set the title, show the right text or icon with their own click listeners, or
 * change the left area's visibility. Only setTitle checks for a missing child, so the other
 * setters need onFinishInflate to have run first.
 */
package com.ys.yb.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.yb.R;

/**
 * 显示在顶部的头布局
 */
public class MenuView extends RelativeLayout {

    /**
     * Taken by casting the constructor's context, so the view must be created with an Activity
     * context or the cast throws ClassCastException.
     */
    private Activity activity;
    private LinearLayout leftLinearLayout,rightLinearLayout;
    private TextView title;
    private TextView right_tv;
    private ImageView right_icon;

    public MenuView(Context context) {
        super(context);
        activity = (Activity) context;
    }


    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }


    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        // Title doubles as the marker that the lookups and the back-click listener are already set
        // up, so they are done once.
        if (title == null) {

            leftLinearLayout = (LinearLayout) findViewById(R.id.left_layout);
            rightLinearLayout = (LinearLayout)findViewById(R.id.right_layout);
            title = (TextView) findViewById(R.id.title);
            right_icon = (ImageView) findViewById(R.id.right_icon);
            right_tv = (TextView) findViewById(R.id.right_tv);

            // A click on the left area closes the hosting screen, acting as a back button.
            leftLinearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    public void setTitle(String msg) {
        if (title != null) {
            title.setText(msg);
        }
    }

    public void setLeftLinearLayoutVisibility(int state){
        leftLinearLayout.setVisibility(state);
    }

    public void setRightText(String msg){
        // Made visible here, so a caller only has to supply the text for it to appear.
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(msg);
    }

    public void setRightTextClickListener(OnClickListener click){
        right_tv.setOnClickListener(click);
    }

    public void setRightIcon(int resource){
        // Made visible here, like the right text, so passing a drawable resource id is enough to
        // show it.
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setImageResource(resource);
    }

    public void setRightIconClickListener(OnClickListener click){
        right_icon.setOnClickListener(click);
    }

}
