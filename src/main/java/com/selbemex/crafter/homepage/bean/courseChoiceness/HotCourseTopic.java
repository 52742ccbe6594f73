/*
 * Pairs a section header of type HPBaseInfo with the CourseTopicBean entries for the hot topic
 * block. The getters return the stored references themselves, so any change a caller makes to the
 * list changes this bean too.
 */
package com.selbemex.crafter.homepage.bean.courseChoiceness;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;

import java.util.List;

/**
 * 热门话题
 */

public class HotCourseTopic extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    private List<CourseTopicBean> topicList;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<CourseTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<CourseTopicBean> topicList) {
        this.topicList = topicList;
    }
}
