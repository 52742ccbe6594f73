/*
 * Stateless helpers over the SDK. isAitMessage reads a message's remote extension, and the
 * recent-contact methods set, test and clear the flag kept under KEY_AIT in the contact's
 * extension map. Every write is persisted with updateRecent.
 */
package com.netease.nim.uikit.business.recent;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @-mentions in team chats: a team message whose remote extension lists the signed-in account under "ait" (or
 * "all") marks its recent session with the "aited" extension until the session is read.
 */
public class TeamMemberAitHelper {
    private static final String KEY_AIT = "aited";

    /**
     * Prefixes a digest with the mention notice, so "hi" becomes "[有人@你] hi".
     */
    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }

    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team || message.getRemoteExtension() == null) {
            return false;
        }
        // The "ait" value may be a list of accounts or a single value. The signed-in account comes
        // from NimUIKit, so this check depends on a prior login.
        Object ait = message.getRemoteExtension().get("ait");
        String me = NimUIKit.getAccount();
        if (ait instanceof List) {
            // In the list case a match needs the exact account or the literal "all" as an element.
            // For example, ["u1","all"] is true for any account.
            return ((List<?>) ait).contains(me) || ((List<?>) ait).contains("all");
        }
        // Other values are compared by their text: it must contain the account or be exactly
        // "all". With no signed-in account only the list case can return true.
        return ait != null && !TextUtils.isEmpty(me) && (ait.toString().contains(me) || "all".equals(ait.toString()));
    }

    public static boolean hasAitExtension(RecentContact recent) {
        if (recent == null) {
            return false;
        }
        Map<String, Object> ext = recent.getExtension();
        return ext != null && ext.containsKey(KEY_AIT);
    }

    public static void clearRecentContactAited(RecentContact recent) {
        if (recent == null || recent.getExtension() == null) {
            return;
        }
        // Removing an absent key changes nothing, but the contact is still written back.
        recent.getExtension().remove(KEY_AIT);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    public static void setRecentContactAited(RecentContact recent) {
        // recent must not be null. A contact without an extension gets a new map so the flag has
        // somewhere to live.
        Map<String, Object> ext = recent.getExtension();
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put(KEY_AIT, true);
        recent.setExtension(ext);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
