/*
 * Static front door of the chat kit. Most calls pass straight to NimUIKitImpl. Login wraps the IM
 * service's sign-in so the kit learns the account, and the start methods build the intent that
 * opens a chat screen. The common P2P and team customizations live in static fields of
 * NimUIKitImpl and are read each time a session starts. Set them before opening a chat, because
 * changing them later affects only screens opened afterwards.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selbemex.crafter.live.activity.ActivityTeamMessage;

/** The UIKit module's entry: start it, sign in through it, and open chat screens. */
public class NimUIKit {
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static void setAccount(String account) {
        NimUIKitImpl.setAccount(account);
    }

    /** Signs in to IM; on success the kit keeps the account (in lower case, as the service does). */
    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The returned future is the SDK's own, so the caller can abort the sign-in. The wrapper
        // callback below is attached to it before it is handed back.
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is stored before the caller's onSuccess runs, so getAccount already
                // answers with it inside that callback. A LoginInfo whose account is null throws
                // here.
                setAccount(param.getAccount().toLowerCase());
                // The caller's callback is optional. With null the sign-in still runs and still
                // sets the account.
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
        return future;
    }

    public static void logout() {
        // Clears the kit's account by passing null to setAccount.
        setAccount(null);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static TeamProvider getTeamProvider() {
        return NimUIKitImpl.getTeamProvider();
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        // Stored directly in NimUIKitImpl and read by startP2PSession at call time. A null here
        // opens chats with no extra actions or title buttons.
        NimUIKitImpl.commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.commonTeamSessionCustomization = customization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        NimUIKitImpl.setRecentCustomization(customization);
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.setSessionListener(listener);
    }

    public static void startP2PSession(Context context, String account) {
        // Opening without an anchor passes null, and startChatting then leaves the "anchor" extra
        // out.
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, NimUIKitImpl.commonP2PSessionCustomization, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        startChatting(context, tid, SessionTypeEnum.Team, NimUIKitImpl.commonTeamSessionCustomization, anchor);
    }

    /** Opens the chat screen of a user (P2P) or a team with the given customization. */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent();
        // Only SessionTypeEnum.Team goes to ActivityTeamMessage. Every other type, None included,
        // opens P2PMessageActivity.
        intent.setClass(context, sessionType == SessionTypeEnum.Team ? ActivityTeamMessage.class : P2PMessageActivity.class);
        // The keys "account" and "customization" are the ones BaseMessageActivity.parseIntent
        // reads, so renaming one side breaks the screen. The customization must be Serializable to
        // travel as an extra.
        intent.putExtra("account", id);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        // CLEAR_TOP with SINGLE_TOP brings back an existing chat activity of this class in the
        // task instead of stacking a second one, closing whatever lies above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android needs NEW_TASK when an activity is started from a context that is not an
        // Activity, such as an application context or a service.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
