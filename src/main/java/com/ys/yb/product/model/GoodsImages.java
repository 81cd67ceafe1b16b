package com.ys.yb.product.model;

/**
 * Goods picture (absolute URL).
 */
public class GoodsImages {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
