package com.selbemex.crafter.bean;

/**
 * 类说明： 公用线条
 */

public class BeanCommonLine extends BaseSerializableBean {
    /**
     * Colour comes as a hex string; parsing and any default are left to the code that reads it.
     */
    public String strColor; //16进制的颜色编码
}
