/*
 * State codes delivered to each registered listener when the network changes.
 */
package com.bralefen.sdk.network;

/**
 * 网络变化: state 0 无网络, 4 WIFI, 其他为移动网络
 */
public interface NetworkChangeListener {
    void onNetworkChange(int state);
}
