/*
 * When a captcha is entered, requests the SMS code again for the activity's current mobile number,
 * sending the captcha with it.
 */
package com.bralefen.sdk.account;

import com.bralefen.sdk.user.UserHttpManager;

/**
 * 图片验证码输入后, 带验证码重新发送短信验证码
 */
class CaptchaInputListener implements CaptchaDialog.OnInputListener {

    private final RegisterActivity activity;

    CaptchaInputListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String captcha) {
        // Reads the mobile number at input time and passes no result callback, so nothing here
        // reacts to the reply.
        UserHttpManager.getInstance().getMobileCodeByCaptcha(activity.mobile, "captcha", captcha, null);
    }
}
