/*
 * Base for location screens: it checks the fine and coarse location permissions when data is
 * initialised, requests any that are missing, and reports the outcome through
 * onNeedPermissionsChanged. A true argument means every permission is held, either already or
 * after the user answers the system dialog, whose answer arrives in onRequestPermissionsResult
 * under request code 0. Subclasses also implement the location result and error callbacks.
 */
package com.selbemex.crafter.activity.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity的基类
 * 定位时，可以继承此Activity使用
 * 我们require的permissions有ACCESS_FINE_LOCATION|ACCESS_COARSE_LOCATION，使用到定位功能的Activity都要继承此类
 */
public abstract class BaseAMapLocationActivity extends BaseActivity {
    public static final int PERMISSIONS_REQUEST_CODE = 0;    // 权限请求码
    /**
     * Public and mutable, and onInitData always checks exactly this array.
     */
    public String[] needPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onInitData() {
        // 获取权限
        checkPermissions(needPermissions);
    }
    /**
     * 检查并申请尚未授予的权限
     *
     * @param permissions
     */
    public void checkPermissions(String... permissions) {
       // Asks the system only for permissions that still need a request; when that list is empty
       // the callback fires at once with true.
       List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        if (needRequestPermissionList != null && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    PERMISSIONS_REQUEST_CODE);
        }else{
            onNeedPermissionsChanged(true);
        }
    }

    protected abstract void onNeedPermissionsChanged(boolean isOnlyForDebug);

    protected abstract void onAMapLocationChanged( boolean isSucceed,String latitude,String longitude,String locationCity,String address);
    protected abstract void onAMapLocationError();
    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is also listed when the system says a rationale should be shown, which
            // marks an earlier refusal by the user.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array counts as all granted, since the loop has nothing to reject.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * 系统请求权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive under any other request code are ignored here.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (verifyPermissions(grantResults)) {
                onNeedPermissionsChanged(true);
            } else {
                onNeedPermissionsChanged(false);
            }
        }
    }
}
