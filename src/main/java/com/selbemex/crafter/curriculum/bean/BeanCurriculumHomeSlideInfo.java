/*
 * Describes one home-screen slide: its kind in class_type, the id of the item it points to and its
 * image. All three are strings with package access.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeSlideInfo extends BaseSerializableBean {

    private static final long serialVersionUID = -708763524759939255L;

    String class_type;

    /**
     * Compare class_type against these constants with equals; they are String objects, so == tests
     * identity, not content.
     */
    public static final String TYPE_CLASS = "1";// 线下课程

    public static final String TYPE_COURSE = "2";//线上课程

    public static final String TYPE_WEBVIEW = "4";//H5活动

    public static final String TYPE_EVENT = "3";//4 活动(h5页面) 3网络活动

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    String class_item_id;

    String class_image;

    public String getClass_item_id() {
        return class_item_id;
    }

    public void setClass_item_id(String class_item_id) {
        this.class_item_id = class_item_id;
    }

    public String getClass_image() {
        return class_image;
    }

    public void setClass_image(String class_image) {
        this.class_image = class_image;
    }

}
