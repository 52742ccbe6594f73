/*
 * One offline-class category with an id and a name. pic is an int rather than a URL, which matches
 * the local icon the category uses.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：线下课分类（本地图标）
 */
public class BeanClassCategory extends BaseSerializableBean {

    private String id;
    private String name;
    private int pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
