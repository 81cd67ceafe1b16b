/*
 * A RelativeLayout used as one banner page. setItem stores a CnxhBean and puts the bean's
 * image_url in the view tag, which BannerUtils reads to build the image URL. After inflation it
 * builds a small disabled ImageView with a right margin of 15 and the point_bg background,
 * available through getPointView. It also installs a click listener that does nothing.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ys.yb.R;
import com.ys.yb.main.activity.YsBaseActivity;
import com.ys.yb.main.model.IndexModel;

/**
 * 新闻模块中的栏目
 */
public class NewsColumn extends RelativeLayout {

    public IndexModel.CnxhBean getItem() {
        return item;
    }

    public void setItem(IndexModel.CnxhBean item) {
        // The tag is set before the item is stored; a null item throws here.
        this.setTag(item.getImage_url());
        this.item = item;
    }

    private IndexModel.CnxhBean item;

    public NewsColumn(Context context) {
        super(context);
    }

    public NewsColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an activity of type YsBaseActivity, and any other context throws a
        // ClassCastException; the one-argument constructor leaves this field null.
        this.context = (YsBaseActivity) context;
    }

    public NewsColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = (YsBaseActivity) context;

    }

    private YsBaseActivity context;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The ImageView is created but not added to this layout, and its LinearLayout params fit a
        // LinearLayout parent.
        pointView = new ImageView(this.getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 15;
        pointView.setLayoutParams(layoutParams);
        pointView.setEnabled(false);
        pointView.setBackgroundResource(R.drawable.point_bg);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public ImageView getPointView() {
        return pointView;
    }

    public void setPointView(ImageView pointView) {
        this.pointView = pointView;
    }

    private ImageView pointView;

}
