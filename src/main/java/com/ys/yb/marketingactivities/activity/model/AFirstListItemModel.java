package com.ys.yb.marketingactivities.activity.model;

/**
 * A/B zone order; flag marks the row chosen in the assign list.
 */
public class AFirstListItemModel {

    private String id;
    private String order_sn;
    private boolean flag;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
