/*
 * Collects the values submitted for a third-party or account login: the open type and uid, account
 * and password, profile fields, a union token and a WeChat unionid. It is a plain mutable holder
 * with one setter per field. A caller sets only the fields its kind of login uses, and the rest
 * stay null.
 */
package com.selbemex.crafter.bean.send;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：第三方/账号登录提交的信息
 */
public class UnionInfo extends BaseSerializableBean {

    /**
     * The kind of login, as a string. Nothing here restricts its values or checks that the
     * matching fields are set.
     */
    private String open_type;
    private String open_uid;
    private String account;
    private String password;
    private String nick_name;
    private String avata_url;
    /**
     * Gender and region are free strings, not enums, so any value passes through unchanged.
     */
    private String gender;
    private String region;
    private String email;
    private String union_token;
    private String wx_unionid;

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getOpen_uid() {
        return open_uid;
    }

    public void setOpen_uid(String open_uid) {
        this.open_uid = open_uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvata_url() {
        return avata_url;
    }

    public void setAvata_url(String avata_url) {
        this.avata_url = avata_url;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUnion_token() {
        return union_token;
    }

    public void setUnion_token(String union_token) {
        this.union_token = union_token;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }
}
