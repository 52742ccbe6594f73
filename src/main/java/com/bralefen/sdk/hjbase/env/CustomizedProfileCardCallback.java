/*
 * The host implements this contract to show its own profile card for a tapped user and to receive
 * the profile request's success or failure.
 */
package com.bralefen.sdk.hjbase.env;

import android.app.Activity;

/**
 * 接入方自定义的主播资料卡: 直播页点主播时由接入方显示自己的卡片
 */
public interface CustomizedProfileCardCallback {

    void dismissDialog();

    void showDialog(Activity activity, String clickUid, String nikeName, String avatar, int fansNum, int level, int gender);

    void requestSuccess(String uid, String nickName, String avatar, int fansNum, int level, int gender);

    void requestFail();
}
