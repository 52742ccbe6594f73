package com.selbemex.crafter.openim.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

/**
 * 描述：SDK初始化接口
 * </p>
 */
public class InitHelper {

    /**
     * 在Application的OnCreate方法里面调用，仅在主进程中初始化
     *
     * @param application
     */
    public static void initYWSDK(Application application) {
        // Runs only in the main process, so other processes never initialise the SDK.
        if (SysUtil.isMainProcess()) {
            // The UI bindings are registered before the SDK and kit are set up.
            UIHelper.initCustom();//绑定UI定制
            IMLoginHelper.getInstance().initIMSDK(application);
            //开启SDK日志输出
            YWAPI.enableSDKLogOutput(true);
        }

    }
}
