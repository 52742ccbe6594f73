/*
 * Read-only bean for one entry in the column live list, holding its type, title, image and
 * feed_id; there are no setters.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 专栏直播列表中的一场直播或回放
 */
public class LiveListItem extends BaseSerializableBean {

    /** "1" 直播中, "2" 回放 */
    private String type;
    private String title;
    private String image;
    /**
     * Kept as the raw string from the response.
     */
    private String feed_id;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFeed_id() {
        return feed_id;
    }
}
