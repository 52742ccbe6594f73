/*
 * Registers as a custom share platform named by NAME; doShare ignores its ShareParams and opens
 * ActivityShareSgq through ActivityHandover, passing the BeanShareInfo given at construction as
 * the shareInfo extra.
 */
package com.selbemex.crafter.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selbemex.crafter.utils.ActivityHandover;

import java.util.HashMap;

import cn.sharesdk.framework.CustomPlatform;

/**
 * 分享到手工圈：打开分享到圈子的页面（ActivityShareSgq），由用户在那里发布
 */
public class Circle extends CustomPlatform {
    public static final String NAME = "Circle";

    private final BeanShareInfo shareInfo;
    private final Activity activity;

    public Circle(Context context, BeanShareInfo shareInfo, Activity activity) {
        super(context);
        this.shareInfo = shareInfo;
        this.activity = activity;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void doShare(ShareParams params) {
        Intent intent = new Intent(activity, ActivityShareSgq.class);
        // The receiving page has to read the object back under the same key, shareInfo.
        intent.putExtra("shareInfo", shareInfo);
        ActivityHandover.startActivity(activity, intent);
        if (getPlatformActionListener() != null) {
            // onComplete fires as soon as the page is started, with an empty result map, so
            // listeners see success whatever then happens on that page.
            getPlatformActionListener().onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
