/*
 * Recursive name and value node whose children are nested nodes of the same type. Readers walk it
 * recursively and stop where children is null or empty.
 */
package com.selbemex.crafter.curriculum.bean;

import java.util.List;

/**
 * 课程须知的一条（可有子条目）
 */
public class BeanCurriculumDetailInfoItem implements java.io.Serializable {

    private String name;
    private String value;
    private List<BeanCurriculumDetailInfoItem> children;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public List<BeanCurriculumDetailInfoItem> getChildren() {
        return children;
    }
}
