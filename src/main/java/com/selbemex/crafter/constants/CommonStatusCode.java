package com.selbemex.crafter.constants;

/**
 * Class: CommonStatusCode </br>
 * Description:公共CODE </br>
 */
public interface CommonStatusCode {


	/** 关注关系 */
	int CODE_RELATION_NO=0;//未关注
	/**
	 * Same numbers as the string relation codes in CommonConstants.User.
	 */
	int CODE_RELATION_FOLLOW=1;//已关注
	int CODE_RELATION_FOLLOW_BOTH=2;//相互关注

	/** 课程点赞取消 */
	int CODE_COURSE_LAUD_CANCEL=200802;
	/** 课程收藏取消 */
	int CODE_COURSE_COLLECT_CANCEL=200804;
}
