/*
 * Customizes the tribe @-message list page through the SDK's IMTribeAtPageUI hooks. Both title
 * views and the empty-list view come from the superclass unchanged, and the indicator line is
 * switched off. The four colour and image resource hooks return 0 instead of a resource id. There
 * is no state, so the hooks can be called in any order.
 */
package com.selbemex.crafter.openim.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMTribeAtPageUI;

public class AtMsgListUICustom extends IMTribeAtPageUI {


    public AtMsgListUICustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomTitle(Activity activity, Context context, LayoutInflater inflater) {
        return super.getCustomTitle(activity, context, inflater);
    }

    @Override
    public View getCustomTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return super.getCustomTitle(fragment, context, inflater);
    }

    @Override
    public int getCustomAtMsgTabIndicatorColorId() {
        return 0;
    }

    @Override
    public boolean isNeedDrawIndicatorLine() {
        // Returns false on every call, so no indicator line is requested for the tabs.
        return false;
    }

    @Override
    public int getCustomAtMsgTabTextColorId() {
        return 0;
    }

    @Override
    public View getCustomEmptyViewInTribeAtMsgList(Context context) {
        return super.getCustomEmptyViewInTribeAtMsgList(context);
    }

    @Override
    public int getCustomSendAtMsgTabIndicatorImageSrcId() {
        return 0;
    }

    @Override
    public int getCustomRecAtMsgTabIndicatorImageSrcId() {
        return 0;
    }
}
