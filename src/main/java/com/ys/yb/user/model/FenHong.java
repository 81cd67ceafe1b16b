/*
 * A day's dividend index and its display time, both strings, read by HistoryFenHongAdapter.
 */
package com.ys.yb.user.model;

/**
 * Dividend index of one day.
 */
public class FenHong {

    private String fhzs;
    private String add_time_show;

    public String getFhzs() {
        return fhzs;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }
}
