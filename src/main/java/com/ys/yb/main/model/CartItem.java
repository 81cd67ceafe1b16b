/*
 * Holds one shop's group in the shopping cart: the shop id, its display name, the goods listed
 * under it and a local flag for whether the whole shop is ticked. CartListItemView reads the name
 * and flag to draw a shop row. After the server accepts a toggle, it flips the flag and copies it
 * onto each goods entry.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

public class CartItem {
    private String shop_id;
    private String shop_name;
    private ArrayList<CartGoods> cart_list;
    /**
     * Kept only on the client and starts unticked; toString leaves it out.
     */
    private boolean shopCheckType = false;

    public boolean isShopCheckType() {
        return shopCheckType;
    }

    public void setShopCheckType(boolean shopCheckType) {
        this.shopCheckType = shopCheckType;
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

    public ArrayList<CartGoods> getCart_list() {
        return cart_list;
    }

    public void setCart_list(ArrayList<CartGoods> cart_list) {
        this.cart_list = cart_list;
    }

    @Override
    public String toString() {
        return "CartItem{" +
                "shop_id='" + shop_id + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", cart_list=" + cart_list +
                '}';
    }
}
