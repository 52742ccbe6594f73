// Stand-in for ShareSDK (not served): a platform the app implements itself; share() runs its doShare.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform extends Platform {
    public CustomPlatform(Context context) {
        super(context);
    }

    @Override
    protected abstract void doShare(ShareParams params);
}
