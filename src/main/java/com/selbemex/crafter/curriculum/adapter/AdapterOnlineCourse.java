/*
 * Online course list adapter that takes its data list from ABSBaseAdapter and builds each row
 * through ViewCreateOnlineCourse, which also receives the convertView to reuse.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.activity.base.ABSBaseAdapter;
import com.selbemex.crafter.curriculum.bean.BeanOnlineClassItem;
import com.selbemex.crafter.curriculum.viewcreate.ViewCreateOnlineCourse;

import java.util.List;

/**
 * 线上课程适配类
 */

public class AdapterOnlineCourse extends ABSBaseAdapter<BeanOnlineClassItem> {

    private ViewCreateOnlineCourse viewCreated;

    public AdapterOnlineCourse(Context context, List<BeanOnlineClassItem> datas) {
        super(context, datas);
        viewCreated = new ViewCreateOnlineCourse(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = viewCreated.createCourseItemView(datas.get(i), convertView);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Replaces the inherited data list and then redraws.
     */
    public void notifyDataSetChanged(List<BeanOnlineClassItem> beanOnlineClassItems) {
        datas = beanOnlineClassItems;
        notifyDataSetChanged();
    }

}
