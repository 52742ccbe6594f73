package com.bralefen.sdk.live;

/**
 * 是否用硬件编码推流(PrepareLiveActivity 开播前判断)
 */
public class HardwareEncodeConfig {
    /** 合作方是否允许硬编 */
    public static boolean partnerEnabled = true;
    /** 摄像头是否支持硬编 */
    public static boolean cameraSupported = true;
    /** 判断结果 */
    public static boolean useHardwareEncoding = false;
}
