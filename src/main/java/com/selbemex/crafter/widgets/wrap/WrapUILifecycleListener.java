/*
 * Gives every callback of the upgrade dialog's UILifecycleListener an empty body, so subclasses
 * override only the stages they need. The class is abstract, so it is used only through a
 * subclass. Each callback receives the context, the dialog view and the UpgradeInfo.
 */
package com.selbemex.crafter.widgets.wrap;

import android.content.Context;
import android.view.View;

import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;

public abstract class WrapUILifecycleListener implements UILifecycleListener<UpgradeInfo> {
    @Override
    public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

    }
}
