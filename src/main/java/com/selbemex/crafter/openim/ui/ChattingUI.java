/*
 * Customizes the IM SDK's chat page by overriding IMChattingPageUI. Every bubble and background
 * resource getter returns 0, chat images are drawn with rounded corners, and the title bar is
 * replaced by an inflated custom layout. getCustomTitleView picks the title by conversation kind:
 * the contact's show name or user id for one-to-one chats, the tribe name with a fixed fallback
 * for group chats, and a short user id for shop chats. It then wires the top-right icon to a
 * chat-log screen or to the tribe info screen, and for tribes it saves the tribe id through
 * SharedPreferencesUtil.
 */
package com.selbemex.crafter.openim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.selbemex.crafter.R;
import com.selbemex.crafter.openim.activity.TribeInfoActivity;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

public class ChattingUI extends IMChattingPageUI {
	
	/**
	 * Holds no state of its own and only passes the pointcut to the superclass.
	 */
	public ChattingUI(Pointcut pointcut) {
		super(pointcut);
	}
	
	@Override
	public int getLeftTextMsgBackgroundResId() {
		
		// Returns 0, as every ...ResId getter in this class does, so no resource id of its own is
		// supplied.
		return 0;
	}
	
	@Override
	public int getLeftImageMsgBackgroundResId() {
		
		return 0;
	}
	
	@Override
	public int getLeftGeoMsgBackgroundResId(YWConversation conversation) {

		return 0;
	}
	
	@Override
	public int getLeftCustomMsgBackgroundResId(YWConversation conversation) {

		return 0;
	}
	
	@Override
	public int getRightTextMsgBackgroundResId() {
		
		return 0;
	}
	
	@Override
	public int getRightImageMsgBackgroundResId() {
		
		return 0;
	}
	
	@Override
	public int getRightGeoMsgBackgroundResId(YWConversation conversation) {

		return 0;
	}
	
	@Override
	public int getRightCustomMsgBackgroundResId(YWConversation conversation) {

		return 0;
	}
	
	/**
	 * 是否需要对聊天图片进行圆角化显示
	 * @return true - 是, false - 否
	 */
	@Override
	public boolean needRoundChattingImage() {
		return true;
	}
	
	@Override
	public float getRoundRadiusDps() {
		//聊天图片显示的圆角的半径
		return 12.6f;
	}
	
	@Override
	public int getChattingBackgroundResId() {
		
		return 0;
	}
	
	/**
	 * 是否隐藏聊天页面title区域
	 * @param fragment 聊天fragment
	 * @param conversation 当前会话conversation
	 * @return true - 隐藏页面title区域
	 */
	@Override
	public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
		return false;
	}
	/**
	 * 获得自定义聊天页面title区域布局
	 * @param fragment 聊天fragment
	 * @param context 相关Context
	 * @param layoutInflater layoutInflater
	 * @param conversation 会话
	 * @return title区域布局
	 */
	@Override
	public View getCustomTitleView(Fragment fragment, final Context context, LayoutInflater layoutInflater, YWConversation conversation) {

		// The throwaway RelativeLayout parent, together with attachToRoot false, lets the inflater
		// build RelativeLayout layout params for the root without attaching the view to anything.
		View topView = layoutInflater.inflate(R.layout.sgk_layout_top_openim, new RelativeLayout(context), false);
		// Stays null for a non-P2P conversation that is neither a tribe nor SHOP, so setText then
		// receives null.
		String viewTitle = null;
		TextView textView = (TextView) topView.findViewById(R.id.text_layout_common_top_title);
		ImageView img_layout_common_top_right = (ImageView) topView.findViewById(R.id.img_layout_common_top_right);
		/** 单聊title名字显示**/
		if ((conversation.getConversationType() == YWConversationType.P2P)) {
			YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();

			/** 如果是单聊从会话里拿到customName**/
			if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
				viewTitle = conversationBody.getContact().getShowName();
			} else {
				/** 如果会话customName为空,从联系人接口里拿Contact对象, 从里面拿取contact的customName**/
				IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
				if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
					viewTitle = contact.getShowName();
				}
			}
			// A contact with an empty show name falls back to its raw IM user id.
			if (TextUtils.isEmpty(viewTitle)) {
				viewTitle = conversationBody.getContact().getUserId();
			}

			/** 单聊右上角查看消息记录**/
			img_layout_common_top_right.setImageResource(R.drawable.sgk_openim_chat_log);
			img_layout_common_top_right.setVisibility(View.VISIBLE);
			// Converted once, when the title is built, and captured by the listener, so every
			// later click uses this value.
			final String toid = IMLoginHelper.getInstance().getSgkUserId(conversationBody.getContact().getUserId());
			img_layout_common_top_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GoToOtherActivity.go2ChatActivity(context,toid);
				}
			});
		} else {
			/** 如果是群聊取群名称,群名称为空时显示默认标题;店铺会话取会话id的短用户名**/
			if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
				viewTitle = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
				if (TextUtils.isEmpty(viewTitle)) {
					// A tribe with an empty name gets this fixed title instead.
					viewTitle = "在线直播";
				}
			} else if (conversation.getConversationType() == YWConversationType.SHOP) {
				// Shop conversations show the short form of the conversation id, as returned by
				// AccountUtils.getShortUserID.
				viewTitle = AccountUtils.getShortUserID(conversation.getConversationId());
			}
			/** 群，右上角显示设置按钮**/
			img_layout_common_top_right.setImageResource(R.drawable.sgk_openim_tribe_setting);
			img_layout_common_top_right.setVisibility(View.VISIBLE);
			img_layout_common_top_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/*** 群聊设置页**/
					Intent intent = new Intent(context, TribeInfoActivity.class);
					// The cast requires the context handed to getCustomTitleView to be an
					// Activity, otherwise the click throws ClassCastException.
					ActivityHandover.startActivity((Activity)context,intent);
				}
			});
			// The tribe id is written again each time the title view is built. The settings intent
			// above carries no tribe id itself.
			if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
				long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
				SharedPreferencesUtil.saveTribeId(context,tribeId);
			}
		}
		textView.setText(viewTitle);

		return topView;
	}
	
	@Override
	public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage message) {
		// Shows the same fixed toast on the fragment's activity for every click, whatever the
		// message.
		Toast.makeText(fragment.getActivity(), "你点击了该按钮~", Toast.LENGTH_SHORT).show();
		return true;
	}
}
