/*
 * Ends a third-party login chosen by a string type code and clears its saved authorization. logout
 * sends each code to a per-platform method. The QQ path logs out the shared Tencent instance and
 * wipes the token kept by TencentTokenKeeper. Two other paths ask the Umeng social service to
 * delete its OAuth grant, whose result arrives asynchronously and is only logged, so callers get
 * no success or failure signal.
 */
package com.selbemex.crafter.third;

import android.content.Context;

import com.selbemex.crafter.third.tencent.TencentSgkUtil;
import com.selbemex.crafter.third.tencent.TencentTokenKeeper;
import com.selbemex.crafter.utils.LogUtil;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * <p>
 * 第三方登录注销，清除授权
 * <p>
 */

public class LogoutHelper {

    protected static final String TAG = "LogoutHelper";

    private UMSocialService mController;

    /**
     * Each code is compared as "constant".equals(type), so a null or unknown type matches nothing
     * and does nothing.
     */
    public static void logout(Context context, String type) {
        if ("2".equals(type)) {
            logoutQQ(context);
        } else if ("5".equals(type)) {

            logoutWeiXin();
        } else if ("3".equals(type)) {
            logoutDouban(context);
        } else if ("4".equals(type)) {
            logoutTQQ(context);
        }

    }

    private static void logoutTQQ(Context context) {
        deleteOauth(SHARE_MEDIA.TENCENT, context);
    }

    private static void logoutQQ(Context context) {
        TencentSgkUtil.getTencent(context).logout(context);
        // Clearing the stored token matters because TencentSgkUtil.init would otherwise restore
        // the saved, unexpired session the next time the instance is built.
        TencentTokenKeeper.clear(context);
    }

    private static void logoutWeiXin() {
    }

    private static void logoutDouban(Context context) {
        deleteOauth(SHARE_MEDIA.DOUBAN, context);
    }

    private static void deleteOauth(SHARE_MEDIA mSharemedia, Context context) {
        // 取消授权
        UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL).deleteOauth(context, mSharemedia, new SocializeListeners.SocializeClientListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                LogUtil.e(TAG, "umeng_deleteOauth_code--" + status);
                if (entity != null) {
                    LogUtil.e(TAG, entity.toString());
                }
            }
        });

    }



}
