/*
 * Holds a user status string and a list of tags, each a key string paired with its val string.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 话题标签
 */

public class HJTagsLiveData extends BaseSerializableBean {

    public String user_statuds;
    public List<TagListBean> tag_list;

    public static class TagListBean extends BaseSerializableBean{
        public String val;
        public String key;
    }
}
