/*
 * Holds one shop's id and name, that shop's cart lines, and a price summary for those lines, with
 * plain accessors and a toString that prints all four.
 */
package com.ys.yb.order.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderShopCartListItem implements Serializable {

    /**
     * The field name starts with a capital, so the setter assigns PriceInfo without "this."
     * because the parameter differs only in case.
     */
    private OrderShopCartListItemPriceInfo PriceInfo;
    private ArrayList<OrderCartListItem> cart_list;
    private String shop_id;
    private String shop_name;

    public OrderShopCartListItemPriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(OrderShopCartListItemPriceInfo priceInfo) {
        PriceInfo = priceInfo;
    }

    /**
     * Returns the stored list itself, so a caller's edits reach this object directly.
     */
    public ArrayList<OrderCartListItem> getCart_list() {
        return cart_list;
    }

    public void setCart_list(ArrayList<OrderCartListItem> cart_list) {
        this.cart_list = cart_list;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    @Override
    public String toString() {
        return "OrderShopCartListItem{" +
                "PriceInfo=" + PriceInfo +
                ", cart_list=" + cart_list +
                ", shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                '}';
    }
}
