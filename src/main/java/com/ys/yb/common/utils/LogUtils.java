/*
 * Both methods do the same thing: they write msg at error level under tag through
 * android.util.Log.
 */
package com.ys.yb.common.utils;

import android.util.Log;

/**
 * Error-level log.
 */
public class LogUtils {
    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
