// Stand-in for the Tencent QQ open SDK (not served; sign-in service): the QQ profile can't be fetched
// without a QQ session, which this machine never gets; the listener hears an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This always reports an error, while the QQ SDK fetches the profile over the
                // network.
                listener.onError(new UiError(-1, "QQ is not available", null));
            }
        });
    }
}
