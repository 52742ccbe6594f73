/*
 * Describes one course category by id, title and icon, and keeps all three as strings.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeCateInfo extends BaseSerializableBean{

    private static final long serialVersionUID = 2996595658002682252L;

    /**
     * These fields have package access, so other classes in this package can read and write them
     * without the accessors.
     */
    String class_s_id;

    String class_s_title;

    String class_s_icon;

    public String getClass_s_id() {
        return class_s_id;
    }

    public void setClass_s_id(String class_s_id) {
        this.class_s_id = class_s_id;
    }

    public String getClass_s_title() {
        return class_s_title;
    }

    public void setClass_s_title(String class_s_title) {
        this.class_s_title = class_s_title;
    }

    public String getClass_s_icon() {
        return class_s_icon;
    }

    public void setClass_s_icon(String class_s_icon) {
        this.class_s_icon = class_s_icon;
    }

}
