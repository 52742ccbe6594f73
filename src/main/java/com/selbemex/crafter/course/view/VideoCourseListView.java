package com.selbemex.crafter.course.view;

import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.mvp.base.BaseView;

import java.util.List;

/**
 * Class Note:Mvp接口
 */
public interface VideoCourseListView extends BaseView {
    /**
     * 获取视频课堂成功
     */
    void getVideoCourseListSuccess(List<ClassTabItem> data);

    /**
     * 视频课堂列表没有更多数据
     */
    void videoCourseNoMoreData();
}
