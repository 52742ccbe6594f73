/*
 * Holds string keys for services and broadcasts, grouped in nested interfaces: ServiceKey for
 * service actions, BroadCast for broadcast actions with ScrollViewRecover nested inside it, and
 * Activity, which declares nothing. Every field is implicitly public static final. As a
 * compile-time String constant, each one is inlined into every class that reads it, so changing a
 * value means rebuilding those classes too. A sender and a receiver match only when they use the
 * identical string, so both sides should refer to the same constant rather than retype the
 * literal.
 */
package com.selbemex.crafter.constants;

/**
 * 广播和服务的标识，广播key
 */
public interface Action {
	/**
	 * ----------------------------------------------------------------服务的监听
	 * ----------------------------------------------------------------
	 */
	interface ServiceKey {
		/**
		 * This is a service action rather than a broadcast, so it is kept apart in ServiceKey. The
		 * finish and error results of course making are listed as broadcasts further down.
		 */
		String SERVICE_ACTION_COURSEMAKE_DATA = "com.selbemex.crafter.coursemake.datahandle";
	}

	/**
	 * Broadcast action keys. Most values start with the package prefix, but several further down
	 * are bare strings, and those still match only on exact equality.
	 */
	interface BroadCast {
		/**
		 * The four BACK_TO_TAB keys each name one tab to return to: class, course topic, discover
		 * and market.
		 */
		String BACK_TO_TAB_CLASS = "com.selbemex.crafter.back_to_tab_class";
		String BACK_TO_TAB_COURSE_TOPIC = "com.selbemex.crafter.back_to_tab_course_topic";
		String BACK_TO_TAB_DISCOVER = "com.selbemex.crafter.back_to_tab_discover";
		String BACK_TO_TAB_MARKET = "com.selbemex.crafter.back_to_tab_market";
		
		
		/**
		 * This key is separate from BACK_TO_TAB_CLASS and has a different value, so a receiver
		 * registered for one does not receive the other.
		 */
		String UPADATE_TAB_CLASS = "com.selbemex.crafter.update_tab_class";
		/** 首页手工圈发布成功后刷新列表 **/
		String REFRESH_PUBLISH_SGQ ="com.selbemex.crafter.refresh_publish_sgq";
		/** 学习中心动态切换数据 **/
		String REFRESH_DYNAMIC_DATA_ALL ="com.selbemex.crafter.refesh_dynamic_data_all";
		/**
		 * Paired with REFRESH_DYNAMIC_DATA_ALL above as the friends-only variant of the same
		 * dynamic-data switch.
		 */
		String REFRESH_DYNAMIC_DATA_FRIENDS ="com.selbemex.crafter.refesh_dynamic_data_friends";
		/** 退出app **/
		String ACTION_EXIT_APP ="com.selbemex.crafter.action_exit_app";
		/** 退出app 退出登陆清除用户信息**/
		String LOGOUT_SUCCESS = "com.selbemex.crafter.logout";
		/** 重置密码**/
		String RESET_PWD_SUCCESS = "com.selbemex.crafter.reset_pwd_success";
		/** 登录 **/
		String LOGIN_SUCCESS = "com.selbemex.crafter.login";
		/** 签到 **/
		String SIGN_IN = "com.selbemex.crafter.sign_in";
		/** 首页推及广播 **/
		String GLOBAL_ADVERTISING = "com.selbemex.crafter.broadcase_global_advertising";
		/** 首页推及简介广播 **/
		String GLOBAL_INTERGRAL = "com.selbemex.crafter.broadcase_global_intergral";
		/** 更新app广播 **/
		String UPDATE_APP = "com.selbemex.crafter.broadcase_update_app";
		/** 是否展示悬浮广告 **/
		String SHOW_HIDE_FLOAT_ADVERTISING = "com.selbemex.crafter.broadcase_show_hide_advertising";
		/** 数据统计 系统通知栏接受 **/
		String ACTION_RECEIVER_NOTIFICATION = "com.selbemex.crafter.action_receiver_notification";

