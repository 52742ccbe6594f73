/*
 * Subclasses put their work in runOnUiThread. execute posts that work to the main looper after a
 * delay, and cancel drops every pending post of this instance.
 */
package com.selbemex.crafter.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 延时后在主线程执行
 */
public abstract class DelayTask {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void runOnUiThread();

    /** delayMillis 毫秒后执行 runOnUiThread */
    public void execute(Long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread();
            }
        }, delayMillis == null ? 0 : delayMillis);
    }

    public void cancel() {
        // A null token removes all callbacks and messages of this instance's own handler, so other
        // DelayTask objects keep theirs.
        handler.removeCallbacksAndMessages(null);
    }
}
