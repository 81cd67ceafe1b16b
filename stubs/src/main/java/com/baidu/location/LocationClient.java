// Stand-in for the Baidu location SDK (com.baidu.location): start() takes the newest last known fix of
// Android's LocationManager, looks up its city with Android's Geocoder and hands it to the listeners at once;
// no fix, no call. While started it reads again every scan span (1 s or more), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        main.removeCallbacks(scan);
        BDLocation fix = locate();
        if (fix != null) {
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        }
        if (option.scanSpan >= 1000) main.postDelayed(scan, option.scanSpan);
    }

    private BDLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) continue;
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        if (best == null) return null;
        String city = null;
        if (option.isNeedAddress) {
            try {
                List<Address> list = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (list != null && !list.isEmpty()) city = list.get(0).getLocality();
            } catch (Exception e) {
                // no geocoder answer: the fix comes without a city
            }
        }
        return new BDLocation(best.getLatitude(), best.getLongitude(), city);
    }
}
