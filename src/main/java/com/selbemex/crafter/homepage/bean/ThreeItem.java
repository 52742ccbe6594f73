/*
 * Three picture slots, left, center and right, each given as a picture, name and id String triple.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 首页三图
 */
public class ThreeItem extends BaseSerializableBean {
    public String left_pic;
    public String left_name;
    public String left_id;
    public String center_pic;
    public String center_name;
    public String center_id;
    public String right_pic;
    public String right_name;
    public String right_id;
}
