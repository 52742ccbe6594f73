// Stand-in for the Tencent QQ open SDK (not served).
package com.tencent.connect.auth;

public class QQAuth {
    private final QQToken token;

    public QQAuth(QQToken token) {
        this.token = token;
    }

    public QQToken getQQToken() {
        return token;
    }
}
