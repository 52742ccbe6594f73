/*
 * Screen for the user's orders in which every lifecycle hook is empty, getActivityLayout returns 0
 * as the layout id, and the only behaviour is registering shake feedback in onResume and
 * unregistering it in onPause.
 */
package com.selbemex.crafter.activity;

import android.view.View;

import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.XUtils;

/**
 * 我的订单
 */

public class ActivityOrder extends BaseActivity {

    @Override
    protected int getActivityLayout() {
        return 0;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
