/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
