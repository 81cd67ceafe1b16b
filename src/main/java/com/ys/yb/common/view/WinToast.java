package com.ys.yb.common.view;

import android.content.Context;

import com.ys.yb.common.utils.ToastUtil;

/**
 * Short toast of a text or a string resource.
 */
public class WinToast {
    public static void toast(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    public static void toast(Context context, int resId) {
        ToastUtil.showMessage(context, resId);
    }
}
