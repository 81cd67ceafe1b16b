/*
 * Promotion data attached to a product: a type string, the server's current time and a list of
 * promotion entries, each with a getter and setter.
 */
package com.ys.yb.product.model;

import java.util.ArrayList;

public class PorductProm {

    private String prom_type;
    /**
     * Kept as a string; nothing here parses it into a time value.
     */
    private String server_current_time;
    private ArrayList<PorductPromDataItem> data;

    public String getProm_type() {
        return prom_type;
    }

    public void setProm_type(String prom_type) {
        this.prom_type = prom_type;
    }

    public String getServer_current_time() {
        return server_current_time;
    }

    public void setServer_current_time(String server_current_time) {
        this.server_current_time = server_current_time;
    }

    public ArrayList<PorductPromDataItem> getData() {
        return data;
    }

    public void setData(ArrayList<PorductPromDataItem> data) {
        this.data = data;
    }
}
