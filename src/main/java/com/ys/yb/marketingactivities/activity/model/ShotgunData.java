/*
 * Holds two separately set lists of ShotGunModel, now and next; both stay null until set, and the
 * getters return the stored lists themselves.
 */
package com.ys.yb.marketingactivities.activity.model;

import java.util.List;

public class ShotgunData {

    private List<ShotGunModel> next;
    private List<ShotGunModel> now;

    public List<ShotGunModel> getNext() {
        return next;
    }

    public void setNext(List<ShotGunModel> next) {
        this.next = next;
    }

    public List<ShotGunModel> getNow() {
        return now;
    }

    public void setNow(List<ShotGunModel> now) {
        this.now = now;
    }
}
