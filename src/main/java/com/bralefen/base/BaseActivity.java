/*
 * Removes the window title bar for every subclass page, requesting the feature before
 * super.onCreate because window features must be requested before any content is added.
 */
package com.bralefen.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 直播 SDK 页面的基类(无标题栏)
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
