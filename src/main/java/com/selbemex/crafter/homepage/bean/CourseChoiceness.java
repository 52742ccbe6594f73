/*
 * Holds one course block of the home page: a shared HPBaseInfo header, one hot-topic entry, and
 * three lists of special entrances, picture courses and video courses. Every field is private and
 * reached through its own getter and setter. Nothing is validated, so each field stays null until
 * its setter runs.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.courseChoiceness.HotCourseTopic;
import com.selbemex.crafter.homepage.bean.courseChoiceness.PicCourseBean;
import com.selbemex.crafter.homepage.bean.courseChoiceness.SpecialEntrance;
import com.selbemex.crafter.homepage.bean.courseChoiceness.VideoCourseBean;

import java.util.List;

public class CourseChoiceness extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    private HotCourseTopic hotTopic;
    private List<SpecialEntrance> specialEntrance;
    private List<PicCourseBean> picCourse;
    private List<VideoCourseBean> videoCourse;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public HotCourseTopic getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(HotCourseTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes what every
     * later reader of this bean sees. The picture and video course getters behave the same way.
     */
    public List<SpecialEntrance> getSpecialEntrance() {
        return specialEntrance;
    }

    public void setSpecialEntrance(List<SpecialEntrance> specialEntrance) {
        this.specialEntrance = specialEntrance;
    }

    public List<PicCourseBean> getPicCourse() {
        return picCourse;
    }

    public void setPicCourse(List<PicCourseBean> picCourse) {
        this.picCourse = picCourse;
    }

    public List<VideoCourseBean> getVideoCourse() {
        return videoCourse;
    }

    public void setVideoCourse(List<VideoCourseBean> videoCourse) {
        this.videoCourse = videoCourse;
    }
}
