/*
 * One work item: hand_id, its subject text and a host_pic value, all kept as Strings.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class FocusWorks extends BaseSerializableBean {

    public String hand_id;
    public String subject;
    public String host_pic;

}
