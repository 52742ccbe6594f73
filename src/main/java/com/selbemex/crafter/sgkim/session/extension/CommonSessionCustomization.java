/*
 * Configures a chat session with a single goods-sharing action and turns a goods pick returned to
 * the session activity into a custom goods message. getIntentData builds a result Intent under the
 * key_goods extra. onActivityResult reads that same key back, builds a TypeGoodsAttachment from
 * the goods bean, and sends it through the GoodsAction's container proxy. Any exception while
 * building or sending is printed and nothing is sent.
 */
package com.selbemex.crafter.sgkim.session.extension;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.sgkim.common.ImCustomHelper;
import com.selbemex.crafter.sgkim.session.action.GoodsAction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 通用的会话定制，提供分享商品操作，并把选中的商品作为自定义消息发送
 */
public class CommonSessionCustomization extends SessionCustomization {

	public CommonSessionCustomization() {
		actions = new ArrayList<BaseAction>();
		actions.add(new GoodsAction());
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		// Only a non-null result whose request and result codes both equal the goods constants in
		// ImCustomHelper is handled.
		if (null != data && requestCode == ImCustomHelper.Constants.GoodsSelectCallBackParams.REQUEST_CODE &&
				resultCode == ImCustomHelper.Constants.GoodsSelectCallBackParams.RESULT_CODE) {
			if (data.getSerializableExtra("key_goods") instanceof BeanPersonalGood) {
				BeanPersonalGood beanPersonalGood = (BeanPersonalGood) data.getSerializableExtra("key_goods");
				if (beanPersonalGood == null) {
					return;
				}
				// Finds the GoodsAction to borrow its account, session type and container. The
				// break limits this to one message even if several GoodsActions were present.
				for (BaseAction baseAction : actions) {
					if (baseAction instanceof GoodsAction) {
						TypeGoodsAttachment goodsAttachment = null;
						try {
							// A negative id selects the exchange price instead of the regular
							// price; for example, an id of "-3" uses getExchangePrice(). A
							// non-numeric id throws NumberFormatException, which the catch below
							// absorbs, so no message is sent.
							String price = Integer.parseInt(beanPersonalGood.getId()) < 0 ? beanPersonalGood.getExchangePrice() : beanPersonalGood.getPrice();
							goodsAttachment = new TypeGoodsAttachment(
									beanPersonalGood.getPic() != null ?
											beanPersonalGood.getPic().getPic() : "",
									price, String.valueOf(beanPersonalGood.getId()),
									beanPersonalGood.getTitle(), beanPersonalGood.getIntroduction(),
									convertType(beanPersonalGood.getType()), String.valueOf(beanPersonalGood.getIntegrals()));
							// 创建消息
							IMMessage message = MessageBuilder.createCustomMessage(baseAction.getAccount(),
									baseAction.getSessionType(), goodsAttachment.title, goodsAttachment);
							// 发送消息
							baseAction.getContainer().proxy.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Maps the goods type string to the attachment's numeric goods type. c2c_goods maps to C2C and
	 * shop_goods maps to B2C; null or any other string gives -1.
	 */
	private int convertType(@PersonalGoodConstants.GoodsType String type) {
		if (type == null) {
			return -1;
		}
		switch (type) {
			case "c2c_goods":
				return TypeGoodsAttachment.GOODS_TYPE_C2C;
			case "shop_goods":
				return TypeGoodsAttachment.GOODS_TYPE_B2C;
			default:
				return -1;
		}
	}

	/**
	 * Builds the result Intent a goods picker can return. Its key_goods key must match the key
	 * onActivityResult reads.
	 */
	public static Intent getIntentData(BeanPersonalGood beanPersonalGood) {
		Intent data = new Intent();
		data.putExtra("key_goods", beanPersonalGood);
		return data;
	}
}
