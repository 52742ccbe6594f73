/*
 * Puts the live-streaming screens behind a login to the SDK's UserHelper. checkAccountLogin uses
 * the uid and token cached through SgkUserInfoUtil, or first fetches them from the account
 * endpoint and caches them. checkHJLogin then stores the caller's callback in a static field, logs
 * into UserHelper when needed and right away hands the callback its action code. startPlayLive and
 * startWatchLive wrap this flow and open the prepare-live or live screen when the callback fires.
 * The static callback slots are read and cleared in one step, so each stored callback runs at most
 * once.
 */
package com.selbemex.crafter.openim.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.live.user.UserHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJLiveAccount;
import com.selbemex.crafter.openim.interf.HJGetFocusInfoCallback;
import com.selbemex.crafter.openim.interf.HJLoginCallback;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.apache.http.Header;

/**
 * 直播相关HJHelper的工具类
 */

public class HJHelper {


    public static final String LIVE_PLAY_ABLE = "isLivePlayAble";
    public static final String LIVE_PLAY_MANAGER = "isLivePlayManager";

    /**
     * Keys under which SgkUserInfoUtil caches the live account's uid and token.
     */
    public static final String HJ_UID = "hj_uid";
    public static final String HJ_TOKEN = "hj_token";
    public static final String HJ_AUTHOR_ID = "hj_author_id";

    /**
     * Holds one pending login callback; each checkHJLogin call overwrites any earlier one.
     */
    private static HJLoginCallback mCallback;

    private static void setLoginCallback(HJLoginCallback callback) {
        mCallback = callback;
    }

    /**
     * Reads and clears in one step, so a callback runs once and is not kept afterwards.
     */
    private static HJLoginCallback getAndClearCallback() {
        HJLoginCallback cb = mCallback;
        mCallback = null;
        return cb;
    }

    /**
     *
     * 登录成功
     * @param actionCode
     */
    private static void handleLoginSuccess(int actionCode) {
        HJLoginCallback callback = getAndClearCallback();
        if (callback != null) {
            callback.loginSuccess(actionCode);
        }
    }

    /**
     * A second pending-callback slot, for focus-info callbacks, with the same read-and-clear
     * pattern.
     */
    private static HJGetFocusInfoCallback mActionCallback;

    private static void setActionCallback(HJGetFocusInfoCallback callback) {
        mActionCallback = callback;
    }

    private static HJGetFocusInfoCallback getAndClearActionCallback() {
        HJGetFocusInfoCallback cb = mActionCallback;
        mActionCallback = null;
        return cb;
    }


    /**
     * Action codes passed on to loginSuccess, so the callback can tell which step comes next.
     */
    public static final int PLAY_LIVE = 7002;   //申请直播
    public static final int WATCH_LIVE = 7003;  //观看直播
    public static final int SEND_LIVE_MSG = 7009;  //发送直播消息


    /**
     * 如果登录则进行下一步，未保存账号时先获取账号再登录
     * @param context
     * @param actionCode 用于区分下一步操作
     * @param loginCallback 登录回调
     */
    public static void checkAccountLogin(final Context context, final int actionCode, HJLoginCallback loginCallback) {
        // A missing uid or token triggers a fetch. After a failure or a non-200 response nothing
        // more is called, and the callback does not fire.
        if (TextUtils.isEmpty(SgkUserInfoUtil.query(context,HJ_UID)) ||TextUtils.isEmpty(SgkUserInfoUtil.query(context,HJ_TOKEN))){
            AsyncHttpUtil.doGet(context, SgkRequestAPI.GET_BRALEFEN_ACCOUNT, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    HJLiveAccount hjLiveAccount = JsonParseUtil.parseBean(s,HJLiveAccount.class);
                    if (hjLiveAccount != null && hjLiveAccount.getStatus() == 200&&hjLiveAccount.getData() != null) {
                        // Caches the account before logging in, so later calls take the cached
                        // branch.
                        SgkUserInfoUtil.update(context,HJ_UID,hjLiveAccount.getData().getUid());
                        SgkUserInfoUtil.update(context,HJ_TOKEN,hjLiveAccount.getData().getToken());
                        checkHJLogin(context,actionCode,hjLiveAccount.getData().getUid(),hjLiveAccount.getData().getToken(),loginCallback);
                    }
                }
            });
        }else {
            String uid = SgkUserInfoUtil.query(context, HJ_UID) + "__" + SgkUserInfoUtil.query(context, HJ_TOKEN);
            checkHJLogin(context,actionCode,SgkUserInfoUtil.query(context,HJ_UID),SgkUserInfoUtil.query(context,HJ_TOKEN),loginCallback);
        }
    }


    /**
     * 检测是否登录
     * @param context
     * @param actionCode
     * @param uid
     * @param token
     * @param loginCallback
     */
    private static void checkHJLogin(Context context, int actionCode, String uid, String token, HJLoginCallback loginCallback) {
        setLoginCallback(loginCallback);
        // AppEnv.init runs on every check, before any UserHelper call.
        AppEnv.init(context);
        // Logs in only when there is no session or a different uid is signed in; the same uid
        // keeps its session.
        if (!UserHelper.isLogin() || !uid.equals(UserHelper.getUid())) {
            UserHelper.login(uid, token, SgkUserInfoUtil.getUserName(context));
        }
        // The callback runs straight after the login call returns, within the same call.
        handleLoginSuccess(actionCode);
    }

    /**
     * 开始直播
     * @param context
     * @param mLatitude 纬度
     * @param mLongitude 经度
     */
    public static void startLive(Context context,String mLatitude,String mLongitude) {
        Intent intent = new Intent(context, PrepareLiveActivity.class);
        intent.putExtra("latitude", mLatitude);
        intent.putExtra("longitude", mLongitude);
        // A non-Activity context has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * 开始进行直播
     */
    public static void startPlayLive(final Context context, final String mLatitude, final String mLongitude) {
        checkAccountLogin(context, PLAY_LIVE, new HJLoginCallback() {
            @Override
            public void loginSuccess(int i) {
                startLive(context,mLatitude,mLongitude);
            }
        });
    }




    /**
     * 开始观看直播
     * @param context
     * @param liveId 直播Id
     */
    public static void startWatchLive(final Activity context, final String liveId) {
        // An empty id returns before any login or network work.
        if (TextUtils.isEmpty(liveId)) return;
        checkAccountLogin(context, WATCH_LIVE, new HJLoginCallback() {
            @Override
            public void loginSuccess(int i) {
                Intent intent = new Intent(context, LiveActivity.class);
                intent.putExtra("feed_id", liveId);
                context.startActivity(intent);
            }
        });
    }
}
