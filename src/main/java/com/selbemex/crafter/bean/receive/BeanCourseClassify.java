/*
 * A tutorial category that can nest. child holds subcategories of the same type, so the data forms
 * a tree of any depth. expanded is a flag a list can toggle to show or hide a node's children, and
 * isParent tells whether there are any children to show.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：教程分类（可多级）
 */
public class BeanCourseClassify extends BaseSerializableBean {

    private String id;
    private String name;
    private String ico;
    private List<BeanCourseClassify> child;
    private boolean expanded;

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

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public List<BeanCourseClassify> getChild() {
        return child;
    }

    public void setChild(List<BeanCourseClassify> child) {
        this.child = child;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** 有下级分类 */
    public boolean isParent() {
        // Both null and an empty list count as having no children; for example, child = [] gives
        // false.
        return child != null && !child.isEmpty();
    }
}
