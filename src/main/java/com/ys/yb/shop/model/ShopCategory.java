/*
 * Holds one shop category choice as an id and a display name.
 */
package com.ys.yb.shop.model;

/**
 * Shop category choice.
 */
public class ShopCategory {

    private String id;
    private String category_name;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
