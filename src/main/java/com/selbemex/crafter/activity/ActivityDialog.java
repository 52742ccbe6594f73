/*
 * Shows a pushed or server-sent promotion as a dialog-style activity. onInitData reads the
 * BeanNotification extra, and openAdvertising routes to the right page by push type and link.
 * Every route, and the close button, ends by calling realFinish.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityEveryDayLuckDrawH5;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;

import cn.zenneno.load.imgutils.GlideUtils;

/**
 * 全局活动弹窗：推送或后台下发的活动在任意页面上弹出，点击图片进入活动，点击关闭按钮关闭。
 * 从通知栏点进来的（NotificationClick==1）直接进入活动。
 */
public class ActivityDialog extends BaseAppCompatActivity {
    private BeanNotification notification;
    private ImageView ivAdv;
    private ImageView ivClose;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_global_advertising_dialog;
    }

    /**
     * An empty override, so the base class's status-bar change is not applied to this dialog.
     */
    @Override
    protected void changeStatusBar() {
    }

    @Override
    protected void onInitView() {
        ivAdv = (ImageView) findViewById(R.id.iv_global_adv);
        ivClose = (ImageView) findViewById(R.id.iv_global_adv_close);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        notification = (BeanNotification) intent.getSerializableExtra("global_advertising");
        // Without a notification there is nothing to show, so the activity closes at once.
        if (notification == null) {
            realFinish();
            return;
        }
        if (intent.getIntExtra("NotificationClick", 0) == 1) {
            openAdvertising();
            return;
        }
        GlideUtils.loadImage(this, notification.getPic(), ivAdv);
    }

    /** 打开活动：邀请有礼、抽奖按链接，其余按类型走 goToDimensionDoor */
    private void openAdvertising() {
        Detail detail = notification.getDetail();
        if (detail == null) {
            // A fresh Detail is used when none came with the notification, so the setters below
            // never hit null.
            detail = new Detail();
        }
        // Push type 2 copies the notification's own link into the detail and opens the question
        // route, bypassing the link checks below.
        if (notification.getPush_type() == 2) {
            detail.setUrl(notification.getUrl());
            GoToOtherActivity.goToDimensionDoor(this, "question", detail);
        } else {
            detail.setCome_from("全局广告");
            // A null link becomes empty so the contains checks cannot throw; an empty link falls
            // through to goToDimensionDoor by type.
            String url = detail.getUrl() == null ? "" : detail.getUrl();
            if (url.contains("m=Invite")) {
                GoToOtherActivity.gotoInviteNewGift(this, url);
            } else if (url.contains("m=Lottery")) {
                Intent intent = new Intent(this, ActivityEveryDayLuckDrawH5.class);
                // The lottery page reads its address from the everyDayLuckDrawUrl extra.
                intent.putExtra("everyDayLuckDrawUrl", url);
                ActivityHandover.startActivity(this, intent);
            } else {
                GoToOtherActivity.goToDimensionDoor(this, notification.getType(), detail);
            }
        }
        realFinish();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        ivAdv.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_global_adv) {
            openAdvertising();
        } else if (v.getId() == R.id.iv_global_adv_close) {
            realFinish();
        }
    }
}
