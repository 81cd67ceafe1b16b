/*
 * Holds one flash-sale item for Gson. The two times are stored as ints in epoch seconds. Image and
 * shop price sit in a nested goods_array object, separate from the item's own price.
 */
package com.ys.yb.marketingactivities.activity.model;

/**
 * One flash-sale item of the AppGoods/killgoodsList answer; start_time and end_time are epoch
 * seconds.
 */
public class ShotGunModel {

    private String goods_id;
    private String goods_name;
    private String price;
    /**
     * Epoch seconds parsed as int, per the class comment.
     */
    private int start_time;
    private int end_time;
    /**
     * Mapped as a single object, so the JSON must carry an object here, not an array.
     */
    private GoodsArray goods_array;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public GoodsArray getGoods_array() {
        return goods_array;
    }

    public static class GoodsArray {
        private String original_img;
        private String shop_price;

        public String getOriginal_img() {
            return original_img;
        }

        public String getShop_price() {
            return shop_price;
        }
    }
}
