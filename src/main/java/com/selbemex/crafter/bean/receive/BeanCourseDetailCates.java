/*
 * Holds an id and a name at each of two category levels, one and two, as four independent strings.
 * The setters store whatever they get, so nothing ties an id to its name or level two to level
 * one.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情分类
 */
public class BeanCourseDetailCates extends BaseSerializableBean {

    /**
     * Every field starts as an empty string instead of null, so a getter called before any setter
     * returns a non-null value. A setter can still store null, after which its getter returns
     * null.
     */
    private String cate_oneid = "";
    private String cate_twoid = "";
    private String cate_onename = "";
    private String cate_twoname = "";

    public String getCate_oneid() {
        return cate_oneid;
    }

    public void setCate_oneid(String cate_oneid) {
        this.cate_oneid = cate_oneid;
    }

    public String getCate_twoid() {
        return cate_twoid;
    }

    public void setCate_twoid(String cate_twoid) {
        this.cate_twoid = cate_twoid;
    }

    public String getCate_onename() {
        return cate_onename;
    }

    public void setCate_onename(String cate_onename) {
        this.cate_onename = cate_onename;
    }

    public String getCate_twoname() {
        return cate_twoname;
    }

    public void setCate_twoname(String cate_twoname) {
        this.cate_twoname = cate_twoname;
    }
}