		/*** 自己发送 收到消息 蓝点的消息*/
		String MESSAGE_RECEIVE_SHOW_DOT = "com.selbemex.crafter.message_receive_show_dot";
		/**
		 * Counterpart of MESSAGE_RECEIVE_SHOW_DOT; the two values differ only in show versus hide.
		 */
		String MESSAGE_RECEIVE_HIDE_DOT = "com.selbemex.crafter.message_receive_hide_dot";
		/** 用户更改头像、用户名、性别、生日之后**/
		String USER_AVATER_UPDATED = "com.selbemex.crafter.user_avatar_updated";
		/**
		 * Identity changes use their own key, separate from the avatar key above and the username
		 * key below.
		 */
		String USER_IDENTITY_UPDATED = "com.selbemex.crafter.user_identity_updated";
		String USER_UNAME_UPDATED = "com.selbemex.crafter.user_uname_updated";
		/**
		 * WX_AUTH_SUCCESS and WX_AUTH_FAIL report the two outcomes of one authorisation, so a
		 * listener waiting on it should register both.
		 */
		String WX_AUTH_SUCCESS = "com.selbemex.crafter.wx_auth_success";
		String WX_AUTH_FAIL = "com.selbemex.crafter.wx_auth_fail";
		/** 个人中心点击修改个人信息**/
		String USER_CONTENTINFO_UPDATED = "com.selbemex.crafter.user_contentinfo_updated";
		/*
        个人中心几个数字
         */
		String USER_FANSANDFOLLOW_UPDATED = "com.selbemex.crafter.user_fansandfollow_updated";

		/**********************************订单监听**********************************************/
		String ORDER_WXPAY_COMPLETE = "com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE";
		/**
		 * This key shares the BroadCastAction prefix with the order keys around it. The
		 * seller-side list key below has its own value, so a receiver for this key does not get
		 * it.
		 */
		String ORDER_LIST_UPDATE = "com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE";
		/*＊ 卖家中心监听订单变化的广播*/
		String ORDER_SELLER_ALL_ORDER_LIST_UPDATE ="com.selbemex.crafter.BroadCastAction.ORDER_SELLER_ALL_ORDER_LIST_UPDATE";

		/*******************************************************************************/
		String REFRESH_COURSE_LIST_BY_CATE_ID = "com.selbemex.crafter.refresh_course_list_by_cate_id";
		/**
		 * This key and the next have no package prefix; together they form a show/hide pair for
		 * the same overlay view.
		 */
		String HIDE_BLACK_TRANSPARENCE_VIEW = "hide_black_transparence_view";
		String SHOW_BLACK_TRANSPARENCE_VIEW = "show_black_transparence_view";
		/**
		 * Carries the package prefix, unlike the two overlay keys just above.
		 */
		String PLAY_CURRENT_URL_VIDEO = "com.selbemex.crafter.action_play_current_url_video";

		/** 课程包列表*课程订单 刷新 进度 --卖方 **/
		String USERHOEM_COURSE_PUBLISH ="com.selbemex.crafter.userhoem_course_publish";

		/** 微课程详情--->个人主页--购买订单状态变化后，刷新主页上课程数和笔记数 --买方 **/
		String USERHOEM_USERCOURSEINFO_CHANGE ="com.selbemex.crafter.userhome_refresh";
		/** 微课程详情--->个人主页--刷新从0元学的主页 -- 买卖方通用**/
		String BROADCASE_ACTION_CURRICULUMORDER_STATECHANGED_FROM_ZERO_CLASS = "broadcase_action_curriculumorder_statechanged_form_zero_class";
		/** 公开课申请退出课程 刷新列表*--买方主页  **/
		String USERHOEM_CURRICULUM_APPLY ="com.selbemex.crafter.userhoem_curriculumapply";
		/** 刚注册刷新主页课程--买方主页  **/
		String BROADCASE_ACTION_FLASH_GO_HOME ="com.selbemex.crafter.broadcase_action_flash_go_home";
		/** 注销账户 **/
		String CANCEL_ACCOUMT = "com.selbemex.crafter.broadcase_cancel_account";
		/** 个人信息修改后，个人主页需要刷新 **/
		String USERHOEM_USERINFO_CHANGE = "com.selbemex.crafter.userhome_baseinfo_change";
		/******直播微课收藏监听**/
		String BROADCASE_RESEARCH = "com.selbemex.crafter.broadcase_research";
		/*****************************************************************************/

