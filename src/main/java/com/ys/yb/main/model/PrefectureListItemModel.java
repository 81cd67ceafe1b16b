/*
 * Wraps a single list of cart-style goods entries, which stays null until set.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

public class PrefectureListItemModel {
    private ArrayList<CartItemGoods> goods_list = null;

    public ArrayList<CartItemGoods> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<CartItemGoods> goods_list) {
        this.goods_list = goods_list;
    }
}
