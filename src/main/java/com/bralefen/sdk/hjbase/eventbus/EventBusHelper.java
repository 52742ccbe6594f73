/*
 * Delivers events on the main thread to registered objects by reflection. post queues a task that
 * snapshots the subscriber list and calls each public onEventMainThread whose single parameter
 * accepts the event. register, unregister and the snapshot all share the class lock that guards
 * the list.
 */
package com.bralefen.sdk.hjbase.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK 内部的事件分发: 订阅者以 onEventMainThread(事件类型) 接收, 在主线程回调。
 */
public class EventBusHelper {

    private static final List<Object> subscribers = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public static synchronized void register(Object subscriber) {
        // Registering the same object twice is ignored, so each event reaches it once per matching
        // method.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public static synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** 把事件交给每个有 onEventMainThread(事件类型) 的订阅者 */
    public static void post(final Object event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (EventBusHelper.class) {
                    // Copying under the lock lets handlers register or unregister while the loop
                    // runs; subscribers removed before the task runs receive nothing.
                    targets = new ArrayList<>(subscribers);
                }
                for (Object s : targets) {
                    for (Method m : s.getClass().getMethods()) {
                        if (m.getName().equals("onEventMainThread") && m.getParameterTypes().length == 1
                                && m.getParameterTypes()[0].isInstance(event)) {
                            try {
                                m.invoke(s, event);
                            } catch (Exception e) {
                                // A handler's exception is rethrown on the main thread, and the
                                // remaining subscribers are skipped.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
