/*
 * Tab-based activity screen built on BaseTabActivity. It supplies tab titles from the
 * activity_event string array, turns off tab expansion, and leaves the layout, listener and click
 * hooks empty. Receiver hooks only delegate to the base class. Shake-to-feedback is registered in
 * onResume and released in onPause, like the account screen.
 */
package com.selbemex.crafter.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseTabActivity;
import com.selbemex.crafter.utils.XUtils;

/**
 * 活动
 */
public class ActivityActivity extends BaseTabActivity {
    @Override
    protected String getTopTitle() {
        return null;
    }

    @Override
    protected String[] getPageTitles() {
        // Tab labels come from the activity_event array resource, so renaming or adding a label
        // means editing that resource and not this code.
        return this.getResources().getStringArray(R.array.activity_event);
    }

    @Override
    protected boolean getTabShouldExpand() {
        return false;
    }

    @Override
    protected Fragment getAdapterContent(int position) {
        return null;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This only delegates to the base class, and dropping the super call would skip whatever the
     * base class does at this point.
     */
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 监听摇一摇事件，并启动反馈Activity
        XUtils.registerFeedbackShake(this);
    }

    /**
     * The unregister mirrors the register in onResume, so the shake listener is live only while
     * this screen is resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册摇一摇事件接口
        XUtils.unregisterFeedbackShake();
    }
}
