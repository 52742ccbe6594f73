/*
 * Contract for turning an account into short and detailed online-state text for display.
 */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
