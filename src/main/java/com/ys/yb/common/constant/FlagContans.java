package com.ys.yb.common.constant;

/**
 * Flag keys rather than request paths. Each value is the constant name in lower case.
 */
public class FlagContans {

    /**
     * 餐饮的支付类型
     */
    public static final String SHOP_PAY_TYPE = "shop_pay_type";

    /**
     * 显示出餐饮的详情以及支付的方式
     */
    public static final String SHOP_DETAIL_PAY = "shop_detail_pay";

    /***
     * 显示扫一扫支付的方式
     */
    public static final String SHOP_SCAN_PAY = "shop_scan_pay";
}
