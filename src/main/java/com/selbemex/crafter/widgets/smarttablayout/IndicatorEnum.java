/*
 * Each constant names the tab-strip layout resource for one page style. setup turns off the
 * horizontal scroll bar of a SmartTabLayout, and startfragment hands an argument bundle to a page
 * fragment.
 */
package com.selbemex.crafter.widgets.smarttablayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selbemex.crafter.R;

/**
 * 标签条的样式：标签条所在的布局，及把参数交给页面
 */
public enum IndicatorEnum {
    /** 收藏课程的分类标签 */
    COURSE_COLLECT(R.layout.layout_course_collect_tab_indicator);

    /**
     * Resource id of the layout that holds the tab strip for this style.
     */
    public final int layoutResId;

    IndicatorEnum(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setup(SmartTabLayout layout) {
        layout.setHorizontalScrollBarEnabled(false);
    }

    /** 把参数交给页面（页面为空时不做事） */
    public void startfragment(Fragment fragment, Bundle args) {
        if (fragment != null) fragment.setArguments(args);
    }
}
