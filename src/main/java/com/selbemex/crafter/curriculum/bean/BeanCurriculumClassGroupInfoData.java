/*
 * Holds a group's uid, its bbs code and its member list, serialized by Java's default mechanism
 * under a fixed serialVersionUID of 1.
 */
package com.selbemex.crafter.curriculum.bean;

import java.io.Serializable;
import java.util.List;

public class BeanCurriculumClassGroupInfoData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String teacher_uid;//群id
    private String bbs;//课程对应的数据库MD5加密然后截取的八位数
    /**
     * Stays null until it is set, so callers check it before iterating the members.
     */
    private List<BeanGroupMember> userTmp;//群成员

    public String getTeacher_uid() {
        return teacher_uid;
    }

    public void setTeacher_uid(String teacher_uid) {
        this.teacher_uid = teacher_uid;
    }

    public String getBbs() {
        return bbs;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public List<BeanGroupMember> getUserTmp() {
        return userTmp;
    }

    public void setUserTmp(List<BeanGroupMember> userTmp) {
        this.userTmp = userTmp;
    }
}
