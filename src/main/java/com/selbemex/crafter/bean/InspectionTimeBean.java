/*
 * Carries a single public long time, read and written directly.
 */
package com.selbemex.crafter.bean;

public class InspectionTimeBean {
    //当前时间
    public long time;
}
