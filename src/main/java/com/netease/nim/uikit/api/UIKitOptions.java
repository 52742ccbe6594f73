/*
 * Plain settings holder handed to NimUIKit.init. buildForDemo returns the defaults: both caches
 * on, online state off and async start off.
 */
package com.netease.nim.uikit.api;

/** Options of the UIKit module. */
public class UIKitOptions {
    /** Where the kit keeps its files (voice, pictures). */
    public String appCacheDir;

    public boolean buildNimUserCache = true;

    public boolean buildTeamCache = true;

    public boolean enableOnlineState;

    public boolean initAsync;

    public static UIKitOptions buildForDemo() {
        return new UIKitOptions();
    }
}
