/*
 * Reports a tap on an existing picture by position, or a tap on the add-picture control.
 */
package com.selbemex.crafter.interfaces;

public interface SgqPublishCallBack {
    void onClickPic(int position);
    void onClickAddPic();
}
