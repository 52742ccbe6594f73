// Stand-in for the Tencent QQ open SDK (not served): a QQ sign-in token.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, long expiresInSeconds) {
        this.accessToken = accessToken;
        this.expireTimeMillis = System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    public long getExpireTimeInSecond() {
        return Math.max(0, (expireTimeMillis - System.currentTimeMillis()) / 1000);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && expireTimeMillis > System.currentTimeMillis();
    }
}
