/*
 * Holds one tool of a category with no setters, so its fields stay null unless filled by
 * reflection.
 */
package com.selbemex.crafter.make.dao.domain;

/**
 * 分类下的工具（服务器资源）
 */
public class CourseTool {

    private String cate_id;
    private String tools_id;
    private String tools_name;

    public String getCate_id() {
        return cate_id;
    }

    public String getTools_id() {
        return tools_id;
    }

    public String getTools_name() {
        return tools_name;
    }
}
