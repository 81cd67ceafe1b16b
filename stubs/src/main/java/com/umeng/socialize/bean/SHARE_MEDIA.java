// Stand-in for Umeng share SDK (com.umeng.socialize): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE, WEIXIN_FAVORITE, WEIXIN, QQ, QZONE;

    public String getName() {
        return name().toLowerCase();
    }
}
