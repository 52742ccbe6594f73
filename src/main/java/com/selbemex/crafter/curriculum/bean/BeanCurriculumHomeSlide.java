/*
 * Bundles a list of home-screen slides into one serializable item.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class BeanCurriculumHomeSlide extends BaseSerializableBean {

    private static final long serialVersionUID = -5274392827854261785L;

    private ArrayList<BeanCurriculumHomeSlideInfo> slides;

    public BeanCurriculumHomeSlide(ArrayList<BeanCurriculumHomeSlideInfo> mCurriculumHomeSlideInfoList) {
        super();
        // Keeps the caller's list itself, not a copy, so later changes to it show through
        // getSlides.
        this.slides = mCurriculumHomeSlideInfoList;
    }

    public ArrayList<BeanCurriculumHomeSlideInfo> getSlides() {
        return slides;
    }

    public void setSlides(ArrayList<BeanCurriculumHomeSlideInfo> slides) {
        this.slides = slides;
    }

}
