// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the address found for a point (null if none).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
