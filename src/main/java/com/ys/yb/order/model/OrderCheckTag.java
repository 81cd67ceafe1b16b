/*
 * Holds an amount and a display name for one option, plus a flag that the constructor leaves false
 * until setFlag changes it.
 */
package com.ys.yb.order.model;

public class OrderCheckTag {
    private boolean flag;
    private double amouunt;
    private String checkName;

    public OrderCheckTag(double amouunt, String checkName) {
        this.amouunt = amouunt;
        this.checkName = checkName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public double getAmouunt() {
        return amouunt;
    }

    public void setAmouunt(double amouunt) {
        this.amouunt = amouunt;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
}
