/*
 * Checks runtime permissions statically. Each method returns true when the permissions are already
 * held or the device runs below API 23 (Android 6.0). Otherwise it starts the system permission
 * request and returns false. The caller gets the user's answer later through the activity's
 * onRequestPermissionsResult, matched by the request codes defined here.
 */
package com.selbemex.crafter.openim.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 *<p>    检测各种运行权限
 */
public class CheckRequestPermission {

    private static final String TAG = "CheckRequestPermission";

    /**
     * Request codes that tell results apart: the phone-state check uses READ_PHONE_STATE (2017),
     * and the camera and storage checks both use REQUEST_PERMISSIONS (1).
     */
    public static final int REQUEST_PERMISSIONS = 1;            //默认请求code
    public static final int MANAGER_OVERLAY_CODE = 2;           //赋予窗口位置权限
    public static final int READ_PHONE_STATE = 2017;            //读取手机状态




    /**
     * 检测电话访问权限
     * @param activity
     * @return 是否有权限
     */
    public static boolean requestPermission(Activity activity) {
        boolean hasPermission = true;
        // Below API 23, permissions are granted at install, so the check is skipped and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phonePermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (phonePermission != PackageManager.PERMISSION_GRANTED) {
                // Returns false at once because the request is asynchronous; the result arrives
                // through the activity callback with code 2017.
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
                return false;
            }
        }
        return hasPermission;
    }


    /**
     * 检测相机访问权限
     * @param activity
     * @return 是否有权限
     */
    public static boolean requestCameraPermission(Activity activity) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phonePermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
            if (phonePermission != PackageManager.PERMISSION_GRANTED) {
                // Uses the shared REQUEST_PERMISSIONS code rather than a camera-specific one.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
                return false;
            }
        }
        return hasPermission;
    }


    /**
     * 检测 文件写入和手机状态 权限
     * @param activity
     * @return 是否有权限
     */
    public static boolean requestSDPermissions(Activity activity) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissions = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int phonePermission = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // Collects only the missing permissions so one request covers both, e.g. storage
            // already granted but phone state missing gives a single-entry request.
            ArrayList<String> list = new ArrayList<String>();
            if (permissions != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (phonePermission != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (list.size() > 0) {
                activity.requestPermissions(list.toArray(new String[list.size()]), REQUEST_PERMISSIONS);
                return false;
            }
        }
        return hasPermission;
    }
}
