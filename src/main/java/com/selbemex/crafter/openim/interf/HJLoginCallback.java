/*
 * Called once login succeeds, passing back the action code the caller asked for.
 */
package com.selbemex.crafter.openim.interf;

/**
 * 直播账号登录成功的回调, actionCode 为登录后要做的操作(HJHelper.PLAY_LIVE / WATCH_LIVE ...)
 */
public interface HJLoginCallback {
    void loginSuccess(int actionCode);
}
