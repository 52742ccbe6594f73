/*
 * Holds one teacher listing for the course home screen: the teacher's identity, avatar, counts and
 * tag, the linked course with its map coordinate, and the keys it can be sorted by. Every value
 * except the coordinate is a string and stays null until set. No logic lives here beyond the
 * accessors.
 */
package com.selbemex.crafter.curriculum.bean;

import com.amap.api.maps.model.LatLng;
import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeTeacher extends BaseSerializableBean{

    private static final long serialVersionUID = -6034339283054345168L;

    // 课程id
    private String cid;
    // 标签id
    private String tag_id;
    // 查看地图所需,老师课程地点坐标信息
    private LatLng latlng;
    // 课程标题
    private String class_subject;
    // 老师id
    private String class_uid;
    // 老师名字
    private String class_realname;
    // 老师头像地址
    private String class_avatar;
    // 课程数量
    private String class_count;
    // 教学人数
    private String class_tech_num;
    // 老师标签
    private String class_teacher_tag;
    // 发布时间排序
    private String class_add_time;
    // 综合排序
    private String class_sort_index;
    // 人气排序
    private String class_sort_view;
    // 信誉排序
    private String class_sort_credit;
    // 距离排序
    private String distance;
    // 是否线下(1 线下，2 线上)
    private String class_line_type;


    public String getClass_subject() {
        return class_subject;
    }

    public void setClass_subject(String class_subject) {
        this.class_subject = class_subject;
    }

    /**
     * The coordinate is the only non-string field and is null unless it has been set, so map code
     * checks it before use.
     */
    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    /**
     * Sort keys are strings, so comparing them directly goes character by character: "100" sorts
     * before "20" because '1' is less than '2'. Parse them first to get numeric order.
     */
    public String getClass_sort_index() {
        return class_sort_index;
    }

    public void setClass_sort_index(String class_sort_index) {
        this.class_sort_index = class_sort_index;
    }

    public String getClass_sort_view() {
        return class_sort_view;
    }

    public void setClass_sort_view(String class_sort_view) {
        this.class_sort_view = class_sort_view;
    }

    public String getClass_sort_credit() {
        return class_sort_credit;
    }

    public void setClass_sort_credit(String class_sort_credit) {
        this.class_sort_credit = class_sort_credit;
    }

    /**
     * The teacher id is text; compare ids with equals, never ==.
     */
    public String getClass_uid() {
        return class_uid;
    }

    public void setClass_uid(String class_uid) {
        this.class_uid = class_uid;
    }

    public String getClass_realname() {
        return class_realname;
    }

    public void setClass_realname(String class_realname) {
        this.class_realname = class_realname;
    }

    /**
     * The avatar value is returned unchanged; loading the image is left to the caller.
     */
    public String getClass_avatar() {
        return class_avatar;
    }

    public void setClass_avatar(String class_avatar) {
        this.class_avatar = class_avatar;
    }

    /**
     * Counts arrive as text; parse them before doing arithmetic. Integer.parseInt("12") gives 12,
     * while "12" + 1 gives "121".
     */
    public String getClass_count() {
        return class_count;
    }

    public void setClass_count(String class_count) {
        this.class_count = class_count;
    }

    public String getClass_tech_num() {
        return class_tech_num;
    }

    public void setClass_tech_num(String class_tech_num) {
        this.class_tech_num = class_tech_num;
    }

    public String getClass_teacher_tag() {
        return class_teacher_tag;
    }

    public void setClass_teacher_tag(String class_teacher_tag) {
        this.class_teacher_tag = class_teacher_tag;
    }

    public String getClass_add_time() {
        return class_add_time;
    }

    public void setClass_add_time(String class_add_time) {
        this.class_add_time = class_add_time;
    }

    /**
     * Distance is text too; parse it before comparing, as with the sort keys.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Line type is stored as text; test it with equals.
     */
    public String getClass_line_type() {
        return class_line_type;
    }

    public void setClass_line_type(String class_line_type) {
        this.class_line_type = class_line_type;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    /**
     * cid ties the teacher listing to one course; like every id here it is a string.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

}
