/*
 * Withdrawal record with status, amount and display time as strings. TiXianAdapter puts the status
 * after its fixed title label.
 */
package com.ys.yb.user.model;

/**
 * Withdrawal record; status is the text shown.
 */
public class TiXian {

    private String status;
    private String money;
    private String add_time_show;

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }
}
