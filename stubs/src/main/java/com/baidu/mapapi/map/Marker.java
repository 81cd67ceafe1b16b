// Stand-in for the Baidu map SDK (com.baidu.mapapi): a marker on the map, shown by MapView as a clickable icon.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    View view;
    private String title;

    Marker(LatLng position) {
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (view != null) view.requestLayout();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
