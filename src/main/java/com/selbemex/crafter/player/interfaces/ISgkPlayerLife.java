/*
 * Lifecycle hooks that a host page forwards to its player view.
 */
package com.selbemex.crafter.player.interfaces;

/**
 * 播放器视图跟随页面生命周期
 */
public interface ISgkPlayerLife {

    void onResume();

    void onStop();

    void onDestroy();
}
