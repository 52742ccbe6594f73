/*
 * Adds a reply-bar action that opens the user's favorite-goods screen from the session activity
 * and expects a result. This class does not handle that result itself.
 */
package com.selbemex.crafter.sgkim.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.activity.ActivityUserGoodsFavorite;

/**
 * 分享商品
 */
public class GoodsAction extends BaseAction {

	public GoodsAction() {
		super(R.drawable.nim_replybar_item_goods, R.string.im_msg_action_goods);
	}

	@Override
	public void onClick() {
		ActivityUserGoodsFavorite.launchActivityForResult(getContainer().activity);
	}
}
