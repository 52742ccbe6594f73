/*
 * Implemented by BaseMessageActivity, which BaseAction.sendMessage calls through the container.
 */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** What a chat screen does for its parts. */
public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);
}
