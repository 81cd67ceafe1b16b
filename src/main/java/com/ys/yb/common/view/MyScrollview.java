package com.ys.yb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The page scroller of the index and product detail pages. Scroll changes reach the
 * View.OnScrollChangeListener that callers set, from ScrollView's onScrollChanged.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
