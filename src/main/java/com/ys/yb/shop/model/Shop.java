/*
 * Holds one shop as strings for the nearby lists, the map and the shop page: its name, full-size
 * and thumbnail pictures, address, opening hours, spending amount, star rating, two phone numbers
 * and coordinates.
 */
package com.ys.yb.shop.model;

/**
 * Shop of the nearby lists, the map and the shop page.
 */
public class Shop {

    private String id;
    private String shop_name;
    private String image_url;
    private String image_url_thumb;
    private String detail_address;
    private String business_hours;
    private String consume_amount;
    private String star;
    private String tel;
    private String user_mobile;
    /**
     * The coordinates are strings and must be parsed before a map position can be built;
     * Double.parseDouble throws on null or non-numeric text.
     */
    private String longitude;
    private String latitude;

    public String getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_thumb() {
        return image_url_thumb;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public String getConsume_amount() {
        return consume_amount;
    }

    public String getStar() {
        return star;
    }

    public String getTel() {
        return tel;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
