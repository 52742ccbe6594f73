/*
 * Groups three goods into left, center and right slots, each with the same five string fields, so
 * one object holds up to three items side by side.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 匹配的货物
 */

public class MatchingGoods extends BaseSerializableBean{
    /**
     * Fields for the left slot; the center and right groups below repeat the same five names.
     */
    public String leftNumIid;
    public String leftTitle;
    public String leftPrice;
    public String leftDiscountPrice;
    public String leftPicUrl;

    public String centerNumIid;
    public String centerTitle;
    public String centerPrice;
    public String centerDiscountPrice;
    public String centerPicUrl;

    public String rightNumIid;
    public String rightTitle;
    public String rightPrice;
    public String rightDiscountPrice;
    public String rightPicUrl;
}
