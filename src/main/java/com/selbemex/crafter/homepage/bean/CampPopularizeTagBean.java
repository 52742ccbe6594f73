/*
 * Holds one tag of the camp promotion section: its id, display name, type string and picture, all
 * kept as Strings.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 社营推广分区的标签
 */
public class CampPopularizeTagBean extends BaseSerializableBean {
    /**
     * tag_id is a String, so ids compare by text and equals must be used rather than ==; a missing
     * id reads null.
     */
    private String tag_id;
    private String tag_name;
    private String type;
    private String pic;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
