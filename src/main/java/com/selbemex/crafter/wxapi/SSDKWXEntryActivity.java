/*
 * Receives WeChat messages through the ShareSDK WechatHandlerActivity base. A get-message request
 * that carries a message opens this app's launcher activity. A show-message request whose media
 * object is a WXAppExtendObject only logs that object's extInfo. All other cases do nothing.
 */
package com.selbemex.crafter.wxapi;

import android.content.Intent;
import android.util.Log;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class SSDKWXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // The launch intent comes from the package manager for this app's own package, so the
            // app is brought up at its normal entry screen.
            Intent jump = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(jump);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Log.e("TAG","接收微信传递数据==== "+obj.extInfo);
        }
    }
}
