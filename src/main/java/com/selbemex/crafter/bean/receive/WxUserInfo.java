/*
 * Holds a WeChat user's profile: openid, nickname, sex, avatar URL, country, province, city and
 * unionid. Every field is a plain string with a getter and setter. Nothing is parsed, validated or
 * derived here, and every field is null until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：微信用户信息
 */
public class WxUserInfo extends BaseSerializableBean {

    private String openid;
    private String nickname;
    /**
     * A string rather than a number or enum, so any value is stored unchanged.
     */
    private String sex;
    private String headimgurl;
    private String country;
    private String province;
    private String city;
    /**
     * Kept apart from openid. Neither id is derived from the other or checked against it here.
     */
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
