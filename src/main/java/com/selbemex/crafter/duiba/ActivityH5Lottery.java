package com.selbemex.crafter.duiba;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityWebView;

/**
 * 积分商城（兑吧）、抽奖等H5页面：在 ActivityWebView 上加载 url，登录cookie同步给网页；
 * 可选 navColor / titleColor 设置标题栏与标题颜色（如 "#EE554D"）
 */
public class ActivityH5Lottery extends ActivityWebView {

    @Override
    protected void onInitView() {
        super.onInitView();
        String navColor = getIntent().getStringExtra("navColor");
        String titleColor = getIntent().getStringExtra("titleColor");
        if (!TextUtils.isEmpty(navColor)) {
            findViewById(R.id.view_top).setBackgroundColor(Color.parseColor(navColor));
        }
        if (!TextUtils.isEmpty(titleColor)) {
            ((TextView) findViewById(R.id.tv_header_titel)).setTextColor(Color.parseColor(titleColor));
        }
    }
}
