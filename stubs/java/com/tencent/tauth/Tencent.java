// Stand-in for the Tencent QQ open SDK (not served; sign-in service): keeps the token the app restores;
// there is no QQ client here, so no new sign-in comes back.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        long seconds;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        token.setAccessToken(accessToken, seconds);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** Signs out: the token is dropped. */
    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, 0);
    }

    /**
     * Always false with the result ignored here, where the real SDK passes a sign-in result to its
     * listener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
