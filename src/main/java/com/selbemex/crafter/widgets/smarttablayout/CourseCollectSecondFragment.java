/*
 * onCreateView returns a new, empty View, so each page built from this class fills its slot in the
 * pager without inflating a layout or holding any content.
 */
package com.selbemex.crafter.widgets.smarttablayout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 收藏课程分类标签下的空白页：分类切换只刷新上层共用的列表，页面本身不显示内容
 */
public class CourseCollectSecondFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
