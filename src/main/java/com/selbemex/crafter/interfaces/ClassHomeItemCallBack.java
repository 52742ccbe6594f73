/*
 * Receives a picked item's id and display name, as the offline class sort popup sends them.
 */
package com.selbemex.crafter.interfaces;

public interface ClassHomeItemCallBack {
    void clickItem(String id, String name);
}
