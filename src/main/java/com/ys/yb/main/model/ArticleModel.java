package com.ys.yb.main.model;

/**
 * Headline of the home marquee.
 */
public class ArticleModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
