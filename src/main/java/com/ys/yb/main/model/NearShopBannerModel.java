package com.ys.yb.main.model;

/**
 * Banner ad of the nearby page, leading to a shop.
 */
public class NearShopBannerModel extends AdModel {

    private String shop_id;

    public String getShop_id() {
        return shop_id;
    }
}
