package com.ys.yb.main.model;

import java.util.ArrayList;

/**
 * Cart answer: the rows grouped by shop and the number of rows.
 */
public class CartData {

    private ArrayList<CartItem> list;
    private String num;

    public ArrayList<CartItem> getList() {
        return list;
    }

    public String getNum() {
        return num;
    }
}
