/*
 * Gathers a cart's total goods count, its per-shop groups of cart lines, the price totals and the
 * user's address into one Serializable object, with plain accessors and a toString that prints all
 * four fields.
 */
package com.ys.yb.order.model;

import com.ys.yb.user.model.Address;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object also serializes each non-null field, so it throws
 * NotSerializableException if the address, price info or any cart group is not Serializable.
 */
public class OrderModel implements Serializable {
    /**
     * The total count is kept as a string, so callers parse it before comparing or adding.
     */
    private String cartGoodsTotalNum;//购物车商品总数量
    private ArrayList<OrderShopCartListItem> cartList;//购物车item
    private OrderCartPriceInfo cartPriceInfo;//购物车商品总计
    private Address address;//用户的默认地址

    public String getCartGoodsTotalNum() {
        return cartGoodsTotalNum;
    }

    public void setCartGoodsTotalNum(String cartGoodsTotalNum) {
        this.cartGoodsTotalNum = cartGoodsTotalNum;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this model too.
     */
    public ArrayList<OrderShopCartListItem> getCartList() {
        return cartList;
    }

    public void setCartList(ArrayList<OrderShopCartListItem> cartList) {
        this.cartList = cartList;
    }

    public OrderCartPriceInfo getCartPriceInfo() {
        return cartPriceInfo;
    }

    public void setCartPriceInfo(OrderCartPriceInfo cartPriceInfo) {
        this.cartPriceInfo = cartPriceInfo;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "OrderModel{" +
                "cartGoodsTotalNum='" + cartGoodsTotalNum + '\'' +
                ", cartList=" + cartList +
                ", cartPriceInfo=" + cartPriceInfo +
                ", address=" + address +
                '}';
    }
}
