package com.selbemex.crafter.openim.common;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * 描述：SDK高级功能设置配置类，重写此类的部分方法修改配置
 * <p>
 */
public class SGKYWSDKGlobalConfig extends YWSDKGlobalConfig {

    /**
     * Double-checked locking; the field must stay volatile so other threads never see a half-built
     * instance.
     */
    public static volatile SGKYWSDKGlobalConfig mInstance = null;

    private SGKYWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public static SGKYWSDKGlobalConfig getInstance() {
        if (mInstance == null) {
            synchronized (SGKYWSDKGlobalConfig.class) {
                if (mInstance == null) {
                    // A null pointcut is passed; only the overridden flags below matter for this
                    // config.
                    mInstance = new SGKYWSDKGlobalConfig(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开启群@功能
     */
    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return true;
    }

    /**
     * 开启自动登录
     */
    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    /**
     * 开启黑名单功能
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }

    /**
     * 开启联系人或群头像缓存压缩
     */
    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    /**
     * 输入状态功能开关
     */
    @Override
    public boolean enableInputStatus() {
        return true;
    }

    /**
     * 消息已读未读状态功能开关
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * 会话草稿功能开关
     */
    @Override
    public boolean enableConversationDraft() {
        return true;
    }

    /**
     * profile信息更新的时间间隔（秒），此处为一天
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // The gap is in seconds: 24 * 60 * 60 = 86400, which is one day.
        return 24 * 60 * 60;
    }
}
