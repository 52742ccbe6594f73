/*
 * Eight String fields behind matching getters and setters, with no logic linking them. No
 * constructor or check requires any field, so tribeId, class_id, teacher_id or any other field may
 * stay null for a given instance.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页“关系”模块的一项（沙龙、动态、比赛）
 */
public class BeanHomeRelationInfo extends BaseSerializableBean {

    private String pic;
    private String subject;
    private String title;
    /**
     * The field names mix camelCase and snake_case, with tribeId and dynamicCount next to
     * class_id; each accessor name follows its field exactly, so renaming a field changes the
     * property name seen by any reflection-based mapping.
     */
    private String tribeId;
    private String class_id;
    private String teacher_id;
    /**
     * dynamicCount is a String; for example "5" is never parsed into a number here.
     */
    private String dynamicCount;
    private String c_name;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTribeId() {
        return tribeId;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
}
