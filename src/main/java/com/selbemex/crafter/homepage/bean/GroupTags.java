/*
 * Holds the camp column tags as a list of DataBean entries, each made of an id, a name and a type
 * string.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 社营栏目标签（c=Group&a=getColumnTag 等）：type 为 achieve 的是作业页、live 的是直播页
 */
public class GroupTags extends BaseSerializableBean {
    private List<DataBean> data;

    public static class DataBean extends BaseSerializableBean {
        private String id;
        private String name;
        /**
         * type is a String, so a missing value reads null; putting the constant first, as in
         * "live".equals(type), avoids a NullPointerException.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
