/*
 * Plain result of an account request, carrying the returned message, captcha, mobile number and
 * uid.
 */
package com.bralefen.sdk.user.bean;

/**
 * 账号请求的结果事件: type 区分请求(5 发送短信验证码, 16 图片验证码, 30 带图片验证码发短信, 40 注册/绑定),
 * errno 为 0 表示成功。
 */
public class UserBean {
    public int type;
    public int errno;
    public String errmsg;
    public String captcha;
    public String mobile;
    public String uid;
}
