// Stand-in for the old AMap LocationManagerProxy (not in the served com.amap.api:location 3.8.0; a location
// device): keeps the listeners that asked for fixes. There is no positioning here, so no fix arrives by
// itself; deliverLocation hands one in as the device would.
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private boolean destroyed;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * The provider, minTime and minDistance arguments are ignored in this stub, unlike AMap, where
     * they choose the location source and how often fixes are sent.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (!destroyed && listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
        destroyed = true;
    }

    public boolean isRequesting() {
        return !listeners.isEmpty();
    }

    public void deliverLocation(AMapLocation location) {
        for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(location);
    }
}
