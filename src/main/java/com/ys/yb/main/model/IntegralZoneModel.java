/*
 * Pairs a banner list of ads with a goods list for one page. Plain accessors do no checks, and
 * unset fields stay null.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

public class IntegralZoneModel {

    private ArrayList<AdModel> banner;
    private ArrayList<IndexGoosItem> goods_list;

    public ArrayList<AdModel> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<AdModel> banner) {
        this.banner = banner;
    }

    public ArrayList<IndexGoosItem> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<IndexGoosItem> goods_list) {
        this.goods_list = goods_list;
    }
}
