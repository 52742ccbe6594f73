/*
 * Plain data record for one course comment, with a getter and setter for every field. Most fields
 * are strings even where they look numeric or boolean, such as praise, add_time and is_daren, so
 * callers must parse or compare them as text. delete_status and dataType are the only int fields
 * and stay 0 until they are set.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 课程评价
 */
public class BeanCurriculumDetailBreifCommentItem implements java.io.Serializable {

    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    private String id;
    private String class_id;
    private String uid;
    private String uname;
    private String face_pic;
    private String is_daren;
    private String content;
    private String praise;
    private String add_time;
    /**
     * Because these are ints, a missing value cannot be told apart from an explicit 0.
     */
    private int delete_status;
    private int dataType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
