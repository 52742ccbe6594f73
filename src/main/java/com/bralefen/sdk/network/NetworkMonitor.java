/*
 * Single shared registry that passes network state codes on to its listeners.
 */
package com.bralefen.sdk.network;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化的分发
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * Copy-on-write lets listeners add or remove themselves while a notify loop runs; the loop
     * keeps the snapshot it started with.
     */
    private final CopyOnWriteArrayList<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyNetworkChange(int state) {
        for (NetworkChangeListener l : listeners) l.onNetworkChange(state);
    }
}