		/*******************************手工圈**********************************************/
		/** 手工圈 收藏变化或点赞 广播 **/
		String PER_MSG_BROADCASE_ACTION = "com.selbemex.crafter.BroadCastAction.PER_MSG_BROADCASE_ACTION";
		/**--------------------------------常量 课程 课程  课程 课程 课程 课程 课程 常量 课程 --------------------------------------------------------*/
		/** 课程下载成功通知 --纪录大神给录课鼓掌的工具是否显示 **/
		String DOWNLOAD_FILE_SUCCESS = "com.selbemex.crafter.download_file_success";
		/**------------------------------------------------------------- 直播 新增广播 ---------------------------------*/
		String BROADCASE_ACTION_CURRICULUMDETAIL_SHOWINPUTMETHOD = "broadcase_action_curriculumdetail_showinputmethod";
		/** 微课程详情监听购买状态变化*/
		String BROADCASE_ACTION_CURRICULUMORDER_STATECHANGED = "broadcase_action_curriculumorder_statechanged";
		/**
		 * This is an alias, not a new value: it holds the same string as
		 * BROADCASE_ACTION_CURRICULUMORDER_STATECHANGED. A receiver registered for either action
		 * therefore gets both broadcasts and cannot tell a VIP purchase from an order-state change
		 * by action alone.
		 */
		String BROADCASE_ACTION_VIP_BUY_SUCCESS = BROADCASE_ACTION_CURRICULUMORDER_STATECHANGED;
		/** 从离线班升级并支付成功后回到主页发通知刷新数据 */
		String BROADCASE_ACTION_CURRICULUMORDER_STATECHANGED_FROM_OFFLINE_CLASS = "broadcase_action_curriculumorder_statechanged_form_offline_class";
		/** lbs社区 切换地区广告*/
		String BROADCASE_ACTION_LBS_CITY_LIST_UPDATE_SUCCESS = "com.selbemex.crafter.broadcase_action_lbs_city_list_update_success";
		/** app 离开 推送 答疑直播状态**/
		String BROADCASE_ACTION_NOTIFICATIONSTRING_ONCLICK = "com.selbemex.crafter.receiver.SgkNotificationReceiver";
		String COLLAPSESOFTINPUT = "com.selbemex.crafter.collapsesoftinput";
		
		/**环信登陆成功**/
		String BROADCASE_ACTION_CURRICULUM_HXLOGIN_SUCCESS = "com.selbemex.crafter.broadcase_action_curriculum_hxlogin_success";
		/**环信登陆失败**/
		String BROADCASE_ACTION_CURRICULUM_HXLOGIN_FAIL = "com.selbemex.crafter.broadcase_action_curriculum_hxlogin_fail";
		/**环信被移除**/
		String BROADCASE_ACTION_CURRICULUM_HXACCOUNTREMOVED = "com.selbemex.crafter.broadcase_action_curriculum_hxaccountremoved";
		/**环信账户在别处登陆**/
		String BROADCASE_ACTION_CURRICULUM_HXLOGINCONFLICT = "com.selbemex.crafter.broadcase_action_curriculum_hxloginconflict";
		/**环信获取账户信息失败**/
		String BROADCASE_ACTION_CURRICULUM_HXACOUNTINFOGET_FAIL = "com.selbemex.crafter.broadcase_action_curriculum_hxacountinfoget_fail";
		/**环信获取群组信息成功**/
		String BROADCASE_ACTION_CURRICULUM_HXGROUPINFO_SUCCESS = "com.selbemex.crafter.broadcase_action_curriculum_hxgroupinfo_success";
		/**环信获取群组信息失败**/
		String BROADCASE_ACTION_CURRICULUM_HXGROUPINFO_FAIL = "com.selbemex.crafter.broadcase_action_curriculum_hxgroupinfo_fail";




