/*
 * Adds a reply-bar action with a drawable and a label. Clicking it does nothing, because onClick
 * is empty.
 */
package com.selbemex.crafter.sgkim.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.selbemex.crafter.R;

/**
 * 占位
 */
public class EmptyAction extends BaseAction {

    public EmptyAction() {
        super(R.drawable.bg_common_f4f4f4_4, R.string.im_msg_action_empty);
    }

    @Override
    public void onClick() {
    }
}
