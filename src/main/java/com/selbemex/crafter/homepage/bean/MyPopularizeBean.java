/*
 * Row model combining a group title, a banner advert, a group bean and a tag list, with an int
 * viewType that defaults to 0.
 */
package com.selbemex.crafter.homepage.bean;

import java.util.List;

public class MyPopularizeBean {

    public String groupTitle;
    public CampPopularizeAdvertBean advertBean;  // banner
    public CampPopularizeGroupBean groupBean;
    public int viewType;
    public List<CampPopularizeTagBean> tagList;
}
