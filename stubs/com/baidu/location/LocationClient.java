// Stand-in for Baidu location's LocationClient: on start it reports, on the main thread, the
// newest last-known location that Android's LocationManager holds, if it holds one.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports only a cached last-known fix, once per start, unlike Baidu's client, which locates
 * afresh and repeats at the scan span.
 */
public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        Location newest = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        // No fix, no callback; Baidu reports a result with an error type.
        if (newest == null) {
            return;
        }
        final BDLocation fix = new BDLocation(newest);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    /** A start reports once, so there is nothing to stop. */
    public void stop() {
    }
}
