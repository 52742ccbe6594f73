/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/** Hooks of the @-message list of a tribe. */
public class IMTribeAtPageUI extends BaseAdvice {
    public IMTribeAtPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    public View getCustomTitle(Activity activity, Context context, LayoutInflater inflater) {
        return null;
    }

    public View getCustomTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public View getCustomEmptyViewInTribeAtMsgList(Context context) {
        return null;
    }

    public boolean isNeedDrawIndicatorLine() {
        return true;
    }

    public int getCustomAtMsgTabIndicatorColorId() {
        return 0;
    }

    public int getCustomAtMsgTabTextColorId() {
        return 0;
    }

    public int getCustomRecAtMsgTabIndicatorImageSrcId() {
        return 0;
    }

    public int getCustomSendAtMsgTabIndicatorImageSrcId() {
        return 0;
    }
}
