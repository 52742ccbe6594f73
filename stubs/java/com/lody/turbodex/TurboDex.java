// Stand-in for TurboDex (com.lody, not served): a native dex-loading speed-up; the JVM loads classes itself,
// so enabling it only records that it was asked for.
package com.lody.turbodex;

public class TurboDex {
    private static boolean enabled;

    public static boolean enableTurboDex() {
        enabled = true;
        return true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
