/*
 * Turns a notification-click broadcast into opening TransparenceActivity, passing along the notice
 * bean from the intent extras when its type is set.
 */
package com.selbemex.crafter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.tabmy.activity.TransparenceActivity;

/**
 * @Desc： 点击通知栏消息跳整个频道界面
 */
public class SgkNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = intent.getAction();
        // A null or empty action stops handling before any extra is read.
        if(TextUtil.isEmpty(pkgName)){
            return;
        }
        BeanNotification beanNotice = (BeanNotification) intent.getSerializableExtra("sgq_notice_bean");
        if("com.selbemex.crafter.receiver.SgkNotificationReceiver.onClick".equals(pkgName)){
            // Beans with an empty type are dropped silently.
            if(beanNotice != null && (!TextUtils.isEmpty(beanNotice.getType()))){
                Intent intent1 = new Intent(context, TransparenceActivity.class);
                intent1.putExtra("sgq_notice_bean", beanNotice);
                // Needed because a receiver's Context is not an Activity, so the launch must start
                // a new task.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }
}
