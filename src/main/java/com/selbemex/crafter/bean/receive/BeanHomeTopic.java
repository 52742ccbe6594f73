/*
 * Holds an id, a subject and an array of pic Strings, each behind a plain accessor pair.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页专题（最多5张图）
 */
public class BeanHomeTopic extends BaseSerializableBean {

    private String id;
    private String subject;
    /**
     * The array is stored and returned by reference, not copied, so a caller that changes an
     * element also changes this object; no length limit is enforced here, and the array may be
     * null.
     */
    private String[] pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String[] getPic() {
        return pic;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }
}
