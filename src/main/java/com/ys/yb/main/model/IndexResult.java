/*
 * Holds the parsed pieces of one index response: a list of Banner items, a list of HeadLines kept
 * under article, and four separate Goods lists. Each field is a plain ArrayList reached through a
 * getter and setter pair with no copying or null checks, so callers get and share the same list
 * instance.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

public class IndexResult {

    private ArrayList<Banner> banner;
    private ArrayList<HeadLines> article;
    /**
     * The four Goods lists share one element type, so only the field a list is stored in tells
     * them apart.
     */
    private ArrayList<Goods> xsms;
    private ArrayList<Goods> jrbk;
    private ArrayList<Goods> rqtj;
    private ArrayList<Goods> cnxh;

    public ArrayList<Banner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<Banner> banner) {
        this.banner = banner;
    }

    public ArrayList<HeadLines> getArticle() {
        return article;
    }

    public void setArticle(ArrayList<HeadLines> article) {
        this.article = article;
    }

    public ArrayList<Goods> getXsms() {
        return xsms;
    }

    public void setXsms(ArrayList<Goods> xsms) {
        this.xsms = xsms;
    }

    public ArrayList<Goods> getJrbk() {
        return jrbk;
    }

    public void setJrbk(ArrayList<Goods> jrbk) {
        this.jrbk = jrbk;
    }

    public ArrayList<Goods> getRqtj() {
        return rqtj;
    }

    public void setRqtj(ArrayList<Goods> rqtj) {
        this.rqtj = rqtj;
    }

    public ArrayList<Goods> getCnxh() {
        return cnxh;
    }

    public void setCnxh(ArrayList<Goods> cnxh) {
        this.cnxh = cnxh;
    }
}
