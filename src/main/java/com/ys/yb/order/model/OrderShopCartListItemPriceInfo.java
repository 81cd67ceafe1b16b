package com.ys.yb.order.model;

/**
 * Price totals of one shop group of a checkout.
 */
public class OrderShopCartListItemPriceInfo extends OrderCartPriceInfo {
}
