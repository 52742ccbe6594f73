/*
 * Holds temporary OSS credentials returned by the server (key id, key secret, security token and
 * expiry) together with the endpoint and bucket name that an upload needs.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：阿里云OSS临时凭证（aliOss/sts.php 返回）
 */
public class AliOssBean extends BaseSerializableBean {

    /**
     * The capitalised field names are kept as they are; a parser that maps JSON keys by field name
     * needs them to match the response keys exactly, or the fields stay null.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    /**
     * Expiration is kept as raw text. After that time the key and token stop working, so new
     * credentials have to be fetched.
     */
    private String Expiration;
    private String endpoint;
    private String bucketName;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
