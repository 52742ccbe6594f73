/*
 * Opens IM screens from anywhere in the app: recent contacts, team chats, one-to-one chats and
 * goods chats. Each start method checks SgkImHelper.isImOnline(). When that is true it opens the
 * screen at once. Otherwise it hands doOther an IMLoginCallback whose IMLoginSuccess repeats the
 * same open call, so the screen appears only after a fresh login succeeds. The goods-chat methods
 * skip that check and call NimUIKit.startChatting directly. All logging goes through the two log
 * overloads under the fixed "IM" tag.
 */
package com.selbemex.crafter.sgkim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.sgkim.session.extension.GoodsSessionCustomization;
import com.selbemex.crafter.sgkim.session.extension.TypeGoodsAttachment;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

public class SgkImHandover {

    public static final String TAG = "SgkImHandover";

    /**
     * 启动  RecentContactsActivity
     */
    public static void startRecentContacts(final Context context) {
        if (SgkImHelper.isImOnline()) {
            log(TAG, "启动 RecentContactsActivity ");
            Intent intent = new Intent(context,RecentContactsActivity.class);
            // The context is cast to Activity, so callers must pass an Activity here, and the same
            // cast is made in the deferred start inside the login callback.
            ActivityHandover.startActivity((Activity) context, intent);
        } else {
            log(TAG, "启动 RecentContactsActivity 失败 ，用户不在线，处理其他情况后启动");
            // 其他：这里没有在线，去登录，登录成功后启动 RecentContactsActivity
            doOther(context, new IMLoginCallback() {
                @Override
                public void IMLoginSuccess() {
                    Intent intent = new Intent(context,RecentContactsActivity.class);
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
        }
    }

    /**
     * 启动 IM 群对话
     *
     * @param context
     * @param tid
     * @param anchor
     */
    public static void startTeamSession(final Context context, final String tid, final IMMessage anchor) {
        if (SgkImHelper.isImOnline()) {
            log(TAG, "启动 IM 群对话 ");
            // anchor may be null, which is what the two-argument overload passes.
            NimUIKit.startTeamSession(context, tid, anchor);
        } else {
            log(TAG, "启动 IM 群对话失败，开始登录，登录成功后跳转群对话 ");
            // 其他：这里没有在线，去登录，登录成功后跳转群对话
            doOther(context, new IMLoginCallback() {
                @Override
                public void IMLoginSuccess() {
                    NimUIKit.startTeamSession(context, tid, anchor);
                }
            });
        }

    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }


    /**
     * Picks one of three outcomes. While a login or data sync is already running, it only shows a
     * wait toast and does not keep the callback, so the caller must start again later. With the
     * network down, it only shows a toast. Otherwise it logs in with the stored IM id and token.
     * loginCallback fires only from onSuccess and may be null.
     */
    public static void doOther(Context context, final IMLoginCallback loginCallback) {
        if (SgkImHelper.isImLogining() || SgkImHelper.isImSyncing()) {
            log(TAG, "IM 账号正在重新登录或者正在同步数据");
            ToastUtil.show(context, "您的IM账号正在重新登录,请稍等。");
        } else if (SgkImHelper.isNetBroken()) {
            log(TAG, "网络连接已断开");
            // 网络断开，判断网络连接情况
            ToastUtil.show(context, "您的网络连接已断开");
        } else {
            log(TAG, "IM 账号开始登陆。。。");
            // 不在线，尝试登录IM账号 //
            NimUIKit.login(new LoginInfo(SgkUserInfoUtil.getSgkImId(context), SgkUserInfoUtil
                    .getSgkImToken(context)), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    log(TAG, "IM 账号登录成功");
                    if (loginCallback != null) {
                        loginCallback.IMLoginSuccess();
                    }
                }

                @Override
                public void onFailed(int code) {
                    log(TAG, "IM 账号登录失败，code：" + code);
                    ToastUtil.show(context, "您的IM账号登录失败,请重试。");
                }

                @Override
                public void onException(Throwable exception) {
                    log(TAG, "IM 账号登录异常", exception);
                    ToastUtil.show(context, "您的IM账号登录失败,请重试。");
                }
            });
        }
    }

    /**
     * IM 登录回调
     */
    public interface IMLoginCallback {
        /**
         * Runs only after doOther's login succeeds; the implementations in this class repeat the
         * open call that was held back while offline.
         */
        void IMLoginSuccess();
    }

    /**
     * 启动 IM 个人对话
     *
     * @param context
     * @param account
     * @param anchor
     */
    public static void startP2PSession(final Context context, final String account, final IMMessage anchor) {
        if (SgkImHelper.isImOnline()) {
            log(TAG, "启动 IM 个人对话 ");
            NimUIKit.startP2PSession(context, account, anchor);
        } else {
            log(TAG, "启动 IM 个人失败对话，去登录 ，登录成功后跳转个人对话");
            // 其他：这里没有在线，去登录，登录成功后跳转个人对话
            doOther(context, new IMLoginCallback() {
                @Override
                public void IMLoginSuccess() {
                    NimUIKit.startP2PSession(context, account, anchor);
                }
            });
        }
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * Unlike the other start methods, this one does not check online state or log in. The goods
     * attachment is wrapped in a GoodsSessionCustomization, passed as the session customization,
     * and null is given for the final argument.
     */
    public static void startP2PGoodSession(Context context, String account, TypeGoodsAttachment goodsAttachment) {
        NimUIKit.startChatting(context, account, SessionTypeEnum.P2P,
                getGoodsSessionCustomization(goodsAttachment), null);
    }


    /**
     *  启动 IM 个人商品消息对话
     * @param context
     * @param account
     * @param goodsType
     * @param goodsId
     * @param goodsTitle
     * @param goodsPrice
     * @param goodsCover
     * @param goodsUrl
     * @param goodsTip
     */
    public static void startP2PGoodSession(Context context, String account, @TypeGoodsAttachment.GoodsMessageType int goodsType, String goodsId, String goodsTitle, String goodsPrice, String goodsCover, String goodsUrl, String goodsTip) {
        // TypeGoodsAttachment takes its arguments in a different order from this method's
        // parameters: cover, url, price, id, title, type, tip.
        startP2PGoodSession(context, account, new TypeGoodsAttachment(goodsCover, goodsUrl, goodsPrice, goodsId, goodsTitle, goodsType, goodsTip));
    }

    private static SessionCustomization getGoodsSessionCustomization(TypeGoodsAttachment goodsAttachment) {
        return new GoodsSessionCustomization(goodsAttachment);
    }


    /**
     * Both overloads log at error level through LogUtil.e whatever the message, with the caller's
     * tag folded into the text after the fixed "IM" tag.
     */
    public static void log(String tag, String msg, Throwable e) {
        LogUtil.e("IM", tag + "：" + msg, e);
    }

    public static void log(String tag, String msg) {
        LogUtil.e("IM", tag + "：" + msg);
    }


}
