// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): reverse geocoding through Android's Geocoder,
// looked up on a worker thread and answered on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String address = null;
            try {
                List<Address> list = new Geocoder(SDKInitializer.getContext())
                        .getFromLocation(option.location.latitude, option.location.longitude, 1);
                if (list != null && !list.isEmpty()) address = list.get(0).getAddressLine(0);
            } catch (Exception e) {
                // no answer: the result carries no address
            }
            final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
            main.post(() -> {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            });
        }).start();
        return true;
    }
}
