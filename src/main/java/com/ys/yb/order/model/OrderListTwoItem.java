/*
 * Holds one line of an order's goods, with every value from id and name to prices, counts, spec
 * and status flags kept as a string, and offers plain getters and setters plus a toString for
 * logging.
 */
package com.ys.yb.order.model;

import java.io.Serializable;

/**
 * Serializable lets an item travel in a Bundle or Intent extra; that works because every field is
 * a String, and a field of a type that is not Serializable would make serialization throw.
 */
public class OrderListTwoItem implements Serializable {

    //订单内商品规格列表的子项
    private String bar_code;
    /**
     * Money and count fields such as commission, prices and goods_num are strings, so callers must
     * parse them before any arithmetic and must expect null when a value was never set.
     */
    private String commission;
    private String cost_price;
    private String delivery_id;
    /**
     * final_price, goods_price, member_goods_price and cost_price are stored side by side, and
     * nothing here keeps them consistent or derives one from another.
     */
    private String final_price;
    private String give_integral;
    private String goods_id;
    private String goods_name;
    private String goods_num;
    private String goods_price;
    private String goods_sn;
    /**
     * is_comment, is_send and is_points are flags held as text, so checks on them compare strings
     * with equals rather than reading a boolean.
     */
    private String is_comment;
    private String is_send;
    private String member_goods_price;
    /**
     * order_id ties the line to its order, but this class never checks that it matches the order
     * holding it.
     */
    private String order_id;
    private String prom_id;
    private String prom_type;
    private String rec_id;
    private String shop_name;
    private String sku;
    /**
     * spec_key and spec_key_name are set separately, and nothing here keeps the key and its
     * readable name in step.
     */
    private String spec_key;
    private String spec_key_name;
    private String image_url;
    private String is_points;

    /**
     * The is_points and shop_name accessors come first but behave exactly like the rest: a plain
     * read or assignment with no checks.
     */
    public String getIs_points() {
        return is_points;
    }

    public void setIs_points(String is_points) {
        this.is_points = is_points;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Takes whatever string is given, including null or empty, with no check on its form.
     */
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public void setDelivery_id(String delivery_id) {
        this.delivery_id = delivery_id;
    }

    public String getFinal_price() {
        return final_price;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public void setGive_integral(String give_integral) {
        this.give_integral = give_integral;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getMember_goods_price() {
        return member_goods_price;
    }

    public void setMember_goods_price(String member_goods_price) {
        this.member_goods_price = member_goods_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProm_id() {
        return prom_id;
    }

    public void setProm_id(String prom_id) {
        this.prom_id = prom_id;
    }

    public String getProm_type() {
        return prom_type;
    }

    public void setProm_type(String prom_type) {
        this.prom_type = prom_type;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSpec_key() {
        return spec_key;
    }

    public void setSpec_key(String spec_key) {
        this.spec_key = spec_key;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }

    public void setSpec_key_name(String spec_key_name) {
        this.spec_key_name = spec_key_name;
    }

    /**
     * Lists every field except shop_name and is_points, so logged output of an item does not show
     * those two values.
     */
    @Override
    public String toString() {
        return "OrderListTwoItem{" +
                "bar_code='" + bar_code + '\'' +
                ", commission='" + commission + '\'' +
                ", cost_price='" + cost_price + '\'' +
                ", delivery_id='" + delivery_id + '\'' +
                ", final_price='" + final_price + '\'' +
                ", give_integral='" + give_integral + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", is_comment='" + is_comment + '\'' +
                ", is_send='" + is_send + '\'' +
                ", member_goods_price='" + member_goods_price + '\'' +
                ", order_id='" + order_id + '\'' +
                ", prom_id='" + prom_id + '\'' +
                ", prom_type='" + prom_type + '\'' +
                ", rec_id='" + rec_id + '\'' +
                ", sku='" + sku + '\'' +
                ", spec_key='" + spec_key + '\'' +
                ", spec_key_name='" + spec_key_name + '\'' +
                ", image_url='" + image_url + '\'' +
                '}';
    }
}
