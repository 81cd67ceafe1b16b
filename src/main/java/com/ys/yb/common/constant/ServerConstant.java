/*
 * Holds the server base addresses, a log tag and two int codes as constants.
 */
package com.ys.yb.common.constant;

public class ServerConstant {
	
    public static final int TO_SCAN = 99 ; //开始扫描
    public static final int UPDATE_APP_MESSAGE = 32;

    public static final String TAG = "shoplog" ; //用于日志打印的

    public static final String CODE_HOST_IMAGE = "http://api.shop.example/upload/" ; //二维码的域名

    public static final String HOST_WEB_MAIN = "https://www.shop.example" ;
    public static final String HOST_IMAGE = "https://www.shop.example";
    /**
     * Derived from HOST_IMAGE, so changing HOST_IMAGE also moves this base, which ends in a slash.
     */
    public static final String HOST_MAIN = HOST_IMAGE + "/index.php/api/";

}
