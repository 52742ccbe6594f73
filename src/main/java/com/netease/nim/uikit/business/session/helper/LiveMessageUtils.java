/*
 * Treats an IM message as live when its remote extension map contains the key "liveing", whatever
 * its value; a null map means not live.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class LiveMessageUtils {

    public static boolean isLiveImMessage(IMMessage msg) {
        Map<String, Object> remoteExtension = msg.getRemoteExtension();
        if (remoteExtension != null && remoteExtension.containsKey("liveing")) {
            return true;
        }
        return false;
    }
}
