/*
 * Holds the fields of one ad record, all kept as strings. There are no setters, so the fields can
 * only be filled by reflection-based parsing such as Gson, matching the snake_case names.
 */
package com.ys.yb.main.model;

/**
 * Ad slot of the home and points-zone pages; status picks what a banner tap opens.
 */
public class AdModel {

    private String ad_id;
    private String ad_name;
    private String ad_code;
    private String ad_link;
    private String goods_id;
    private String goods_name;
    /**
     * The price stays text as received; nothing here converts it to a number.
     */
    private String price;
    private String buy_class;
    private String status;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getBuy_class() {
        return buy_class;
    }

    public String getStatus() {
        return status;
    }
}
