/*
 * Session setup for a chat opened from a goods item. The one-argument constructor keeps the goods
 * attachment and stores its JSON, with type set to goods, as the session extension string.
 * createExtensionAttachment returns that same attachment.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class GoodsSessionCustomization extends CommonSessionCustomization {

	private TypeGoodsAttachment goodsAttachment;

	public GoodsSessionCustomization(TypeGoodsAttachment attachment) {
		super();
		goodsAttachment = attachment;

		JSONObject content = goodsAttachment.packData();
		content.put("type", "goods");
		extension = content.toJSONString();
	}

	/**
	 * Leaves goodsAttachment and extension unset, so createExtensionAttachment returns null.
	 */
	public GoodsSessionCustomization() {
		super();
	}

	@Override
	public MsgAttachment createExtensionAttachment() {
		return goodsAttachment;
	}
}
