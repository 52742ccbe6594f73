/*
 * Launches an intent, with or without a request code, from the outermost parent of the given
 * activity. When that root is ActivityMain, the open enter and exit animations are registered
 * through AnimCommon.set just before the launch; any other root starts the intent directly.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Intent;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;

public class ActivityHandover {
    public static void startActivity(Activity activity, Intent intent) {
        Activity topActivity = activity;
        // Climbs getParent() until it returns null, so a nested child activity hands the launch to
        // its top-level host.
        while (topActivity.getParent() != null) {
            topActivity = topActivity.getParent();
        }
        if (topActivity instanceof ActivityMain) {
            AnimCommon.set(R.anim.sgk_activity_open_enter, R.anim.sgk_activity_open_exit);
            topActivity.startActivity(intent);
        } else {
            topActivity.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode){
        Activity topActivity = activity;
        while (topActivity.getParent() != null) {
            topActivity = topActivity.getParent();
        }
        if (topActivity instanceof ActivityMain) {
            AnimCommon.set(R.anim.sgk_activity_open_enter, R.anim.sgk_activity_open_exit);
            topActivity.startActivityForResult(intent, requestCode);
        } else {
            topActivity.startActivityForResult(intent, requestCode);
        }
    }
}
