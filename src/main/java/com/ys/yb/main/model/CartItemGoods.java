package com.ys.yb.main.model;

/**
 * Goods card of a prefecture page.
 */
public class CartItemGoods extends IndexGoosItem {
}
