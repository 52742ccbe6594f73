/*
 * Seven public string fields with no base class, accessors or logic.
 */
package com.selbemex.crafter.homepage.bean;

public class ColumnData {

    public String video_url;

    public String host_pic;

    public String video_key;

    public String describe;

    public String add_time;

    public String title;

    public String videoId;
}
