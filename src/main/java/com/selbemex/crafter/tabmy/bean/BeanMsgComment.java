/*
 * One comment message: sender id, name and avatar, the target's picture, text, time, a zhutiid and
 * VIP info; every field is a string or the nested VipInfo.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 评论消息
 */
public class BeanMsgComment {

    private String pmid;
    private String user_id;
    private String user_name;
    private String head_pic;
    private String host_pic;
    private String message;
    private String timeline;
    /**
     * zhutiid is kept as it stands and only passed through its getter and setter.
     */
    private String zhutiid;
    /**
     * Public field with no accessors, null until assigned; read vip_info.vip_type only after
     * checking it.
     */
    public VipInfo vip_info;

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

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getZhutiid() {
        return zhutiid;
    }

    public void setZhutiid(String zhutiid) {
        this.zhutiid = zhutiid;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    /**
     * This class's own nested type; it cannot be assigned from the VipInfo of BeanMsgCircle or
     * BeanMsgReply.
     */
    public static class VipInfo {
        public String vip_type;
    }
}
