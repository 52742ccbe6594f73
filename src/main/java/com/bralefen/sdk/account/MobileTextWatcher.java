/*
 * Text watcher for the registration mobile field that stores the trimmed text on the activity and
 * asks it to refresh the next button.
 */
package com.bralefen.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册页手机号输入框: 记下输入并刷新下一步按钮
 */
class MobileTextWatcher implements TextWatcher {

    private final RegisterActivity activity;

    MobileTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored before updateNextButton so the refresh sees the new value; surrounding whitespace
        // never counts as input.
        activity.mobile = s.toString().trim();
        activity.updateNextButton();
    }
}
