/*
 * Holds the agreement version and URL returned after the user accepts the agreement; with no
 * setters, the values are only read.
 */
package com.selbemex.crafter.activity.base;

import java.io.Serializable;

/**
 * 记录用户同意协议后服务器返回的协议版本与地址
 */
public class BeanUserAgreement implements Serializable {
    private String agreement_version;
    private String url;

    public String getAgreement_version() {
        return agreement_version;
    }

    public String getUrl() {
        return url;
    }
}
