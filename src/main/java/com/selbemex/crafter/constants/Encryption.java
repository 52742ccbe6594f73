/*
 * Declares four string constants named for a key prefix, a key suffix, a log key and an IV.
 */
package com.selbemex.crafter.constants;

public interface Encryption {
    public static final String KEY_PREFIX = "YOUR_KEY_PREFIX";
    public static final String KEY_SUFFIX = "YOUR_KEY_SUFFIX";
    public static final String LOG_KEY = "YOUR_LOG_KEY";
    public static final String IV = "YOUR_IV_16_CHARS";
}
