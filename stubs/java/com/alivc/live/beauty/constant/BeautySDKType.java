/*
 * Stand-in for the Aliyun Queen beauty SDK (com.alivc.live.beauty), a GPU renderer that cannot
 * run here. Plain stand-in: it keeps the switches and values it is given and hands frames
 * through unchanged.
 */
package com.alivc.live.beauty.constant;

public enum BeautySDKType {
    QUEEN
}
