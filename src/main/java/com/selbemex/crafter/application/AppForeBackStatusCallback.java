/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped. When the count rises from zero, the listener is told false. When a stop brings it to
 * zero or below, the listener is told true. Every stop also records its time, which the
 * five-minute check in lockScreen compares against.
 */
package com.selbemex.crafter.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class AppForeBackStatusCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Count of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible.
     */
    private int activityCount = 0;
    private Context context;
    /**
     * 300000 ms, which is five minutes.
     */
    private static final long MAX_UNLOCK_DURATION = 300000L;
    private BackgroundListener backgroundListener;

    public AppForeBackStatusCallback(Context context, BackgroundListener backgroundListener) {
        this.context = context;
        this.backgroundListener = backgroundListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

        if (activityCount <= 0) {
            // 应用从后台回到前台
            backgroundListener.isBackgroundFun(false);
        }
        // Incremented after the check, so only the first start after a zero count reports
        // foreground.
        activityCount ++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastVisibleActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount --;
        // Set on every stop, not just the last one, so this holds the most recent stop time.
        lastTime = System.currentTimeMillis();
        if (activityCount <= 0) {
            // 应用从前台进入后台
            backgroundListener.isBackgroundFun(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private long lastTime;

    private Activity lastVisibleActivity;

    /**
     * Returns true only when unlockTimeout and otherCondition both hold.
     */
    private boolean lockScreen(final Activity activity) {
        if (!unlockTimeout()) {
            return false;
        }

        if (!otherCondition()) {
            return false;
        }
        return true;
    }

    // 距离上次进入后台是否已超过 MAX_UNLOCK_DURATION
    private boolean unlockTimeout() {
        // Before any stop, lastTime is 0, so this returns true. For example, after a stop at time
        // T, it stays false until the clock passes T + 300000.
        return System.currentTimeMillis() - lastTime > MAX_UNLOCK_DURATION;
    }

    private boolean otherCondition() {
        return true;
    }

    public interface BackgroundListener {
        public void isBackgroundFun(boolean isBackground);
    }
}
