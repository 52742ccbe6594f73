package com.selbemex.crafter.openim.helper;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.selbemex.crafter.R;
import com.selbemex.crafter.application.CrafterApplication;

/**
 * 描述：处理通知
 * <p>
 */
public class IMNotificationInitHelper extends IMNotification {

    /**
     * Static, so every instance the SDK creates shares the same switches.
     */
    private static boolean mNeedQuiet = false;
    private static boolean mNeedVibrator = true;
    private static boolean mNeedSound = true;

    public IMNotificationInitHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Reloads the switches from stored settings; kit settings are applied only if a kit already
     * exists.
     */
    public static void init() {
        YWIMKit mIMKit = IMLoginHelper.getInstance().getIMKit();
        if (mIMKit != null) {
            /*开启和关闭通知的接口*/
            mIMKit.setEnableNotification(true);
            /*设置应用名称*/
            mIMKit.setAppName("织艺社");
            /*设置Notification的icon资源id*/
            mIMKit.setResId(R.drawable.sgk_icon_notice);
        }
        // Defaults: quiet off, sound on, vibrate on. The key spelling "quite" must match the one
        // used in setNeedQuiet.
        mNeedQuiet = IMCommonHelper.queryBol(CrafterApplication.getContext(), "sp_setting_quite", false);
        mNeedSound = IMCommonHelper.queryBol(CrafterApplication.getContext(), "sp_setting_sound", true);
        mNeedVibrator = IMCommonHelper.queryBol(CrafterApplication.getContext(), "sp_setting_vibrate", true);
    }

    public boolean ismNeedQuiet() {
        return mNeedQuiet;
    }

    public boolean ismNeedSound() {
        return mNeedSound;
    }

    public boolean ismNeedVibrator(){
        return mNeedVibrator;
    }

    /**
     * Each setter updates the in-memory switch and its stored value together.
     */
    public void setNeedQuiet(boolean needQuiet){
        mNeedQuiet = needQuiet;
        IMCommonHelper.updateBol(CrafterApplication.getContext(),"sp_setting_quite", mNeedQuiet);
    }

    public void setNeedVibrator(boolean needVibrator){
        mNeedVibrator = needVibrator;
        IMCommonHelper.updateBol(CrafterApplication.getContext(),"sp_setting_vibrate", mNeedVibrator);
    }

    public void setNeedSound(boolean needSound){
        mNeedSound = needSound;
        IMCommonHelper.updateBol(CrafterApplication.getContext(),"sp_setting_sound", mNeedSound);
    }

    /**
     * 按本地设置返回通知的免打扰、震动和声音开关
     */
    @Override
    public boolean needQuiet(YWConversation yWConversation, YWMessage yWMessage) {
        return this.mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation yWConversation, YWMessage yWMessage) {
        return this.mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation yWConversation, YWMessage yWMessage) {
        return this.mNeedSound;
    }

    @Override
    public String getNotificationTips(YWConversation yWConversation, YWMessage yWMessage, int i) {
        // Null leaves the SDK's default tip text in place.
        return null;
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation yWConversation, YWMessage yWMessage, int i) {
        // Null leaves the SDK's default intent in place.
        return null;
    }
}
