/*
 * Checks runtime permissions, and when they are missing, shows a dialog that either opens the
 * app's system settings page or finishes the activity.
 */
package com.selbemex.crafter.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Consumer;
import android.util.Log;

import com.selbemex.crafter.utils.AlertDialogUtil;

public class PermissionsUtils {
    /**
     * Default list that permissionArrayGranted checks when it is given null.
     */
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.REORDER_TASKS};

    public static final int PERMISSION_REQ_STAY = 8;
    public static final int PERMISSION_REQ_FORWARD = 16;

    public static boolean permissionArrayGranted(Activity activity, @Nullable String[] permissionList) {
        if (permissionList == null) {
            permissionList = PERMISSIONS;
        }
        // Stops at the first permission not granted and logs its name. An empty array returns
        // true.
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.e("ROCK", "permissionArrayGranted: >>> 授权失败" + permission);
                return false;
            }
        }

        return true;
    }

    public static void showPermissionSetting(final Activity activity, String message,
                                             final Consumer<String> cancelCallback) {
        // The first action dismisses the dialog and opens the app's details settings screen. The
        // activity itself stays open.
        AlertDialogUtil.alert(activity, "系统", message, new AlertDialogUtil.ClickAction() {
            @Override
            public boolean action(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming this app.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return true;
            }

            @Override
            public String getText() {
                return "去设置";
            }
        }, new AlertDialogUtil.ClickAction() {
            @Override
            public boolean action(Dialog dialog) {
                // Cancelling finishes the activity before the optional callback is told that the
                // user declined.
                dialog.dismiss();
                activity.finish();
                if (cancelCallback != null)
                    cancelCallback.accept("您取消设置");
                return true;
            }

            @Override
            public String getText() {
                return "取消";
            }
        });
    }
}
