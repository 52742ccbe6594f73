package com.bralefen.base;

import android.support.v4.app.FragmentActivity;

/**
 * 直播 SDK 中带 Fragment 的页面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
