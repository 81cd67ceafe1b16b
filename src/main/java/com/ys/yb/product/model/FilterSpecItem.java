package com.ys.yb.product.model;

/**
 * One option of a spec group.
 */
public class FilterSpecItem {

    private String item_id;
    private String item;

    public String getItem_id() {
        return item_id;
    }

    public String getItem() {
        return item;
    }
}
