/*
 * Customizes the IM chatting page: it opens tapped links through the system, adds a
 * video-courseware entry to the reply bar, routes taps on custom messages, and draws custom
 * message rows. Each message's content is parsed as JSON into CustomMessageBean. getCustomViewType
 * maps the bean's customizeMessageType to type_0 (video) or type_1 (circle, course and about
 * notices), and needHideHead, needHideName and getCustomView branch on that same number. Recycled
 * rows are rebound through a holder kept in the view tag. Messages whose content does not parse,
 * or whose type is none of these, fall back to the superclass.
 */
package com.selbemex.crafter.curriculum.classroomnew;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.openim.bean.CustomMessageBean;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassroomChattingOperationCustom extends IMChattingPageOperateion{

	/**
	 * Reported to the SDK by getCustomViewTypeCount; getCustomViewType in this class hands out
	 * only the values 0 and 1.
	 */
	private final int typeCount = 4;// 自定义ViewType的总类型
	/**
	 * 自定义类型VideoPlayer 普通视频类型
	 */
	private final int type_0 = 0;
	/**
	 * 自定义类型 手工圈/教程/关注 通知消息
	 */
	private final int type_1 = 1;

	public ClassroomChattingOperationCustom(Pointcut pointcut) {
		super(pointcut);
	}

	/**
	 * 自定义消息内链接的点击处理
	 */
	@Override
	public boolean onUrlClick(Fragment fragment, YWMessage message, String url,
			YWConversation ywConversation) {
		// Builds a VIEW intent whose data is the tapped url, so the system chooses the app that
		// opens it.
		Intent intent = new Intent();
	    intent.setAction("android.intent.action.VIEW");
	    Uri content_url = Uri.parse(url);
	    intent.setData(content_url);
		fragment.startActivity(intent);
		// 代表着处理这件事情我自己来做,不SDK处理
		return true;
	}

	@Override
	public List<ReplyBarItem> getReplybarItems(Fragment fragment,
			YWConversation ywConversation) {
		List<ReplyBarItem> list = new ArrayList<ReplyBarItem>();
		if (ywConversation.getConversationType() == YWConversationType.Tribe) {
			//自定义添加视频课件入口
			ReplyBarItem item = new ReplyBarItem();
			// This is the only item added, and onReplyBarItemClick does not check the item id, so
			// every reply-bar tap opens the video list.
			item.setItemId(1);
			item.setItemImageRes(R.drawable.icon_classroom_msg_video);
			item.setItemLabel("视频课件");
			list.add(item);

		}
	    YWConversationType type =	ywConversation.getConversationType();

		// 只有登录用户就是传入的uid对应的用户时才显示入口
		if(type == YWConversationType.Tribe) {
			String loginUser = IMLoginHelper.getInstance().getIMKit().getIMCore()
					.getLoginUserId();
			// The reply-bar list is returned only in a tribe conversation whose login id equals
			// "selbemex_" plus the intent's uid extra; in every other case null is returned,
			// even for the list built above.
			if(loginUser.equals("selbemex_"+fragment.getActivity().getIntent().getStringExtra("uid"))){
				return list;
			}
		}
		return null;
	}

	@Override
	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item,
			YWConversation ywConversation) {
		// Forwards the hosting activity's class_id extra and the conversation id to
		// ActivityVideoList.
		String class_id = fragment.getActivity().getIntent().getStringExtra("class_id");
		Intent intent = new Intent(fragment.getActivity(), ActivityVideoList.class);
		intent.putExtra("class_id",class_id);
		intent.putExtra("ywConversation", ywConversation.getConversationId());
		ActivityHandover.startActivity(fragment.getActivity(), intent);
	}

	@Override
	public boolean onMessageClick(Fragment fragment, YWMessage message) {
		// The badge-text check runs before and independently of the subtype check, so it never
		// changes the returned value.
		if (!TextUtils.isEmpty(message.getMessageBody().getContent()) && message.getMessageBody().getContent().contains("您有新的徽章待领取!")) {
			GoToOtherActivity.gotoBuyVip(fragment.getActivity());
		}
		boolean isHandler = false;
		// Subtypes 66 and 17 report the tap as handled even when parsing fails or the type is not
		// SendingVideo. Every other message returns false and is left to the SDK.
		if((message.getSubType() == 66 || message.getSubType() == 17)){
			isHandler = true;
			String msgType = null;
			String url = null;
			// A null bean or bad JSON throws inside the try and is only printed. msgType then
			// stays null, so no broadcast is sent.
			try{
				String content = message.getMessageBody().getContent();
				CustomMessageBean bean = JsonParseUtil.parseBean(content, CustomMessageBean.class);
				msgType = bean.customizeMessageType;
				url = bean.videoUrl;
			}catch(Exception e){
				e.printStackTrace();
			}
			// The url is sent as the videoUrl extra of the custom play broadcast; it is null when
			// the bean had no videoUrl.
			if(!TextUtils.isEmpty(msgType) && msgType.equals("SendingVideo")){
					Intent intent = new Intent();
					intent.putExtra("videoUrl",url);
					intent.setAction("com.selbemex.crafter.action_play_current_url_video");
					fragment.getActivity().sendBroadcast(intent);

			}
		}
		return isHandler;
	}

	@Override
	public int getCustomViewTypeCount() {
		/**
		 * 自定义ViewType的数量
		 */
		return typeCount;
	}

	@Override
	public int getCustomViewType(YWMessage message) {
		//判断自定义消息的逻辑
		String content = message.getMessageBody().getContent();
		// Example: content {"customizeMessageType":"course"} yields type_1, and "SendingVideo"
		// yields type_0. A null bean, an empty type or any other string goes to
		// super.getCustomViewType.
		CustomMessageBean bean = JsonParseUtil.parseBean(content, CustomMessageBean.class);
		if(bean != null && !TextUtils.isEmpty(bean.customizeMessageType)){
			if(bean.customizeMessageType.equals("SendingVideo")) {
				return type_0;
			}  else if(bean.customizeMessageType.equals("circle")
					|| bean.customizeMessageType.equals("course")
					|| bean.customizeMessageType.equals("about")) {
				return type_1;
			}
		}
		return super.getCustomViewType(message);
	}

	@Override
	public boolean needHideHead(int viewType) {
		// Notice rows draw their own avatar and user name in the custom layout, so the SDK's head
		// and name are hidden for type_1.
		if (viewType == type_1)
			return true;
		return super.needHideHead(viewType);/* 非自定义消息类型需要返回super.needHideHead(viewType);*/
	}

	@Override
	public boolean needHideName(int viewType) {
		if (viewType == type_1)
			return true;
		return super.needHideName(viewType);/* 非自定义消息类型需要返回super.needHideName(viewType);*/
	}

	
	//自定义消息的处理
	@Override
	public View getCustomView(Fragment fragment, YWMessage message,
			View convertView, int type, YWContactHeadLoadHelper headLoadHelper) {
		/**
		 * 获取消息的内容，自定义序列化格式的消息为 message.getMessageBody().getContent()
		 */
		String msgContent = message.getMessageBody().getContent();
		// The content is parsed again here because only the view type is passed in. If the bean is
		// null, or the type is neither custom value, the superclass builds the row.
		CustomMessageBean bean = JsonParseUtil.parseBean(msgContent
				, CustomMessageBean.class);
		if (bean != null) {
			//新自定义视频消息类型
			if (type == type_0) {
				VideoViewHolder holder = null;
				// A new row is inflated and its child views are cached in a holder set as the tag.
				// A recycled convertView is cast back to the holder, which relies on the SDK
				// recycling rows of the same view type.
				if (convertView == null) {
					holder = new VideoViewHolder();
					convertView = View
							.inflate(fragment.getActivity(),
									R.layout.custom_video_url_message,
									null);
					holder.video_bg = (ImageView) convertView.findViewById(R.id.iv_custom_msg_bg_icon);
					holder.video_title = (TextView) convertView.findViewById(R.id.tv_custom_msg_body);
					convertView.setTag(holder);
				} else {
					holder = (VideoViewHolder)convertView.getTag();
				}

				// The title and image are set on every bind, so a recycled row never keeps the
				// previous video's data.
				holder.video_title.setText(bean.name);
				ImageLoadUtil.displayImage(fragment.getContext(), bean.imageUrl, holder.video_bg,
						ImageLoadUtil.getViewOption(R.drawable.icon_video_msg_bg));

				return convertView;
			} else if (type == type_1) {
				ReplyViewHolder holder = null;
				if (convertView == null) {
					holder = new ReplyViewHolder();
					convertView = View
							.inflate(fragment.getActivity(),
									R.layout.custom_message_sgk_comment_reply,
									null);
					holder.avatar = (RoundedImageView) convertView.findViewById(R.id.img_avater);
					holder.user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
					holder.content = (TextView) convertView.findViewById(R.id.tv_content);
					holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);

					convertView.setTag(holder);
				} else {
					holder = (ReplyViewHolder)convertView.getTag();
				}
				// The avatar and user name are written only when the bean has them, so a recycled
				// row keeps the values it last showed when these fields are empty.
				if (!TextUtils.isEmpty(bean.avatar)) {
					ImageLoadUtil.displayAvatar(fragment.getContext(), bean.avatar, holder.avatar);
				}
				if (!TextUtils.isEmpty(bean.uname)) {
					holder.user_name.setText(bean.uname);
				}
				// The avatar listener is replaced on each bind so it uses the current bean. An
				// empty uid or a uid of "0" opens nothing.
				holder.avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(bean.uid) && !"0".equals(bean.uid)) {
							GoToOtherActivity.goToUserHome(fragment.getActivity(), bean.uid);
						}
					}
				});
				// Follow notices show a fixed text with no icon. Clearing the row listener keeps a
				// recycled row from carrying over a circle or course click.
				if ("about".equals(bean.customizeMessageType)) {
					holder.icon.setVisibility(View.GONE);
					holder.content.setText("关注了你");
					convertView.setOnClickListener(null);
				} else {
					// The icon is hidden first and shown again only when pic is non-empty, so
					// recycled rows never show a stale picture.
					holder.icon.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(bean.pic)) {
						holder.icon.setVisibility(View.VISIBLE);
						ImageLoadUtil.displayImageDef(fragment.getContext(), bean.pic, holder.icon);
					}

					// For circle and course messages the whole row opens the item; an "about" row
					// has its row listener cleared.
					if ("circle".equals(bean.customizeMessageType)) {
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(bean.circle_item_id)) {
									GoToOtherActivity.gotoSgqDetail(fragment.getActivity(), bean.circle_item_id);
								}
							}
						});
						// delete, laud and collect map to fixed texts. comment and reply build a
						// Spanned from message and action, and set it only if it is non-empty. Any
						// other action leaves the content text unchanged.
						if ("delete".equals(bean.action)) {
							holder.content.setText("手工圈因违反规定被删除");
						} else if ("laud".equals(bean.action)) {
							holder.content.setText("赞了你的手工圈");
						} else if ("collect".equals(bean.action)) {
							holder.content.setText("收藏了你的手工圈");
						} else if ("comment".equals(bean.action)) {
							Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
							if (!TextUtils.isEmpty(content)) {
								holder.content.setText(content);
							}
						} else if ("reply".equals(bean.action)) {
							Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
							if (!TextUtils.isEmpty(content)) {
								holder.content.setText(content);
							}
						}
					} else if ("course".equals(bean.customizeMessageType)) {
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!TextUtils.isEmpty(bean.hand_id)) {
									GoToOtherActivity.go2CourseDetail(fragment.getActivity(), bean.hand_id, "");
								}
							}
						});
						// Course notices handle laud, collect, comment and reply; any other
						// action, including delete, leaves the content text as it was.
						if ("laud".equals(bean.action)) {
							holder.content.setText("赞了你的教程");
						} else if ("collect".equals(bean.action)) {
							holder.content.setText("收藏了你的教程");
						} else if ("comment".equals(bean.action)) {
							Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
							if (!TextUtils.isEmpty(content)) {
								holder.content.setText(content);
							}
						} else if ("reply".equals(bean.action)) {
							Spanned content = StringSpanUtils.getCustomMsgContent(bean.message, bean.action);
							if (!TextUtils.isEmpty(content)) {
								holder.content.setText(content);
							}
						}
					}
				}
				return convertView;
			}
		}
		// Reached when the bean is null or the type is neither type_0 nor type_1.
		return super.getCustomView(fragment, message, convertView, type, headLoadHelper);
	}

	/**
	 * Caches the video row's child views so a recycled row is rebound without repeated
	 * findViewById calls.
	 */
	private class VideoViewHolder{
		public TextView video_title;
		public ImageView video_bg;
	}

	/**
	 * Caches the notice row's avatar, name, content text and icon for reuse across recycled rows.
	 */
	private class ReplyViewHolder{
		public RoundedImageView avatar;
		public TextView user_name;
		public TextView content;
		public ImageView icon;
	}

}
