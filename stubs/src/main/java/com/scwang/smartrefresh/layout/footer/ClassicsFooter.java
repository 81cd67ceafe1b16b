// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): the footer, a line of text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setText("正在加载...");
    }

    /** Size of the footer's icon; this footer draws none, so there is nothing to resize. */
    public ClassicsFooter setDrawableSize(float size) {
        return this;
    }
}
