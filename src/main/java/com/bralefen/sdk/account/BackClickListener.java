/*
 * Closes the registration activity it was built with when its view is clicked.
 */
package com.bralefen.sdk.account;

import android.view.View;

/**
 * 注册页返回
 */
class BackClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
