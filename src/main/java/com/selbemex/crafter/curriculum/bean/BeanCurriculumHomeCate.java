/*
 * Bundles a list of course categories into one serializable item.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class BeanCurriculumHomeCate extends BaseSerializableBean{

    private static final long serialVersionUID = -1793550711731167284L;

    private ArrayList<BeanCurriculumHomeCateInfo> cates;

    public BeanCurriculumHomeCate(ArrayList<BeanCurriculumHomeCateInfo> mCurriculumHomeSlideInfoList) {
        super();
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getCates.
        this.cates = mCurriculumHomeSlideInfoList;
    }

    public ArrayList<BeanCurriculumHomeCateInfo> getCates() {
        return cates;
    }

    public void setCates(ArrayList<BeanCurriculumHomeCateInfo> cates) {
        this.cates = cates;
    }

}
