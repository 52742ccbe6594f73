/*
 * Adds to FragmentAdapterProvider a hook that receives a fragment so the implementer can set its
 * arguments.
 */
package com.selbemex.crafter.interfaces;

import android.support.v4.app.Fragment;

/**
 * 实现本项目中个人中心的fragment 切换所需的动态参数传递
 */

public interface FragmentUserHomeAdapterProvider extends FragmentAdapterProvider {
    public void setDynamicArgument(Fragment fragment);
}
