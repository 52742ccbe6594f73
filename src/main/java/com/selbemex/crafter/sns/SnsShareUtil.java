/*
 * Nulls the static SnsShareActivity.mTencent, so any later read of that field sees null until
 * something sets it again.
 */
package com.selbemex.crafter.sns;

/**
 * 分享用到的第三方实例的释放
 */
public class SnsShareUtil {
    /** 分享页关闭时释放QQ分享实例 */
    public static void release() {
        SnsShareActivity.mTencent = null;
    }
}
