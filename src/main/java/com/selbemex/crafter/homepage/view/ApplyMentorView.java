/*
 * A single callback delivering the submit result as an int code plus a message.
 */
package com.selbemex.crafter.homepage.view;

import com.selbemex.crafter.mvp.base.BaseView;

/**
 * 申请导师：提交结果（成功为 200，失败为服务器给的错误码和信息）
 */
public interface ApplyMentorView extends BaseView {
    void getApplyMentorCode(int code, String msg);
}
