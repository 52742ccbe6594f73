/*
 * Turns the JSON body of a custom chat message into a typed attachment. parse first maps the
 * customizeMessageType string to a numeric attachment type. When that string is empty or missing,
 * it uses the numeric type key instead. It then creates the matching attachment class and lets it
 * fill itself from the whole JSON object. Any exception is printed and yields a null result.
 * packData is the reverse path that CustomAttachment.toJson uses.
 */
package com.selbemex.crafter.sgkim.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息的解析器。
 */
public class CustomAttachParser implements MsgAttachmentParser {

	public static final String KEY_CUSTOMIZE_MESSAGE_TYPE = "customizeMessageType";
	static final String KEY_TYPE = "type";
	static final String KEY_DATA = "data";

	@Override
	public MsgAttachment parse(String json) {
		CustomAttachment attachment = null;
		try {
			JSONObject object = JSON.parseObject(json);
			int type = -1;
			String customizeMessageType = object.getString(KEY_CUSTOMIZE_MESSAGE_TYPE);
			// The string key wins over the numeric one. For example,
			// {"customizeMessageType":"coupon","type":1} maps to type_5, and the type key is
			// ignored.
			if (!TextUtils.isEmpty(customizeMessageType)) {
				switch (customizeMessageType) {
					case CustomMsgBean.CustomMessageType.TOPIC_REPLY:
						type = CustomAttachmentType.type_2;
						break;
					case CustomMsgBean.CustomMessageType.LIVE_APPLY:
						type = CustomAttachmentType.type_5;
						break;
					case CustomMsgBean.CustomMessageType.TEAMGELFARE:
						type = CustomAttachmentType.type_team_welfare;
						break;
					// Coupon, live and identity share one case with live_class above, so all four
					// become TypeFiveAttachment.
					case CustomMsgBean.CustomMessageType.COUPON:
					case CustomMsgBean.CustomMessageType.ONCREATELIVE:
					case CustomMsgBean.CustomMessageType.IDENTITY:
						type = CustomAttachmentType.type_5;
						break;
					case CustomMsgBean.CustomMessageType.SENDINGVIDEO:
						type = CustomAttachmentType.type_0;
						break;
					case CustomMsgBean.CustomMessageType.WORK_COMMENT:
						type = CustomAttachmentType.type_4;
						break;
					case CustomMsgBean.CustomMessageType.INTERACTION:
						type = CustomAttachmentType.type_interaction;
						break;
					case CustomMsgBean.CustomMessageType.ARTICLE:
					case CustomMsgBean.CustomMessageType.CIRCLE:
					case CustomMsgBean.CustomMessageType.COURSE:
					case CustomMsgBean.CustomMessageType.ABOUT:
						type = CustomAttachmentType.type_1;
						break;
					case CustomMsgBean.CustomMessageType.TRANSACTION:
						type = CustomAttachmentType.type_transaction;
						break;
					case CustomMsgBean.CustomMessageType.GOODS:
						type = CustomAttachmentType.type_goods;
						break;
					case CustomMsgBean.CustomMessageType.SYSTEM:
						type = CustomAttachmentType.type_system;
						break;
					// An unrecognized string gives -1, which matches no case in the second switch,
					// so parse returns null.
					default:
						type = -1;
						break;
				}
			} else {
				// With no usable string key, the numeric type key decides. If that key is absent,
				// getInteger gives null, and unboxing it into int throws; the catch turns this
				// into a null result.
				type = object.getInteger(KEY_TYPE);
			}
			switch (type) {
				case CustomAttachmentType.type_0:
					attachment = new TypeZeroAttachment();
					break;
				case CustomAttachmentType.type_1:
					attachment = new TypeOneAttachment();
					break;
				case CustomAttachmentType.type_2:
					attachment = new TypeTwoAttachment();
					break;
				// type_3 creates no attachment, so such messages parse to null.
				case CustomAttachmentType.type_3:
					break;
				case CustomAttachmentType.type_4:
					attachment = new TypeFourAttachment();
					break;
				case CustomAttachmentType.type_5:
					attachment = new TypeFiveAttachment();
					break;
				case CustomAttachmentType.type_goods:
					attachment = new TypeGoodsAttachment();
					break;
				case CustomAttachmentType.type_system:
					attachment = new TypeSystemAttachment();
					break;
				case CustomAttachmentType.type_team_welfare:
					attachment = new TypeWelfareAttachment();
					break;
				case CustomAttachmentType.type_interaction:
					attachment = new TypeInteractionAttachment();
					break;
				case CustomAttachmentType.type_transaction:
					attachment = new TypeTransactionAttachment();
					break;
			}

			if (attachment != null) {
				// The whole top-level object is handed to the attachment, not a nested data key.
				attachment.fromJson(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return attachment;
	}

	/**
	 * The attachment's own JSON object becomes the entire payload, and a null object serializes as
	 * {}.
	 */
	public static String packData(int type, JSONObject data) {
		if (data != null) {
			return data.toJSONString();
		} else {
			return (new JSONObject()).toJSONString();
		}
	}
}
