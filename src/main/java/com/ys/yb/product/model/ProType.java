/*
 * Holds one category with an id, a name and a picture; twoCategory nests further ProType entries
 * beneath it.
 */
package com.ys.yb.product.model;

import java.util.ArrayList;

/**
 * Category of the old category screen.
 */
public class ProType {

    private String id;
    private String category_name;
    private String image_url;
    /**
     * Same type as the parent, so the tree can go deeper; it is null when nothing was filled.
     */
    private ArrayList<ProType> twoCategory;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public ArrayList<ProType> getTwoCategory() {
        return twoCategory;
    }
}
