/*
 * Aggregate of one product's data: payment and promotion objects, detail image entries, shipping
 * price, spec groups, gallery images, per-combination prices and the goods record. The spec-group,
 * price and image lists have the same types that SpecChoosePopupWindow.setData accepts to build
 * its rows, show a price and load a picture.
 */
package com.ys.yb.product.model;

import java.util.ArrayList;

public class ProductModel{

    private Pay pay;
    private PorductProm prom;
    private ArrayList<ProductDetailImageUrl> goods_content_arr;
    /**
     * Kept as a string, not a number.
     */
    private String shipping_price;
    /**
     * Spec groups in display order; a group's position here is also the position of its segment in
     * an underscore-joined price key.
     */
    private ArrayList<FilterSpec> filter_spec;
    private ArrayList<GoodsImages> goods_images_list;
    /**
     * Each entry pairs a key, the chosen item_ids of every group joined by underscores, with a
     * price, and the popup matches the current selection against these keys.
     */
    private ArrayList<SpecGoodsPrice> spec_goods_price;
    private GoodsModel goods;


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
     * Prints only the spec, image, price and goods fields.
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
