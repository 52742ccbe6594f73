/*
 * Base for custom chat attachments. fromJson hands a non-null object to parseData, and toJson
 * serializes packData's result through CustomAttachParser.packData. Subclasses therefore only
 * define those two methods plus the type passed to the constructor.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义附件的基类
 * <p/>
 * 子类在parseData和packData方法里进行自定义的消息编解码。
 */

public abstract class CustomAttachment implements MsgAttachment {

	public int type;

	CustomAttachment(int type) {
		this.type = type;
	}

	public void fromJson(JSONObject data) {
		if (data != null) {
			parseData(data);
		}
	}

	@Override
	public String toJson(boolean send) {
		return CustomAttachParser.packData(type, packData());
	}

	public int getType() {
		return type;
	}

	protected abstract void parseData(JSONObject data);

	protected abstract JSONObject packData();
}
