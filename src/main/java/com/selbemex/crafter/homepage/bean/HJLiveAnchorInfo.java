/*
 * Holds one anchor's profile as plain string fields, each with a getter and a setter and no
 * checks. Every field stays null until set, and any value passed in is kept as is. Flags and
 * counts such as isExpert, vipType and fansCount are text, so readers compare them as strings or
 * parse them first. Integer.parseInt throws on a null or empty count.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 直播达人信息（存在本地，供直播间读取）
 */
public class HJLiveAnchorInfo extends BaseSerializableBean {
    private String hjId;
    private String uid;
    private String avatar;
    /**
     * isExpert is a string, not a boolean, so a check on it must compare text; nothing here limits
     * which values it may hold.
     */
    private String isExpert;
    private String nickName;
    private String vipType;
    /**
     * The five count fields share their names with the counts in HJLiveData's CountBean but live
     * in a separate object. Setting one does not change the other.
     */
    private String fansCount;
    private String followCount;
    private String sign;
    private String circleCount;
    private String courseCount;
    private String videoCount;
    /**
     * shopLink is stored exactly as given, with no URL check.
     */
    private String shopLink;

    public String getHjId() {
        return hjId;
    }

    public void setHjId(String hjId) {
        this.hjId = hjId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsExpert() {
        return isExpert;
    }

    public void setIsExpert(String isExpert) {
        this.isExpert = isExpert;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(String circleCount) {
        this.circleCount = circleCount;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getShopLink() {
        return shopLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }
}
