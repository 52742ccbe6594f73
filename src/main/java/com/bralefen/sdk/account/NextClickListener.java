/*
 * Forwards clicks on its view to the registration activity's onNextClick.
 */
package com.bralefen.sdk.account;

import android.view.View;

/**
 * 注册页下一步
 */
class NextClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    NextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClick();
    }
}
