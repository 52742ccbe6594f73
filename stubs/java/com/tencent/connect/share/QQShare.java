// Stand-in for the Tencent QQ open SDK (not served; share service): the share is handed to the QQ client
// (kept in getSent()) and reported complete on the main thread.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;
import java.util.List;

public class QQShare {
    private static final List<Bundle> sent = new ArrayList<>();

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, final Bundle params, final IUiListener listener) {
        synchronized (sent) {
            sent.add(new Bundle(params));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The share is recorded and reported complete without opening QQ, which the SDK
                // launches to share.
                if (listener != null) listener.onComplete(params);
            }
        });
    }

    public void releaseResource() {
    }

    public static List<Bundle> getSent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
