/*
 * Holds the kit's process-wide state in static fields. init stores the application context and
 * options and sizes ScreenUtil, setters install the account, listeners and providers, and getters
 * hand them to the rest of the kit. Nothing here is synchronized, and most getters return null
 * until their setter has run. Message rows are resolved through a map from attachment class to
 * view-holder class.
 */
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The kit's state: options, the signed-in account, providers, customizations and message row kinds. */
public class NimUIKitImpl {
    private static Context context;
    private static UIKitOptions options;
    private static String account;
    private static RecentCustomization recentCustomization;
    private static SessionEventListener sessionListener;
    private static OnlineStateContentProvider onlineStateContentProvider;
    public static SessionCustomization commonP2PSessionCustomization;
    public static SessionCustomization commonTeamSessionCustomization;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();

    /**
     * Reads user data straight from the IM client's UserService on every call; no copy is kept
     * here.
     */
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String acc) {
            return NIMClient.getService(UserService.class).getUserInfo(acc);
        }
    };

    public static void init(Context ctx, UIKitOptions opts) {
        // Only the application context is kept, so an Activity passed in is not held for the life
        // of the process.
        context = ctx.getApplicationContext();
        // A null options argument falls back to a default UIKitOptions, so getOptions is non-null
        // after init.
        options = opts == null ? new UIKitOptions() : opts;
        ScreenUtil.init(context);
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return TeamDataCache.getInstance();
    }

    public static RecentCustomization getRecentCustomization() {
        // Created lazily; passing null to setRecentCustomization makes the next call build a fresh
        // default again.
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization();
        }
        return recentCustomization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static boolean enableOnlineState() {
        // Online state counts as enabled only when options exist with the flag on and a content
        // provider is installed.
        return options != null && options.enableOnlineState && onlineStateContentProvider != null;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // A later registration for the same attachment class replaces the earlier one.
        viewHolders.put(attach, viewHolder);
    }

    /** The row kind registered for the attachment's class (or a superclass of it); null for none. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        if (attachment == null) {
            return null;
        }
        // Walks from the attachment's own class up through its superclasses, so the most specific
        // registration wins, and a holder registered for a parent class serves every subclass that
        // has none of its own.
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> vh = viewHolders.get(c);
            if (vh != null) {
                return vh;
            }
        }
        return null;
    }
}
