/*
 * Wraps a category-filter payload in a data field whose nested DataBean carries two lists: video
 * filter groups as BeanVideoCate and older filters as CourseCate. Both lists, and data itself,
 * stay null until set.
 */
package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.make.dao.domain.CourseCate;

import java.util.List;

/**
 * Title: BeanCourseMake<br>
 * Description: 课程制作公用的bean
 */
public class BeanCourseMake extends BaseSerializableBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer BeanCourseMake instance.
     */
    public static class DataBean {
        private List<BeanVideoCate> video_filter;
        private List<CourseCate> old_filter;

        public List<BeanVideoCate> getVideo_filter() {
            return video_filter;
        }

        public void setVideo_filter(List<BeanVideoCate> video_filter) {
            this.video_filter = video_filter;
        }

        public List<CourseCate> getOld_filter() {
            return old_filter;
        }

        public void setOld_filter(List<CourseCate> old_filter) {
            this.old_filter = old_filter;
        }
    }
}
