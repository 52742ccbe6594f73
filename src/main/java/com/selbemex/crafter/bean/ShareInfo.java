package com.selbemex.crafter.bean;

/**
 * All fields are public and may be null; they are read directly when sharing.
 */
public class ShareInfo extends BaseSerializableBean {
    public String title;//分享标题
    public String des;//分享简介
    public String pic;//分享图片
    public String url;//分享地址
}
