package com.selbemex.crafter.sgkim.session.extension;

/**
 * Numeric attachment types used by the parser.
 */
public interface CustomAttachmentType {
		/**
		 * Used for the "SendingVideo" message type.
		 */
		int type_0=0;//SendingVideo
		int type_1=1;//文章、圈子、课程、关于
		int type_2=2;//话题回复
		int type_3=3;/*备用*/
		int type_4=4;//作品评论
		int type_5=5;//优惠券、直播、讲课老师申请、身份认证
		int type_goods=6;//分享商品
		int type_interaction=7;//互动
		int type_transaction=8;//交易
		int type_system=9;//系统通知
		int type_team_welfare=10;//群聊优惠券
	}
