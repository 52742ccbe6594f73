/*
 * Lists the two sizes, small and full, a player screen can take.
 */
package com.selbemex.crafter.player.player.widget;

/**
 * 功能描述:屏幕显示模式
 */
public enum SgkScreenMode {

    Small,

    Full,
}
