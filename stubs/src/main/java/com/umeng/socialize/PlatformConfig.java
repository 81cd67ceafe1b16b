// Stand-in for Umeng share SDK (com.umeng.socialize): keeps the platforms' app ids and keys.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId, weixinSecret, qqZoneId, qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
    }
}
