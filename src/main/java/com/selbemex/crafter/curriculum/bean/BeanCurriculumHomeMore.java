/*
 * Describes a "more" entry: a kind taken from the four TYPE_ constants, plus the text to show. It
 * adds no logic beyond the accessors.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeMore extends BaseSerializableBean{

    private static final long serialVersionUID = -120687841764177299L;

    public static final int TYPE_CLASS = 1;

    public static final int TYPE_TEACHER = 2;

    public static final int TYPE_CLASS_OFFLINE = 3;

    public static final int TYPE_TEACHER_OFFLINE = 4;

    private int moreType;

    private String moreText;

    /**
     * moreType is stored without any check, so a value outside 1 to 4 matches none of the TYPE_
     * constants.
     */
    public BeanCurriculumHomeMore(int moreType, String moreText) {
        super();
        this.moreType = moreType;
        this.moreText = moreText;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

}