		// 制作服务
		/** 从制作服务接收到的广播 **/
		String BROADCASE_ACTION_COURSEMAKE_FINISH = "com.selbemex.crafter.coursemake_finish";
		/**
		 * Error counterpart of BROADCASE_ACTION_COURSEMAKE_FINISH; a receiver tracking a make job
		 * should listen for both.
		 */
		String BROADCASE_ACTION_COURSEMAKE_ABNORMAL = "com.selbemex.crafter.coursemake_erro";

		/**
		 * Curriculum apply follows the same finish/error pairing as course making; its error key
		 * is BROADCASE_ACTION_CURRICULUMAPPLY_ABNORMAL.
		 */
		String BROADCASE_ACTION_CURRICULUMAPPLY_FINISH = "com.selbemex.crafter.curriculumapply_finish";

		String BROADCASE_ACTION_CURRICULUMAPPLY_ABNORMAL = "com.selbemex.crafter.curriculumapply_erro";

		/**
		 * ----------------------------------------------------------------点击通知栏
		 * ----------------------------------------------------------------
		 */
		/** 首页点击手工圈、首页WebView跳转至其他活动 **/
		String ORIENTATION_COURSE_TOPIC = "com.selbemex.crafter.orientation_course_topic";
		/** 首页点击课程、课程WebView跳转至其他活动 **/
		String ORIENTATION_VIDEO_COURSE = "com.selbemex.crafter.orientation_video_course";
		/** 手工圈点击课程、多样监听 **/
		String ORIENTATION_TOPIC = "com.selbemex.crafter.orientation_topic";

		/**
		 * Nested inside BroadCast, so its keys are read as
		 * Action.BroadCast.ScrollViewRecover.NAME. It also holds the dynamic-count refresh key.
		 */
		interface ScrollViewRecover {
			/** 学习中心刷新未读动态数**/
			String REFRESH_DYNAMIC_COUNT ="com.selbemex.crafter.refresh_dynamic_count";
			/**
			 * Four tab keys, one per tab: course, class, discover and sgq. Each value ends with
			 * the tab it targets.
			 */
			String TAB_COURSE = "com.selbemex.crafter.action_scrollableview_recover_tab_course";
			String TAB_CLASS = "com.selbemex.crafter.action_scrollableview_recover_tab_class";
			String TAB_DISCOVER = "com.selbemex.crafter.action_scrollableview_recover_tab_discover";
			String TAB_SGQ = "com.selbemex.crafter.action_scrollableview_recover_tab_sgq";
		}

		String COURSE_DETAIL_TIP_DEIMSS = "com.selbemex.crafter.action_course_detail_tip_deimss";
		/**
		 * This value is prefixed with a class-style name rather than the package, so only this
		 * exact string matches.
		 */
		String REFRESH_EVENT_LIST = "FragmentEventDetail.refresh_event_list";
		String BROADCAST_2_COUSER_ACTIVITY_SHOW_POP = "broadcast_2_couser_activity_show_pop";
		String LIVE_REPLAY = "live_replay_get_live_id";
		// 市场福利列表
		String LOCATION_TO_TAB_MARKET = "location_to_tab_market_ActivityTabMarketHome";
	}

	/**
	 * Declares no constants, so there is nothing here to reference.
	 */
	interface Activity {
		/**
		 * ----------------------------------------------------------------定制Activity广播
		 * ----------------------------------------------------------------
		 */
	}
}
