/*
 * Mutable holder for everything gathered across the course application steps: course type and
 * descriptions, city, contact details and artwork images. Each step writes its part through
 * setters. The contact step reads every field to build the submit request, sending
 * curriculum_breif as title and curriculum_teacherbreif as teacher_des. All values are plain
 * strings except the image list.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 申请开课填写的信息
 */
public class BeanCurriculumApply extends BaseSerializableBean {

    private String user_id;
    private String curriculum_type;
    private String curriculum_breif;
    private String curriculum_teacherbreif;
    /**
     * Artwork images in upload order. Each entry's imgUrl is used as a local file path, and its
     * index becomes the number in the pic parameter.
     */
    private List<BeanCurriculumApplyImg> curriculumOpus;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCurriculum_type() {
        return curriculum_type;
    }

    public void setCurriculum_type(String curriculum_type) {
        this.curriculum_type = curriculum_type;
    }

    public String getCurriculum_breif() {
        return curriculum_breif;
    }

    public void setCurriculum_breif(String curriculum_breif) {
        this.curriculum_breif = curriculum_breif;
    }

    public String getCurriculum_teacherbreif() {
        return curriculum_teacherbreif;
    }

    public void setCurriculum_teacherbreif(String curriculum_teacherbreif) {
        this.curriculum_teacherbreif = curriculum_teacherbreif;
    }

    public List<BeanCurriculumApplyImg> getCurriculumOpus() {
        return curriculumOpus;
    }

    public void setCurriculumOpus(List<BeanCurriculumApplyImg> curriculumOpus) {
        this.curriculumOpus = curriculumOpus;
    }

    private String city_id;
    private String city_name;
    /**
     * Both contact fields are written, trimmed, on every edit in the contact step, and both must
     * be non-empty for its next button to enable.
     */
    private String contact_name;
    private String contact_mobile;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }
}
