/*
 * One named spec group: a display name plus its list of selectable options, which
 * ProductSpecItemView shows as a label and a row of choices.
 */
package com.ys.yb.product.model;

import java.util.ArrayList;

public class FilterSpec {

    private String name;
    /**
     * Option order matters, because a selected position is read back as an index into this list.
     */
    private ArrayList<FilterSpecItem> item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FilterSpecItem> getItem() {
        return item;
    }

    public void setItem(ArrayList<FilterSpecItem> item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "FilterSpec{" +
                "name='" + name + '\'' +
                ", item=" + item +
                '}';
    }
}
