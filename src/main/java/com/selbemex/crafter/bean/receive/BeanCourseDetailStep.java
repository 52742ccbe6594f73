/*
 * Holds three String values, content, pic and pic_s, each stored and returned unchanged by its own
 * getter and setter pair, with no checks or derived state.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：教程步骤
 */
public class BeanCourseDetailStep extends BaseSerializableBean {

    private String content;
    private String pic;
    /**
     * pic_s is kept apart from pic, and nothing here fills either one from the other.
     */
    private String pic_s;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_s() {
        return pic_s;
    }

    public void setPic_s(String pic_s) {
        this.pic_s = pic_s;
    }
}
