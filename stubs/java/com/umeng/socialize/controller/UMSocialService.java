// Stand-in for the old Umeng social SDK (not served; sign-in service): Tencent Weibo and Douban sign-in
// can't be reached here, so an authorization reports an error; clearing one reports 200.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {
    private final SocializeEntity entity;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Here sign-in always fails and getPlatformInfo always gives -1 and null, where the real SDK
     * authorizes with the platform and returns user info.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SocializeException(platform + " sign-in is not available"), platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(-1, null);
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(200, entity);
            }
        });
    }
}
