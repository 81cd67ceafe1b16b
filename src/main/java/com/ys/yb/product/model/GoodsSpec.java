/*
 * Read-only holder for one product spec: a name and a list of description strings, exposed through
 * getters only.
 */
package com.ys.yb.product.model;

import java.util.ArrayList;

/**
 * 产品的规格
 */
public class GoodsSpec {

    private ArrayList<String> bewrite;
    private String name;

    @Override
    public String toString() {
        return "GoodsSpec{" +
                "bewrite=" + bewrite +
                ", name='" + name + '\'' +
                '}';
    }

    public ArrayList<String> getBewrite() {
        return bewrite;
    }

    public String getName() {
        return name;
    }
}
