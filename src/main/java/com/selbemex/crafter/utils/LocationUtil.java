/*
 * Wraps the AMap location proxy: the constructor requests "lbs" updates every 2000 ms or 10 m
 * through a listener that stores the latest fix for getLocation before forwarding it.
 * onStopLocation removes that listener, destroys the proxy and nulls it, so calling it again does
 * nothing. start arms a one-shot Timer that stops location after timeout ms if no fix has arrived
 * yet.
 */
package com.selbemex.crafter.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.Timer;
import java.util.TimerTask;

public class LocationUtil {

	private LocationManagerProxy locationManagerProxy;
	private AMapLocation location;
	private AMapLocationListener listener;
	private Timer timer;
	private long timeout = 12000;

	public LocationUtil(Context context, final AMapLocationListener locationListener) {
		// Keeps each location that arrives for getLocation, then hands it on to the caller.
		listener = new AMapLocationListener() {
			public void onLocationChanged(AMapLocation aMapLocation) {
				location = aMapLocation;
				locationListener.onLocationChanged(aMapLocation);
			}
		};
		locationManagerProxy = LocationManagerProxy.getInstance(context);
		locationManagerProxy.requestLocationData(
				"lbs", 2000, 10, listener);
	}

	public AMapLocation getLocation() {
		return location;
	}

	public void onStopLocation() {
		if (locationManagerProxy != null) {
			locationManagerProxy.removeUpdates(listener);
			locationManagerProxy.destory();
		}
		locationManagerProxy = null;
	}

	private void start() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if (location == null)
					onStopLocation();
				timer.cancel();
				timer = null;
			}
		}, timeout);
	}
}
