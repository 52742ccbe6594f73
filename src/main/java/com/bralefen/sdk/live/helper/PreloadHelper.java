/*
 * Records a once-per-process preload flag; every call after the first returns at once.
 */
package com.bralefen.sdk.live.helper;

/**
 * 开播前预加载: 只做一次
 */
public class PreloadHelper {
    private static boolean preloaded = false;

    public static void preload() {
        if (preloaded) return;
        preloaded = true;
    }

    public static boolean isPreloaded() {
        return preloaded;
    }
}
