package com.ys.yb.common.httputils;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * One-time OkGo setup, called from BaseApplication.onCreate.
 */
public class OkGoInitialize {
    public static void initialize(Application app) {
        OkGo.getInstance().init(app);
    }
}
