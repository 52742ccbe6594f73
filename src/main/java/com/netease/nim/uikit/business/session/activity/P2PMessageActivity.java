/*
 * P2P chat screen: the base class does the work, and this subclass sets the title to the user's
 * name once the views exist.
 */
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Chat with one user; the title is the user's name. */
public class P2PMessageActivity extends BaseMessageActivity {

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come after super.onCreate, because titleView is only found in findViews.
        titleView.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }
}
