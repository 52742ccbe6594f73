/*
 * Holds one message entry as plain fields with getters and setters, plus nested VIP data; its only
 * logic is isDaren, which turns the string flag hand_daren into a boolean.
 */
package com.selbemex.crafter.tabmy.bean;

public class BeanMsgTome {
    /**
     * Fields are package-private, so classes in this package can read and write them directly as
     * well as through the accessors.
     */
    String user_id;
    String user_name;
    int to_next;
    String pmid;
    String timeline;
    String head_pic;
    String scores;
    String hand_daren;
    String level;
    /**
     * One of only two int fields; everything else, scores and level included, is stored as a
     * string, so no numeric checking happens here.
     */
    int actiontype;
    String zhutiid;
    String host_pic;
    String event;
    /**
     * Public and without accessors; it stays null unless assigned, so check it before reading
     * vip_type.
     */
    public VipInfo vip_info;


    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public int getTo_next() {
        return to_next;
    }

    public void setTo_next(int to_next) {
        this.to_next = to_next;
    }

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

    public int getActiontype() {
        return actiontype;
    }

    public void setActiontype(int actiontype) {
        this.actiontype = actiontype;
    }

    public String getHand_daren() {
        return hand_daren;
    }

    public void setHand_daren(String hand_daren) {
        this.hand_daren = hand_daren;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getZhutiid() {
        return zhutiid;
    }

    public void setZhutiid(String zhutiid) {
        this.zhutiid = zhutiid;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * The constant sits on the left so a null hand_daren gives false instead of throwing; only the
     * exact string "1" counts, so "01" or " 1" also give false.
     */
    public boolean isDaren(){
        return "1".equals(this.hand_daren);
    }

    /**
     * Not static, so each instance belongs to an enclosing BeanMsgTome and cannot be created with
     * a plain new VipInfo() from outside it.
     */
    public class VipInfo{
        public String vip_type;
    }

}
