package com.selbemex.crafter.sgkim.common;

/**
 * IM 用户扩展信息
 */
public class ImUserInfoExtension {
    /** 用户社会称号 */
    public String identity;
    /** 用户昵称 */
    public String name;
}
