/*
 * Holds a saved live application. Ids, status and times are ints, but price is a string, and
 * images is a list of strings stored next to image_domain.
 */
package com.selbemex.crafter.openim.bean;

import java.util.List;

public class HJApplyLiveData {
    public int id;
    public int uid;
    public int status;
    public String title;
    public int add_time;
    public String cover;
    public String content;
    public int start_time;
    public int end_time;
    public int time_length;
    public String price;
    public String user_about;
    public String image_domain;
    public List<String> images;
}
