package com.ys.yb.order.model;

/**
 * One tracking step of a delivery.
 */
public class LogisticsInformationListItem {

    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
