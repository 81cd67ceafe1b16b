package com.ys.yb.common.utils;

import android.content.res.Resources;

/**
 * dp to px with the screen's density.
 */
public class ScreenUtil {
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
