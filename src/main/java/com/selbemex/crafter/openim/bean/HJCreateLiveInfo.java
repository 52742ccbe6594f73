/*
 * Collects what the user entered to create a live session in camelCase fields. The PRICE through
 * ID constants hold the snake_case key names, which are the same names HJApplyLiveData uses for
 * its fields.
 */
package com.selbemex.crafter.openim.bean;

import java.util.List;

/**
 * 创建直播的信息
 */

public class HJCreateLiveInfo{
    public String userId;
    public String title;
    /**
     * A long here, while HJApplyLiveData keeps start_time as an int.
     */
    public long startTime;
    public long timestamp;

    /*** ID */
    public int id;
    /*** 封面 */
    public String cover;
    /*** 直播时长 */
    public String duration;
    /*** 素材 */
    public List<String> liveWorks;
    /*** user_about 个人简笔介绍 */
    public String userDes;
    /*** content 直播描述 */
    public String liveDes;
    /*** price 收费标准 */
    public String price;
    /**
     * The constant values are snake_case names, not these camelCase fields: for example,
     * TIME_LENGTH is "time_length" and USER_ABOUT is "user_about".
     */
    public static final String PRICE = "price";
    public static final String START_TIME = "start_time";
    public static final String TITLE = "title";
    public static final String TIME_LENGTH = "time_length";
    public static final String USER_ABOUT = "user_about";
    public static final String CONTENT = "content";
    public static final String COVER = "cover";
    public static final String IMAGES = "images";
    public static final String ID = "id";

}
