/*
 * Holds one goods row of a checkout shop group as plain strings (name, chosen spec text, count and
 * unit price), plus the nested goods record; being Serializable, it can travel with the checkout
 * data.
 */
package com.ys.yb.order.model;

import com.ys.yb.main.model.IndexGoosItem;

import java.io.Serializable;

/**
 * Goods row of a checkout shop group.
 */
public class OrderCartListItem implements Serializable {

    private String goods_name;
    private String spec_key_name;
    private String goods_num;
    private String goods_price;
    /**
     * Serializing this row needs IndexGoosItem to be Serializable too.
     */
    private IndexGoosItem goods;

    public String getGoods_name() {
        return goods_name;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    /**
     * The only setter, so the count is the one value that can change after the row is filled.
     */
    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public IndexGoosItem getGoods() {
        return goods;
    }
}
