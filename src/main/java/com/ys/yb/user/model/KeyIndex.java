package com.ys.yb.user.model;

/**
 * Index block of the income answer.
 */
public class KeyIndex {

    private String offline;
    private String old;

    public String getOffline() {
        return offline;
    }

    public String getOld() {
        return old;
    }
}
