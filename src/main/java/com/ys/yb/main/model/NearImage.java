/*
 * Pairs an image path with a shop id, both kept as strings behind plain accessors.
 */
package com.ys.yb.main.model;

public class NearImage {
    private String image_url;
    private String shopid;

    public String getImage_url() {
        return image_url;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Prints both fields in quotes, so an unset field appears as 'null'.
     */
    @Override
    public String toString() {
        return "NearImage{" +
                "image_url='" + image_url + '\'' +
                ", shopid='" + shopid + '\'' +
                '}';
    }
}
