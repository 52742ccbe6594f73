/*
 * Shared header for home-page sections: title strings, a right-side title with its URL, a category
 * id and a second title, plus link_type and link_info for activity links.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class HPBaseInfo extends BaseSerializableBean {
    public String title;
    public String more_title;
    public String right_title;
    public String right_url;

    public String cate_id;
    public String second_title;
    //------------活动相关-----------
    public String link_type;
    public String link_info;
}
