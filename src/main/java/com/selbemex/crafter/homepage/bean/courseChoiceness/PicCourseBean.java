/*
 * Public-field bean for one picture course entry: hand_id, picture, subject and the uname of its
 * author, all as strings.
 */
package com.selbemex.crafter.homepage.bean.courseChoiceness;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 手工大片
 */

public class PicCourseBean extends BaseSerializableBean {
    public String hand_id;
    public String pic;
    public String subject;
    public String uname;
}
