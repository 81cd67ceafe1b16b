package com.ys.yb.product.model;

/**
 * Price of one spec combination; key joins the chosen item ids with "_".
 */
public class SpecGoodsPrice {

    private String key;
    private String item_id;
    private String price;

    public String getKey() {
        return key;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getPrice() {
        return price;
    }
}
