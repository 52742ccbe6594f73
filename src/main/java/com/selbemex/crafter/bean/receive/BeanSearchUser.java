/*
 * Four String fields with an int page and a boolean showProgress, each behind a getter and setter
 * with no checks.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：搜索结果：用户
 */
public class BeanSearchUser extends BaseSerializableBean {

    private String uid;
    private String uname;
    private String avatar;
    private String daren;
    /**
     * page reads as 0 until set and is not range-checked, so a negative value is stored unchanged.
     */
    private int page;
    /**
     * showProgress starts as false and changes only through its setter, and no other field affects
     * it.
     */
    private boolean showProgress;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
