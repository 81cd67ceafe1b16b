/*
 * Holds one promotion text line, read through getContent.
 */
package com.ys.yb.product.model;

/**
 * Promotion text line.
 */
public class PorductPromDataItem {

    private String content;

    public String getContent() {
        return content;
    }
}
