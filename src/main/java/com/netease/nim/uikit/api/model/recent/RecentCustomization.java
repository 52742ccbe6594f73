/*
 * Abstract hook that returns the digest text for a recent contact. It implements Serializable, as
 * the session customization does.
 */
package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/** Lets the app word the one-line digest of a session in the recent list. */
public abstract class RecentCustomization implements Serializable {
    public abstract String getDefaultDigest(RecentContact recent);
}
