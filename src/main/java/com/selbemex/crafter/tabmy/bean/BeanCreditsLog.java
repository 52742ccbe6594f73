/*
 * Public-field row of a credits log, with score as an int and get and use as strings.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * @desc 积分记录
 */

public class BeanCreditsLog {

    /**
     * 分组子
     */
    public static final int GROUP_CHILD = 1;
    /**
     * 分组头部
     */
    public static final int GROUP_HEAD = 2;

    /**
     * Compare with GROUP_CHILD or GROUP_HEAD; the default 0 matches neither.
     */
    public int type;
    public String add_time;
    public int score;
    public String remarks;
    public String get;
    public String use;

}
