/*
 * Holds the wx-prefixed app id, app key, partner id and prepay id together with the noncestr,
 * timestamp and sign of a payment request, each a String stored and returned unchanged. Nothing
 * here builds the sign or checks it against the other fields.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;

public class OrderWXRequestData implements Serializable {

    private String wxappid;
    private String wxappkey;
    private String wxpartnerid;
    private String wxprepayid;
    private String noncestr;
    /**
     * timestamp is kept as text, so no unit or range is assumed or checked here.
     */
    private String timestamp;
    private String sign;

    public String getWxappid() {
        return wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public String getWxappkey() {
        return wxappkey;
    }

    public void setWxappkey(String wxappkey) {
        this.wxappkey = wxappkey;
    }

    public String getWxpartnerid() {
        return wxpartnerid;
    }

    public void setWxpartnerid(String wxpartnerid) {
        this.wxpartnerid = wxpartnerid;
    }

    public String getWxprepayid() {
        return wxprepayid;
    }

    public void setWxprepayid(String wxprepayid) {
        this.wxprepayid = wxprepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
