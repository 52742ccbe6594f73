/*
 * Public-field bean for one entrance tile: an icon, a name, and a link given as link_info with its
 * link_type.
 */
package com.selbemex.crafter.homepage.bean.courseChoiceness;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SpecialEntrance extends BaseSerializableBean{
    public String icon;
    public String name;
    public String link_info;
    public String link_type;
}
