package com.selbemex.crafter.sgkim.fragment;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近会话加载回调
 */
class SgkRecentContactsFragment$4 extends RequestCallbackWrapper<List<RecentContact>> {

    final SgkRecentContactsFragment fragment;

    SgkRecentContactsFragment$4(SgkRecentContactsFragment sgkrecentcontactsfragment) {
        super();
        fragment = sgkrecentcontactsfragment;
    }


    /**
     * Anything but code 200 or a null list leaves loadedRecents and msgLoaded unchanged.
     */
    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        if (code != 200 || recents == null)
            return;
        fragment.loadedRecents = recents;

        for (RecentContact recentContact : recents) {
            // Only team sessions are checked for @-mentions received offline.
            if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                fragment.updateOfflineContactAited(recentContact);
            }
        }
        // The flag is set even when the fragment is detached, so loading can be finished once it
        // is attached; the UI callback runs only while added.
        fragment.msgLoaded = true;
        if (fragment.isAdded())
            fragment.onRecentContactsLoaded();
    }
}
