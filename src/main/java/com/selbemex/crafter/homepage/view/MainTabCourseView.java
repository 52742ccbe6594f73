/*
 * Callback contract that hands the course tab's sectioned list data to its view once it has
 * loaded.
 */
package com.selbemex.crafter.homepage.view;

import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.mvp.base.BaseView;

import java.util.List;

/**
 * 培训营/课程 tab：分区数据的回调
 */
public interface MainTabCourseView extends BaseView {
    void getMainTabCourseListData(List<BeanTabCourse.DataBean> data);
}
