package com.ys.yb.main.model;

import java.util.ArrayList;

/**
 * Second-level category; its data are the third-level ones (id, name, image).
 */
public class ProTypeOne {

    private String id;
    private String name;
    private String image;
    private ArrayList<ProTypeOne> data;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<ProTypeOne> getData() {
        return data;
    }
}
