// Stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context for GeoCoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
