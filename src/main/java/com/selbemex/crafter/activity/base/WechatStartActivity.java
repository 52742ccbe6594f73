/*
 * A pass-through screen opened from WeChat that shows nothing, which is why its view, listener and
 * receiver hooks are empty. In onInitData it always starts the main screen first. It then parses
 * the optional receiveData extra into a BeanNotification and, if that carries a page type, opens
 * that page with its detail.
 */
package com.selbemex.crafter.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;

/**
 * 从微信（分享的卡片、小程序）打开应用：先进入首页，receiveData 中带了页面类型时再打开该页面
 */
public class WechatStartActivity extends BaseAppCompatActivity {
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void onInitView() {
    }

    @Override
    protected void onInitData() {
        String receiveData = getIntent().getStringExtra("receiveData");
        ActivityHandover.startActivity(this, new Intent(this, ActivityMain.class));
        // An empty or missing extra skips parsing. A null parse result or an empty type means only
        // the main screen opens.
        BeanNotification target = TextUtils.isEmpty(receiveData) ? null
                : JsonParseUtil.parseBean(receiveData, BeanNotification.class);
        if (target != null && !TextUtils.isEmpty(target.getType())) {
            GoToOtherActivity.goToDimensionDoor(this, target.getType(), target.getDetail());
        }
        // Reached on every path, so this screen always finishes after handing over.
        realFinish();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
    }
}
