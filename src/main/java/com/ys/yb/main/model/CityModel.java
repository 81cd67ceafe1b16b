package com.ys.yb.main.model;

/**
 * City of the nearby page's city list.
 */
public class CityModel {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
