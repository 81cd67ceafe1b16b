/*
 * Wraps the shop category list in a data field; getData returns null when nothing was filled.
 */
package com.ys.yb.shop.model;

import java.util.ArrayList;

/**
 * Shop category list (shop/shopCategory).
 */
public class ShopCategoryModel {

    private ArrayList<ShopCategory> data;

    public ArrayList<ShopCategory> getData() {
        return data;
    }
}
