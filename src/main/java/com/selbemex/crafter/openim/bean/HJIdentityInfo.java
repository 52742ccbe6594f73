/*
 * Collects the identity details a user submits for verification. The PARAMS_ constants hold the
 * key names, which match the field names of HJAuthenticationInfo.DataBean. The fields here use
 * other names, such as phone for mobile and aliPay for account.
 */
package com.selbemex.crafter.openim.bean;

import java.util.List;

/**
 * 提交认证信息
 */

public class HJIdentityInfo {
    /**
     * Each value differs from the field it labels: PARAMS_NAME is "realname" for name, and
     * PARAMS_ICQ is "im" for icq.
     */
    public static final String PARAMS_NAME = "realname";
    public static final String PARAMS_PHONE = "mobile";
    public static final String PARAMS_IDENTITY = "identity_code";
    public static final String PARAMS_ALI_PAY = "account";
    public static final String PARAMS_IDENTITY_IMAGE = "identity_image";
    public static final String PARAMS_ICQ = "im";

    public String name;
    public String phone;
    public String identity;
    public String aliPay;
    /**
     * 同实名制参数描述
     */
    public List<String> identity_image;

    public String icq;
}
