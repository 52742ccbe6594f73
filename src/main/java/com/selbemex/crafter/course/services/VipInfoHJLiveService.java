/*
 * Runs two account jobs on one IntentService worker: fetching the user's VIP info, and submitting
 * an anchor id to the server. Each static starter builds an intent with its own action.
 * onHandleIntent matches that action and calls the matching handler, and each handler sends a GET
 * through AsyncHttpUtil. A VIP response with status 1 either saves or removes the locally stored
 * VIP info through SgkUserInfoUtil. A submit response is only parsed, and its info message is
 * logged. Intents with an unknown action, and submit intents whose id is empty, are dropped
 * without a request.
 */
package com.selbemex.crafter.course.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.vip.UserVipInfo;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.apache.http.Header;

/**
 * Class Note：获取用户vip信息,将ID提交给服务器
 */
public class VipInfoHJLiveService extends IntentService {

    /**
     * The fetch intent carries no extras.
     */
    private static final String ACTION_ACQUIREVIPINFO = "com.selbemex.crafter.course.services.action.AcquireVipInfoService";
    /**
     * Intents with this action must also carry PARAMS_HJ_ID, otherwise onHandleIntent drops them.
     */
    private static final String ACTION_SUBMIT_HJLIVE_ANCHOR_ID = "com.selbemex.crafter.course.services.action.SubmitHJLiveAnchorIdService";
    private static final String PARAMS_HJ_ID = "params_submit_hjlive_id";
    private Context mContext;

    public VipInfoHJLiveService() {
        super("VipInfoHJLiveService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept for the callbacks, which pass it to SgkUserInfoUtil.
        mContext = getApplicationContext();
    }

    /**
     * 启动获取用户vip信息的intentService
     */
    public static void startActionAcquireVipInfo(Context context) {
        Intent intent = new Intent(context, VipInfoHJLiveService.class);
        intent.setAction(ACTION_ACQUIREVIPINFO);
        context.startService(intent);
    }

    /**
     * 启动将获取到的ID提交给服务器的intentService
     */
    public static void startActionSubmitHJLiveAnchorId(Context context, String id) {
        Intent intent = new Intent(context, VipInfoHJLiveService.class);
        intent.putExtra(PARAMS_HJ_ID, id);
        intent.setAction(ACTION_SUBMIT_HJLIVE_ANCHOR_ID);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_ACQUIREVIPINFO.equals(action)) {
                handleActionAcquireVipInfo();
            } else if (ACTION_SUBMIT_HJLIVE_ANCHOR_ID.equals(action)) {
                String record_id = intent.getStringExtra(PARAMS_HJ_ID);
                // A null or empty id returns here, so an empty id is never appended to the submit
                // URL.
                if (TextUtils.isEmpty(record_id)) return;
                handleActionStartHJLiveAnchorId(record_id);
            }
        }
    }

    /**
     * 执行获取vip用户信息
     */
    private void handleActionAcquireVipInfo() {
        AsyncHttpUtil.doSyncGet(mContext, SgkRequestAPI.VIP_INFO, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                if (TextUtils.isEmpty(responseBody)) return;
                UserVipInfo userVipInfo = JsonParseUtil.parseBean(responseBody, UserVipInfo.class);
                // Status 1 is the only success code. Any other status, or an unparsed body, leaves
                // the stored VIP info unchanged.
                if(userVipInfo==null||userVipInfo.getStatus()!=1)return;
                // Present data overwrites the stored info and null data clears it, so the stored
                // info follows the latest successful response.
                if (userVipInfo.getData() != null) {
                    SgkUserInfoUtil.saveUserVipInfo(mContext, userVipInfo.getData());
                }else{
                    SgkUserInfoUtil.removeUserVipInfo(mContext);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

            }
        });

    }

    /**
     * 执行提交id
     *
     * @param hjLiveId 提交id到服务器
     */
    private void handleActionStartHJLiveAnchorId(String hjLiveId) {
        // The id is appended directly, e.g. "abc" gives SUBMIT_HJ_ANCHOR_ID + "abc".
        AsyncHttpUtil.doSyncGet(mContext, SgkRequestAPI.SUBMIT_HJ_ANCHOR_ID + hjLiveId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // Unlike the VIP handler, this callback has no empty-body check. A null parse
                // result ends it at the next line.
                BaseSerializableBean baseSerializableBean = JsonParseUtil.parseBean(responseBody, BaseSerializableBean.class);
                if (baseSerializableBean == null) return;
                // Logs the server's info message under the tag "PartnerLoginSuccessCallback".
                LogUtil.i("PartnerLoginSuccessCallback", baseSerializableBean.getInfo());
            }

            // Failures are not retried, and nothing local changes.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

            }
        });
    }
}
