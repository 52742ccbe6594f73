/*
 * Holds the home page's bottom navigation as an ordered list of id/name pairs, plus the position
 * that starts selected.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 首页底部导航：每个导航一页，index 为默认选中的页
 */
public class BeanNavs extends BaseSerializableBean {
    /**
     * An int, so it reads 0 and selects the first entry when the key is missing; it is not checked
     * against the list size here.
     */
    private int index;
    private List<ListBean> list;

    public static class ListBean extends BaseSerializableBean {
        private String id;
        private String name;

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
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
