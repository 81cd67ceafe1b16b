/*
 * Carries a home-page reply: a status and msg pair plus articles, a banner, groups of ads, a goods
 * list, a notice entry and an integer flag. Every field has a plain getter and setter with no
 * checks, so anything missing from the data stays null, or 0 for is_red.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

public class IndexData {

    private ArrayList<ArticleModel> article;
    private ArrayList<AdModel> ad_banner;
    /**
     * Nested list: each inner list is one group of ads. IndexAdvertisement.setData takes a list of
     * this element type and reads its first five entries.
     */
    private ArrayList<ArrayList<AdModel>> ad_list;
    private String msg;
    private String status;
    private ArrayList<IndexGoosItem> goods_list;
    private NoticeModel index_list;
    private int is_red;

    public ArrayList<ArrayList<AdModel>> getAd_list() {
        return ad_list;
    }

    public void setAd_list(ArrayList<ArrayList<AdModel>> ad_list) {
        this.ad_list = ad_list;
    }

    public NoticeModel getIndex_list() {
        return index_list;
    }

    public void setIndex_list(NoticeModel index_list) {
        this.index_list = index_list;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public ArrayList<AdModel> getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(ArrayList<AdModel> ad_banner) {
        this.ad_banner = ad_banner;
    }

    public ArrayList<ArticleModel> getArticle() {
        return article;
    }

    public void setArticle(ArrayList<ArticleModel> article) {
        this.article = article;
    }

    public ArrayList<IndexGoosItem> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<IndexGoosItem> goods_list) {
        this.goods_list = goods_list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
