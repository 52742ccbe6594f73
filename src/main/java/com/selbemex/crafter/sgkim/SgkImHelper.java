/*
 * Logs in to NIM through UIKit with either an explicit account and token or the stored ones,
 * retrying failures that may be transient. On success it pushes the app nickname and avatar to the
 * IM profile. The status helpers read NIMClient.getStatus, and loginNIM uses them to skip a call
 * while a login or sync is already running. It also maps zero-padded IM accounts back to app user
 * ids.
 */
package com.selbemex.crafter.sgkim;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 云信 IM 登录与状态
 */
public class SgkImHelper {

    private static final String TAG = "SgkImHelper";
    /**
     * 登录失败（非账号密码错误）时最多重试的次数
     */
    private static final int MAX_RETRY = 2;
    /**
     * 账号或 token 错误，重试无用
     */
    private static final int CODE_WRONG_ACCOUNT = 302;

    /**
     * IM 登录回调
     */
    public interface IMLoginCallback {
        /** IM 账号正在登录或同步中 */
        void IMLoginStart();

        void IMLoginSuccess();

        void IMLoginFailed();
    }

    /**
     * 登录云信。loginInfo 为 null 时使用 App 登录时保存的 IM 账号和 token；
     * retryCount 为已重试次数，首次调用传 0。
     */
    public static void loginNIM(final Context context, final int retryCount, LoginInfo loginInfo, final IMLoginCallback callback) {
        // A login already in progress is reported as started rather than started again. This also
        // applies to retries, which re-enter here.
        if (isImLogining() || isImSyncing()) {
            SgkImHandover.log(TAG, "IM 账号正在登录或同步数据");
            if (callback != null) {
                callback.IMLoginStart();
            }
            return;
        }
        final LoginInfo info = loginInfo != null ? loginInfo
                : new LoginInfo(SgkUserInfoUtil.getSgkImId(context), SgkUserInfoUtil.getSgkImToken(context));
        // An empty account or token fails at once, without contacting the SDK.
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            SgkImHandover.log(TAG, "没有 IM 账号，无法登录");
            if (callback != null) {
                callback.IMLoginFailed();
            }
            return;
        }
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                SgkImHandover.log(TAG, "IM 登录成功：" + param.getAccount());
                // The profile sync runs before the caller hears of the success.
                updateMyUserInfo(context);
                if (callback != null) {
                    callback.IMLoginSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                SgkImHandover.log(TAG, "IM 登录失败，code：" + code);
                retryOrFail(code);
            }

            @Override
            public void onException(Throwable exception) {
                SgkImHandover.log(TAG, "IM 登录异常", exception);
                // Exceptions use code -1, which never matches CODE_WRONG_ACCOUNT, so they are
                // retried like other failures.
                retryOrFail(-1);
            }

            private void retryOrFail(int code) {
                // Example: the first call fails with any code other than 302, so a retry runs with
                // count 1. That fails too, so another runs with count 2. On the third failure 2 <
                // 2 is false, so IMLoginFailed is called. Code 302 skips retries entirely. Each
                // retry reuses info, so the stored credentials are not read again.
                if (code != CODE_WRONG_ACCOUNT && retryCount < MAX_RETRY) {
                    loginNIM(context, retryCount + 1, info, callback);
                } else if (callback != null) {
                    callback.IMLoginFailed();
                }
            }
        });
    }

    /**
     * 把 App 的昵称和头像同步为 IM 资料，聊天和会话列表里显示
     */
    private static void updateMyUserInfo(Context context) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        String name = SgkUserInfoUtil.getUserName(context);
        String avatar = SgkUserInfoUtil.getUserAvatar(context);
        if (!TextUtils.isEmpty(name)) {
            fields.put(UserInfoFieldEnum.Name, name);
        }
        if (!TextUtils.isEmpty(avatar)) {
            fields.put(UserInfoFieldEnum.AVATAR, avatar);
        }
        if (!fields.isEmpty()) {
            NIMClient.getService(UserService.class).updateUserInfo(fields);
        }
    }

    /**
     * IM 账号是补零到 9 位的用户 id（如 000012345），去掉前导 0 即为用户 id；非数字账号原样返回
     */
    public static String getSgkUidFromIM(String imAccount) {
        if (TextUtils.isEmpty(imAccount) || !TextUtils.isDigitsOnly(imAccount)) {
            return imAccount;
        }
        // Strips leading zeros: "000012345" becomes "12345". An all-zero account such as "000"
        // leaves an empty string, which is returned as "0".
        String uid = imAccount.replaceFirst("^0+", "");
        return uid.isEmpty() ? "0" : uid;
    }

    public static boolean isImOnline() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public static boolean isImLogining() {
        StatusCode status = NIMClient.getStatus();
        return status == StatusCode.LOGINING || status == StatusCode.CONNECTING;
    }

    public static boolean isImSyncing() {
        return NIMClient.getStatus() == StatusCode.SYNCING;
    }

    public static boolean isNetBroken() {
        return NIMClient.getStatus() == StatusCode.NET_BROKEN;
    }
}
