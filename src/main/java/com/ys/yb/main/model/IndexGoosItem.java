/*
 * Holds a goods card's id, name, image and price, all as strings. Implementing Serializable lets
 * it travel in an Intent extra or a Bundle.
 */
package com.ys.yb.main.model;

import java.io.Serializable;

/**
 * Goods card (home, points zone, cart row goods).
 */
public class IndexGoosItem implements Serializable {

    private String goods_id;
    private String goods_name;
    private String original_img;
    /**
     * The price stays text as received.
     */
    private String shop_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }
}
