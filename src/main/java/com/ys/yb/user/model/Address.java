/*
 * Shipping address record that Gson fills from JSON by field name, read through getters only.
 * Province and city each come twice, plain and as *_show text, while region comes only as *_show
 * text. Being Serializable, it can be passed as an Intent extra or in a Bundle. Every field,
 * is_default included, is a string.
 */
package com.ys.yb.user.model;

import java.io.Serializable;

/**
 * Shipping address.
 */
public class Address implements Serializable {

    private String address_id;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String province_show;
    private String city_show;
    private String region_show;
    private String address;
    private String is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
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

    public String getIs_default() {
        return is_default;
    }
}
