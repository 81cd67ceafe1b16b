/*
 * Plain data holder with a string getter and setter pair for each of its two fields.
 */
package com.ys.yb.product.model;

public class Pay {

    private String ab;
    private String status;

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
