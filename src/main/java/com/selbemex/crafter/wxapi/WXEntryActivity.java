/*
 * Receives callbacks from the WeChat Open SDK. Both onCreate and onNewIntent hand the current
 * intent to the IWXAPI, which then calls onReq or onResp on this activity. A show-message request
 * with non-empty messageExt opens WechatStartActivity with that text under "receiveData", then
 * closes this screen. A send-message response forwards the current intent's extras to
 * SSDKWXEntryActivity, then closes this screen. Other requests and responses leave the activity
 * open.
 */
package com.selbemex.crafter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.WechatStartActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // api is created here and reused in onNewIntent, so onCreate must run before any new
        // intent is handled.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent call in onResp reads the newest
        // delivery rather than the one that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        /**
         * 微信端启动应用区域
         */
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            setTheme(R.style.start);
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req)req;
            WXMediaMessage wxMsg = showReq.message;
            // messageExt is the extra text attached to the message; if it is empty, no screen is
            // opened and this activity stays open.
            String s = wxMsg.messageExt;
            Log.e("TAG","etxInfo===="+s);
            if (!TextUtils.isEmpty(s)) {
                Intent intent = new Intent(this, WechatStartActivity.class);
                intent.putExtra("receiveData", s);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //判断是否属于微信分享
            Log.i("WXEntry", "微信分享操作.....");
            Intent intent = new Intent(WXEntryActivity.this, SSDKWXEntryActivity.class);
            // The extras of the intent that carried the response are copied, so
            // SSDKWXEntryActivity receives the same response data.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }

    }
}
