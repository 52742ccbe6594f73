/*
 * Lazily builds one shared Tencent instance for the QQ app id and, when TencentTokenKeeper holds a
 * non-empty open id and token that has not expired, hands them to it so an earlier login carries
 * over. getUserInfo reads the token from that shared instance, so getTencent or init must have run
 * before it.
 */
package com.selbemex.crafter.third.tencent;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class TencentSgkUtil {

    private static Tencent tencent;
    private static QQAuth auth;

    public static synchronized Tencent getTencent(Context context) {
        if (tencent == null) {
            init(context);
        }
        return tencent;
    }

    public static void init(Context context) {
        tencent = Tencent.createInstance(TencentConstants.APP_ID, context);
        TencentTokenKeeper.Token token = TencentTokenKeeper.getToken(context);
        if (token != null && !TextUtils.isEmpty(token.getOpenid()) && !TextUtils.isEmpty(token.getToken())) {

            // Remaining lifetime in whole seconds, e.g. an expiry 7,200,000 ms ahead gives 7200,
            // passed on as the string "7200"; an expired or just-expiring token gives 0 or less
            // and is not restored.
            long time = (token.getExpiresTime() - System.currentTimeMillis()) / 1000;
            if (time > 0) {
                tencent.setOpenId(token.getOpenid());
                tencent.setAccessToken(token.getToken(), "" + time);
            }
        }
    }

    public static void getUserInfo(Context context, IUiListener listener) {
        // Silently does nothing if either argument is null; the result is delivered to the
        // listener, not returned.
        if (context != null && listener != null) {
            UserInfo info = new UserInfo(context, tencent.getQQToken());
            info.getUserInfo(listener);
        }
    }
}
