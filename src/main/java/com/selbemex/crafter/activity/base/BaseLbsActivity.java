/*
 * Wraps the AMap location proxy for activities. startLocation requests updates, onLocationChanged
 * sorts each result into success or failure, and stopLocation releases the proxy, which also
 * happens on destroy. The first successful fix stops updates, so each startLocation yields at most
 * one success, while failures leave the request running.
 */
package com.selbemex.crafter.activity.base;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 需要定位的页面：startLocation 开始定位，结果分为 onLocationSuccess / onLocationFailure；
 * 页面关闭时停止定位。子类用 onRegistReceiver / onUnRegistReceiver / onSetLinstener 代替基类的同类方法
 */
public abstract class BaseLbsActivity extends BaseActivity implements AMapLocationListener, LocationListener {
    /** 两次定位的间隔(ms)与最小距离(m) */
    private static final long LOCATION_INTERVAL = 2000;
    private static final float LOCATION_DISTANCE = 10;

    private LocationManagerProxy locationManagerProxy;

    protected abstract void onRegistReceiver();

    protected abstract void onUnRegistReceiver();

    protected abstract void onSetLinstener();

    protected abstract void onLocationSuccess(AMapLocation aLocation);

    protected abstract void onLocationFailure(int errorCode, String errorMsg);

    @Override
    protected void onRegisterReceiver() {
        onRegistReceiver();
    }

    @Override
    protected void onUnRegisterReceiver() {
        onUnRegistReceiver();
    }

    @Override
    protected void onSetListener() {
        onSetLinstener();
    }

    protected void startLocation() {
        if (locationManagerProxy == null) {
            // The proxy is created on first use and reused until stopLocation clears it.
            locationManagerProxy = LocationManagerProxy.getInstance(this);
        }
        locationManagerProxy.requestLocationData("lbs", LOCATION_INTERVAL, LOCATION_DISTANCE, this);
    }

    protected void stopLocation() {
        if (locationManagerProxy != null) {
            locationManagerProxy.removeUpdates(this);
            locationManagerProxy.destory();
        }
        // Cleared even when already null, so a second stop does nothing and the next start builds
        // a new proxy.
        locationManagerProxy = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            // A null result is reported as failure code -1.
            onLocationFailure(-1, "定位失败");
        } else if (aMapLocation.getErrorCode() == 0) {
            // Stopping before the callback means a subclass may call startLocation from
            // onLocationSuccess to get a new fix.
            stopLocation();
            onLocationSuccess(aMapLocation);
        } else {
            onLocationFailure(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        stopLocation();
        super.onDestroy();
    }
}
