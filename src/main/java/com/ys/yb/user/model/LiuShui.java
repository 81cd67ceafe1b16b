/*
 * Ledger entry with description, amount and display time as strings. LiuShuiAdapter shows them as
 * title, money and time.
 */
package com.ys.yb.user.model;

/**
 * Income ledger entry.
 */
public class LiuShui {

    private String desc;
    private String money;
    private String add_time_show;

    public String getDesc() {
        return desc;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }
}
