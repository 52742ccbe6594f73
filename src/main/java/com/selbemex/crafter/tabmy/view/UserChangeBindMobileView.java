/*
 * Callbacks for changing the bound mobile number: sending a code, editing the typed code, setting
 * the new number, and the send result.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;

public interface UserChangeBindMobileView extends BaseView {


    void sendMobileCode();

    /**
     * 输入验证码编辑事件
     * @param code
     */
    void editMobileVerification(String code);

    void setBindNewMobile(String contentNewMobile);

    void sendMobileCodeNewMobileSuccess();

    void sendMobileCodeNewMobileFail(String value);
}
