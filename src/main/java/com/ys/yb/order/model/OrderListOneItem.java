/*
 * Carries one order as strings: its identifiers, the order, payment and shipping status values,
 * payment method and time, amounts, the consignee with an address split into display parts, and
 * the goods rows as OrderListTwoItem entries. Every field has a getter and none has a setter, so
 * the values are only read through this class.
 */
package com.ys.yb.order.model;

import java.util.ArrayList;

/**
 * Order with its goods rows (order lists and detail).
 */
public class OrderListOneItem {

    private String order_id;
    private String order_sn;
    /**
     * The three status values are strings, so any numeric check must parse them first.
     */
    private String order_status;
    private String pay_status;
    private String shipping_status;
    private String pay_code;
    private String pay_name;
    private String pay_time;
    private String add_time;
    /**
     * Amounts are text as well; arithmetic on them needs parsing that copes with null or
     * non-numeric values.
     */
    private String order_amount;
    private String shipping_price;
    private String consignee;
    private String mobile;
    /**
     * The address comes as shown province, city and region names plus the street line; a full
     * address has to be joined from them.
     */
    private String province_show;
    private String city_show;
    private String region_show;
    private String address;
    private String is_ab;
    /**
     * Stays null unless filled, so check it before iterating.
     */
    private ArrayList<OrderListTwoItem> goods_list;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince_show() {
        return province_show;
    }

    public String getCity_show() {
        return city_show;
    }

    public String getRegion_show() {
        return region_show;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_ab() {
        return is_ab;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it are seen by this order.
     */
    public ArrayList<OrderListTwoItem> getGoods_list() {
        return goods_list;
    }
}
