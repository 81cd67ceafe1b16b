/*
 * Groups what one product view needs into a single object: payment and promotion objects, the
 * GoodsModel record, a shipping price kept as text, and lists for detail images, spec filters,
 * gallery images and per-spec prices. It only stores references; getters return the same objects
 * and lists that were set, so changes made through them are seen by every holder, and any field
 * not set stays null.
 */
package com.ys.yb.marketingactivities.activity.model;

import com.ys.yb.product.model.FilterSpec;
import com.ys.yb.product.model.GoodsImages;
import com.ys.yb.product.model.GoodsModel;
import com.ys.yb.product.model.Pay;
import com.ys.yb.product.model.PorductProm;
import com.ys.yb.product.model.ProductDetailImageUrl;
import com.ys.yb.product.model.SpecGoodsPrice;

import java.util.ArrayList;

public class KillGoodsProductModel {

    private Pay pay;
    private PorductProm prom;
    private GoodsModel goods;
    /**
     * shipping_price is text, so any arithmetic on it needs parsing by the caller.
     */
    private String shipping_price;

    public Pay getPay() {
        return pay;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
    }

    public PorductProm getProm() {
        return prom;
    }

    public void setProm(PorductProm prom) {
        this.prom = prom;
    }

    private ArrayList<ProductDetailImageUrl> goods_content_arr;

    public ArrayList<ProductDetailImageUrl> getGoods_content_arr() {
        return goods_content_arr;
    }

    public void setGoods_content_arr(ArrayList<ProductDetailImageUrl> goods_content_arr) {
        this.goods_content_arr = goods_content_arr;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(String shipping_price) {
        this.shipping_price = shipping_price;
    }

    private ArrayList<FilterSpec> filter_spec;
    private ArrayList<GoodsImages> goods_images_list;
    private ArrayList<SpecGoodsPrice> spec_goods_price;

    public ArrayList<FilterSpec> getFilter_spec() {
        return filter_spec;
    }

    public void setFilter_spec(ArrayList<FilterSpec> filter_spec) {
        this.filter_spec = filter_spec;
    }

    public ArrayList<GoodsImages> getGoods_images_list() {
        return goods_images_list;
    }

    public void setGoods_images_list(ArrayList<GoodsImages> goods_images_list) {
        this.goods_images_list = goods_images_list;
    }

    public ArrayList<SpecGoodsPrice> getSpec_goods_price() {
        return spec_goods_price;
    }

    public void setSpec_goods_price(ArrayList<SpecGoodsPrice> spec_goods_price) {
        this.spec_goods_price = spec_goods_price;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    /**
     * The text names the object ProductModel and lists only filter_spec, goods_images_list,
     * spec_goods_price and goods; pay, prom, shipping_price and goods_content_arr do not appear,
     * and each list is printed through its own toString.
     */
    @Override
    public String toString() {
        return "ProductModel{" +
                "filter_spec=" + filter_spec +
                ", goods_images_list=" + goods_images_list +
                ", spec_goods_price=" + spec_goods_price +
                ", goods=" + goods +
                '}';
    }
}
