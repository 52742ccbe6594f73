/*
 * Holds string constants: message attribute keys marking video or voice calls, an account-removed
 * marker, list item names for new friends and groups, and the uid, uname and avatar keys grouped
 * in MessageSgkAttr.
 */
package com.selbemex.crafter.curriculum.hx.constans;

/**
 * 常量类
 * <p/>
 */
public class HXConstant {
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String ACCOUNT_REMOVED = "account_removed";

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";

	public interface MessageSgkAttr{

		public static final String uid = "uid";
		public static final String uname = "uname";
		public static final String avatar = "avatar";
	}
	
}
