/*
 * Carries one entry's values: a position, a goods id, an image path, three text labels and two
 * integer times. All are set at once through the constructor and can be read or replaced one by
 * one through getters and setters. No field is checked or derived; each value is stored exactly as
 * given.
 */
package com.ys.yb.main.model;

public class MiaoShaModel {
    private int position;
    private int goodsid;
    private String image_url;
    private String lable1;
    private String lable2;
    private String lable3;
    /**
     * Both times are plain ints, and no unit or range is enforced here.
     */
    private int begin_time;
    private int surplus_time;

    /**
     * Parameter order is position, goodsid, image_url, the three labels, begin_time, surplus_time;
     * the labels and the two times share types, so the compiler will not catch a swapped argument.
     */
    public MiaoShaModel(int position, int goodsid, String image_url, String lable1, String lable2, String lable3, int begin_time,int surplus_time) {
        this.position = position;
        this.goodsid = goodsid;
        this.image_url = image_url;
        this.lable1 = lable1;
        this.lable2 = lable2;
        this.lable3 = lable3;
        this.begin_time = begin_time;
        this.surplus_time = surplus_time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLable1() {
        return lable1;
    }

    public void setLable1(String lable1) {
        this.lable1 = lable1;
    }

    public String getLable2() {
        return lable2;
    }

    public void setLable2(String lable2) {
        this.lable2 = lable2;
    }

    public String getLable3() {
        return lable3;
    }

    public void setLable3(String lable3) {
        this.lable3 = lable3;
    }

    public int getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }
}
