// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker icon, by drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        resId = 0;
    }
}
