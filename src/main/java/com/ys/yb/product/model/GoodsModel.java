/*
 * Holds the core fields of one goods item as strings for the detail pages and the goods list, with
 * optional promotion data in the nested PromMessage. Only is_collect has a setter, so the
 * collected flag is the one value that can change after the object is filled.
 */
package com.ys.yb.product.model;

/**
 * Goods core data (detail pages and the goods list).
 */
public class GoodsModel {

    private String goods_id;
    private String goods_name;
    private String original_img;
    private String shop_name;
    private String shop_price;
    private String sales_sum;
    /**
     * The stock count is text and must be parsed before it is compared with a wanted quantity.
     */
    private String store_count;
    private String is_collect;
    /**
     * Stays null when no promotion data was filled, so check it before reading the times or price.
     */
    private PromMessage prom_message;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public String getStore_count() {
        return store_count;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public PromMessage getProm_message() {
        return prom_message;
    }

    /**
     * Promotion period and price, all as strings and read-only.
     */
    public static class PromMessage {

        private String start_time;
        private String end_time;
        private String price;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPrice() {
            return price;
        }
    }
}
