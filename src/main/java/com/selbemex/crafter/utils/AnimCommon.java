/*
 * Keeps a pair of int values in shared static fields; set stores both and clear resets both to 0.
 */
package com.selbemex.crafter.utils;

public class AnimCommon {

    public static int in;
    public static int out;

    public static void set(int in, int out) {
        AnimCommon.in = in;
        AnimCommon.out = out;
    }

    public static void clear() {
        in = 0;
        out = 0;
    }
}
