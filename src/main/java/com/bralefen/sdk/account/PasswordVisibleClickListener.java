/*
 * Forwards clicks on its view to the registration activity's togglePasswordVisibility.
 */
package com.bralefen.sdk.account;

import android.view.View;

/**
 * 注册页密码明文/密文切换
 */
class PasswordVisibleClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    PasswordVisibleClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePasswordVisibility();
    }
}
