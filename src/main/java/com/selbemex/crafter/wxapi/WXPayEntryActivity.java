/*
 * Receives the WeChat SDK callback intent, both when the activity is created and when the running
 * instance gets a new one, and passes it to IWXAPI.handleIntent, which calls onResp with the
 * result. For payment responses, onResp broadcasts the error code in the extra "wxpay_result"
 * under the order-payment-complete action. After every response, the activity then finishes.
 */
package com.selbemex.crafter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selbemex.crafter.constants.Action;
import com.selbemex.crafter.third.weixin.WeixinConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：把微信返回的支付结果（0成功，-1错误，-2取消）广播给等待结果的支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeixinConstants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent result = new Intent(Action.BroadCast.ORDER_WXPAY_COMPLETE);
            result.putExtra("wxpay_result", resp.errCode);
            sendBroadcast(result);
        }
        // Runs for every response type, so this screen never stays open.
        finish();
    }
}
