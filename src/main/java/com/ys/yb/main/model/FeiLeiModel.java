/*
 * Wraps the data array of top-level categories, read through one getter.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

/**
 * Category tree answer (AppApi/get_category_tree).
 */
public class FeiLeiModel {

    private ArrayList<ProTypeTwo> data;

    public ArrayList<ProTypeTwo> getData() {
        return data;
    }
}
