/*
 * Read-only class member record of id, name and face picture strings; there are no setters, so
 * only deserialization fills the fields.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 班级成员
 */
public class BeanGroupMember implements java.io.Serializable {

    private String uid;
    private String uname;
    private String face_pic;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getFace_pic() {
        return face_pic;
    }
}
