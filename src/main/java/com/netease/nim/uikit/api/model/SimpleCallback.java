/*
 * Single result callback used by TeamProvider's fetch methods, carrying a success flag, the value
 * and a code.
 */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
