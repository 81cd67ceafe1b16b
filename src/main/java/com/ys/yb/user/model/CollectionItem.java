/*
 * Adds the favourite's id and an on-sale flag, kept as a string, to the goods fields of
 * IndexGoosItem.
 */
package com.ys.yb.user.model;

import com.ys.yb.main.model.IndexGoosItem;

/**
 * Favourite goods.
 */
public class CollectionItem extends IndexGoosItem {

    private String collect_id;
    private String is_on_sale;

    public String getCollect_id() {
        return collect_id;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }
}
