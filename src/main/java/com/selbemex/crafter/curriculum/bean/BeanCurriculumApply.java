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
}
