/*
 * Holds a top-level category: name, image, the second-level list in data, and flag. flag is the
 * only mutable field.
 */
package com.ys.yb.main.model;

import java.util.ArrayList;

/**
 * Top-level category; flag marks the selected tab.
 */
public class ProTypeTwo {

    private String name;
    private String image;
    private boolean flag;
    private ArrayList<ProTypeOne> data;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        // Each category keeps its own flag, so selecting a new tab means clearing the old one.
        this.flag = flag;
    }

    public ArrayList<ProTypeOne> getData() {
        return data;
    }
}
