// Stand-in for the Baidu map SDK (com.baidu.mapapi): the state of a MapView (status, markers, listeners);
// every status change is reported to the OnMapStatusChangeListener.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public Overlay addOverlay(OverlayOptions options) {
        MarkerOptions o = (MarkerOptions) options;
        final Marker marker = new Marker(o.position);
        ImageView icon = new ImageView(view.getContext());
        if (o.icon != null && o.icon.resId != 0) icon.setImageResource(o.icon.resId);
        icon.setZ(o.zIndex);
        icon.setOnClickListener(v -> {
            if (markerListener != null) markerListener.onMarkerClick(marker);
        });
        marker.view = icon;
        markers.add(marker);
        view.addView(icon, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        for (Marker m : markers) view.removeView(m.view);
        markers.clear();
    }

    /** Pixels per degree at the current zoom level. */
    double scale() {
        return 256 * Math.pow(2, status.zoom) / 360;
    }

    public void setMapStatus(MapStatusUpdate update) {
        // 3: moved by the app's code
        change(update.status, 3);
        finish();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Moves the map; the first move of a change (reason != 0) also reports its start. */
    void change(MapStatus to, int reason) {
        status = new MapStatus(to.target != null ? to.target : status.target,
                Float.isNaN(to.zoom) ? status.zoom : to.zoom);
        view.requestLayout();
        if (statusListener == null) return;
        if (reason != 0) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
        statusListener.onMapStatusChange(status);
    }

    void finish() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }
}
