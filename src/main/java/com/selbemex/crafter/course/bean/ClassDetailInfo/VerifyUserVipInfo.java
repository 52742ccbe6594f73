/*
 * Holds the result of the VIP purchase check. Its data is a UserVipInfo whose buy_state and
 * user_level stay strings, so the flag values described in the comment below arrive as text, not
 * numbers.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @ClassName: VerifyUserVipInfo
 * @Description: 验证用户是否购买vip接口
 */
public class VerifyUserVipInfo extends BaseSerializableBean {
	private UserVipInfo data;

	public UserVipInfo getData() {
		return data;
	}

	public void setData(UserVipInfo data) {
		this.data = data;
	}

	// buy_state 是否购买状态1是，0否
	// user_level 用户状态2 VIP
	public class UserVipInfo {
		/**
		 * UserVipInfo is an inner class, not a static one, so creating it needs an enclosing
		 * VerifyUserVipInfo instance.
		 */
		private String buy_state;
		private String user_level;

		public String getBuy_state() {
			return buy_state;
		}

		public void setBuy_state(String buy_state) {
			this.buy_state = buy_state;
		}

		public String getUser_level() {
			return user_level;
		}

		public void setUser_level(String user_level) {
			this.user_level = user_level;
		}

	}
}
