/*
 * Wraps the offline course page under data: the current city, the city list, the category tags and
 * the course list.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.InfoTag;
import java.util.List;

/**
 * 线下课：城市、分类标签、课程列表
 */
public class OfflineClass extends BaseSerializableBean {

    private DataBean data;
    /**
     * Declared static, so it can be built without an OfflineClass instance. Unlike the outer
     * class, it does not extend BaseSerializableBean.
     */
    public static class DataBean {
        private InfoTag city;
        private List<InfoTag> city_list;
        private List<TagListBean> tag_list;
        private List<ClassTabItem> class_list;

        public InfoTag getCity() {
            return city;
        }

        public List<InfoTag> getCity_list() {
            return city_list;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public List<ClassTabItem> getClass_list() {
            return class_list;
        }

        /** 线下课分类标签 */
        public static class TagListBean {
            /**
             * Tag ids are ints, unlike the string ids in the other classes. An id that was never
             * filled reads 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public DataBean getData() {
        return data;
    }
}
