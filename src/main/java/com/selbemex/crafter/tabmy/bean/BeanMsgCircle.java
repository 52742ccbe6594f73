/*
 * One circle message: sender id, name, avatar and daren flag, time, action type, text, a title or
 * picture for the target, the circle id and VIP info. Most fields go through getters, but vip_info
 * is a public field read directly, and isDaren turns the string flag into a boolean.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 圈子消息: actiontype 为消息类型; i_type 1 显示标题, 2 显示图片
 */
public class BeanMsgCircle {

    private String pmid;
    private String user_id;
    private String user_name;
    private String head_pic;
    private String hand_daren;
    private String timeline;
    private int actiontype;
    private String message;
    /**
     * i_type is a String even though its documented values are numbers, so comparisons must use
     * text such as "1".
     */
    private String i_type;
    private String title;
    private String host_pic;
    private String circle_id;
    /**
     * Public, with no getter or setter, and null until assigned, so reading vip_info.vip_type
     * needs a null check first.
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

    public String getHand_daren() {
        return hand_daren;
    }

    public void setHand_daren(String hand_daren) {
        this.hand_daren = hand_daren;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public int getActiontype() {
        return actiontype;
    }

    public void setActiontype(int actiontype) {
        this.actiontype = actiontype;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getI_type() {
        return i_type;
    }

    public void setI_type(String i_type) {
        this.i_type = i_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    /**
     * Only the exact string "1" counts; null, "0", " 1" or any other text give false. Calling
     * equals on the literal keeps a null field from throwing.
     */
    public boolean isDaren() {
        return "1".equals(hand_daren);
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    /**
     * Static nested and separate from the VipInfo types in BeanMsgComment and BeanMsgReply, so the
     * three are not interchangeable even though they look the same.
     */
    public static class VipInfo {
        public String vip_type;
    }
}
