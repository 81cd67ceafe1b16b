// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): the header, a line of text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        setText("正在刷新...");
    }
}
