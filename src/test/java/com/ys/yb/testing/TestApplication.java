package com.ys.yb.testing;

import com.ys.yb.BaseApplication;
import com.ys.yb.LocationClientManager;

import java.lang.reflect.Field;

/**
 * The app's BaseApplication as every test runs it (robolectric.properties). Robolectric builds a new
 * application for each test in the same class loader, where a real device starts a new process: the
 * location manager's per-process singleton, let go in onTerminate, is cleared first as a new process has it.
 */
public class TestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = LocationClientManager.class.getDeclaredField("mLocationClientManager");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
