/*
 * One online course: class id, subject, host picture and add time, all kept as strings, so
 * add_time must be parsed before any date comparison.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 在线课程
 */
public class BeanOnlineClassItem implements java.io.Serializable {

    private String class_id;
    private String subject;
    private String host_pic;
    private String add_time;

    public String getClass_id() {
        return class_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public String getAdd_time() {
        return add_time;
    }
}
