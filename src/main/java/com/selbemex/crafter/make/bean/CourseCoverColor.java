package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Title: CourseCoverColor<br>
 * Description: 课程封面选择器预设颜色bean
 */
public class CourseCoverColor extends BaseSerializableBean {
    /**
     * 预设颜色RGB值
     */
    public String RGB;
}
