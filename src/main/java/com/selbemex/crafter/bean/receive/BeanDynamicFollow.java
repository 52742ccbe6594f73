/*
 * Stores three String fields plus an int follow_status and a boolean showProgress, each behind a
 * getter and setter that pass the value in and out with no checks.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：动态中推荐关注的用户
 */
public class BeanDynamicFollow extends BaseSerializableBean {

    private String user_id;
    private String user_name;
    private String head_pic;
    /**
     * follow_status is a primitive int, so an unset value reads as 0 rather than null; the meaning
     * of any particular number is not defined in this class.
     */
    private int follow_status;
    /**
     * showProgress starts as false and changes only through its setter, and nothing here ties it
     * to follow_status.
     */
    private boolean showProgress;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
