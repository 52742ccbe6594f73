/*
 * Groups a list of BeanRankItemChild entries under String id, type, key and title values, all
 * exposed through plain accessors with no checks.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：排行榜分组
 */
public class BeanRankItem extends BaseSerializableBean {

    private String id;
    private String type;
    private String key;
    private String title;
    /**
     * data is held by reference and is null until set, so callers that iterate it must check for
     * null, and changes made through the returned list affect this object.
     */
    private List<BeanRankItemChild> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BeanRankItemChild> getData() {
        return data;
    }

    public void setData(List<BeanRankItemChild> data) {
        this.data = data;
    }
}
