/*
 * Screen built on the location-aware base activity that shows the city-selection layout. Every
 * view, listener, receiver and location callback here is empty. Its only behaviour is turning
 * shake feedback on while the screen is in the foreground and off when it leaves.
 */
package com.selbemex.crafter.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseLbsActivity;
import com.selbemex.crafter.utils.XUtils;

/**
 * 首页定位
 */
public class ActivityLocation extends BaseLbsActivity {
    final String specialCity="北京";
    boolean isBeiJing=true;
    private AMapLocation aMapLocation;
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_select_city;
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onUnRegistReceiver() {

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
    protected void onLocationSuccess(AMapLocation aLocation) {

    }

    @Override
    protected void onLocationFailure(int errorCode, String errorMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered after super.onResume() and removed again in onPause, so shake feedback is
        // only on while this screen is resumed.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Takes no argument and pairs with the registration made in onResume.
        XUtils.unregisterFeedbackShake();

    }
}
