/*
 * Screen for account and security that shows the sgk_activity_account_bind layout and leaves every
 * base-class hook empty. Its only behaviour is lifecycle-bound: it registers the shake-to-feedback
 * listener in onResume and releases it in onPause, so shaking triggers feedback only while the
 * screen is in the foreground.
 */
package com.selbemex.crafter.activity;

import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.XUtils;

/**
 * 账户与安全
 */
public class ActivityAccountBind extends BaseActivity {
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_account_bind;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 监听摇一摇事件，并启动反馈Activity
        XUtils.registerFeedbackShake(this);
    }

    /**
     * Pairing this with onResume keeps the shake registration limited to the time the screen is
     * visible, so a paused screen does not react to shakes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册摇一摇事件接口
        XUtils.unregisterFeedbackShake();
    }
}
