/*
 * One category with its id, name and a list of UserlistBean entries. The list is stored and
 * returned without copying, so getUserlist may be null and edits through it change this object.
 * seller_label_id is kept as a string.
 */
package com.selbemex.crafter.homepage.bean.handCustomization;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 手工定制的一个分类（卖家标签）和它下面的用户
 */
public class HandCustomizationData extends BaseSerializableBean {
    private String seller_label_id;
    private String name;
    private List<UserlistBean> userlist;

    public String getSeller_label_id() {
        return seller_label_id;
    }

    public void setSeller_label_id(String seller_label_id) {
        this.seller_label_id = seller_label_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserlistBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserlistBean> userlist) {
        this.userlist = userlist;
    }
}
