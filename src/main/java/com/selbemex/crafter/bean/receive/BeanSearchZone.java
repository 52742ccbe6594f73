/*
 * Five String fields and an int page, exposed through plain accessors; the Strings are null and
 * page is 0 until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：搜索结果：手工圈
 */
public class BeanSearchZone extends BaseSerializableBean {

    /**
     * circle_id is kept as text, and no numeric format is enforced on it.
     */
    private String circle_id;
    private String subject;
    private String pic;
    private String user_name;
    private String add_time;
    /**
     * page is a primitive int with no range check, so a negative value is stored unchanged.
     */
    private int page;

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
