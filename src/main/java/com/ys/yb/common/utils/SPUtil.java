/*
 * Reads, writes and removes string values in the application's private preference file "ys_sp";
 * the public constants are the keys callers use. getString without a default returns null when a
 * key is absent.
 */
package com.ys.yb.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ys.yb.BaseApplication;

/**
 * String store for the session and app state, in the application's SharedPreferences.
 */
public class SPUtil {
    public static final String Token = "token";
    public static final String User = "user";
    public static final String Last_login_tiem = "last_login_tiem";
    public static final String Signature = "signature";
    public static final String AccountSettlement = "account_settlement";
    public static final String PayScenarioType = "pay_scenario_type";
    public static final String OrderId = "order_id";
    public static final String OrderAmount = "order_amount";
    public static final String ShopInfo = "shop_info";
    public static final String ShopCategory = "shop_category";
    public static final String NoticeUrl = "notice_url";

    private static SharedPreferences getSp() {
        // Fetched on each call from the application context, so it works without an activity; the
        // system returns the same store for the same name.
        return BaseApplication.getApplicationContex().getSharedPreferences("ys_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value but the write is not confirmed.
        getSp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
