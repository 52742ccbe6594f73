/*
 * Holds the home payload's two lists: slide pictures in picL and categories in classL. Both stay
 * null until they are set.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class BeanCurriculumHomeInfo extends BaseSerializableBean {

    /**
     * This version number matches BeanCurriculumHome's, which does no harm because Java checks it
     * only against the same class.
     */
    private static final long serialVersionUID = 2932340138621926689L;

    private ArrayList<BeanCurriculumHomeSlideInfo> picL;

    private ArrayList<BeanCurriculumHomeCateInfo> classL;

    public ArrayList<BeanCurriculumHomeSlideInfo> getPicL() {
        return picL;
    }

    public void setPicL(ArrayList<BeanCurriculumHomeSlideInfo> picL) {
        this.picL = picL;
    }

    public ArrayList<BeanCurriculumHomeCateInfo> getClassL() {
        return classL;
    }

    public void setClassL(ArrayList<BeanCurriculumHomeCateInfo> classL) {
        this.classL = classL;
    }

}
