/*
 * Holds one operating-expense record as strings: the order number, the amount and a ready-to-show
 * time, which OperatingExpensesListAdapter reads.
 */
package com.ys.yb.shop.model;

/**
 * Operating-expense record of a shop.
 */
public class OperatingExpensesModel {

    private String order_sn;
    private String money;
    private String add_time_show;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }
}
