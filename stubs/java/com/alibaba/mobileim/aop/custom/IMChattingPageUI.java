/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/** Hooks of the chat screen’s look; each default keeps the SDK’s own look (0 and null mean the default). */
public class IMChattingPageUI extends BaseAdvice {
    public IMChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean needHideChattingReplyBar(YWConversation conversation) {
        return false;
    }

    public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
        return false;
    }

    public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
        return null;
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    public float getRoundRadiusDps() {
        return 0;
    }

    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public String getImageSavePath(Fragment fragment, YWMessage message) {
        return null;
    }

    public int getChattingBackgroundResId() {
        return 0;
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isRight) {
        return 0;
    }

    public int getLeftCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getRightCustomMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getLeftGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getRightGeoMsgBackgroundResId(YWConversation conversation) {
        return 0;
    }

    public int getLeftImageMsgBackgroundResId() {
        return 0;
    }

    public int getRightImageMsgBackgroundResId() {
        return 0;
    }

    public int getLeftTextMsgBackgroundResId() {
        return 0;
    }

    public int getRightTextMsgBackgroundResId() {
        return 0;
    }

    public boolean onBackPressed(Fragment fragment) {
        return false;
    }

    public void onInitFinished(IMChattingBizService bizService) {
    }

    public void onResume(Fragment fragment, YWConversation conversation) {
    }

    public void onDestroy(Fragment fragment, YWConversation conversation) {
    }
}
