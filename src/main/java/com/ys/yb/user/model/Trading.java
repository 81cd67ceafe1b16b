/*
 * Offline shop payment record holding the order number, amount, shop name, payment fields and a
 * nested User. Gson fills it from JSON and it is read through getters only. Amounts and times are
 * strings, so callers format or parse them themselves.
 */
package com.ys.yb.user.model;

/**
 * Offline payment to a shop.
 */
public class Trading {

    private String order_sn;
    private String order_amount;
    private String business;
    private String platform;
    private String pay_code;
    private String pay_status;
    private String pay_time;
    private String shop_name;
    /**
     * The JSON value under "user" is parsed into a nested User with the same field names as a
     * top-level User.
     */
    private User user;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getBusiness() {
        return business;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getShop_name() {
        return shop_name;
    }

    public User getUser() {
        return user;
    }
}
