/*
 * Plain holder for the string fields a custom chat message can carry, with no behavior. Its nested
 * CustomMessageType constants are the customizeMessageType values that CustomAttachParser switches
 * on to choose an attachment class.
 */
package com.selbemex.crafter.sgkim.session.extension;

/**
 * 接收云信自定义消息类
 */

public class CustomMsgBean {
    /**
     * Same key name that CustomAttachParser reads first to choose the attachment type.
     */
    public String customizeMessageType;
    public String topic_url;//话题链接
    public String thread_id; //圈子帖子id
    public String circle_item_id; //圈子帖子id
    public String comment_id;
    public String message;
    public String title;
    public String reply;
    public String action;
    public String comment;
    public String subject;


    public String image;
    public String imageUrl;
    public String videoUrl;
    public String name;
    public String desc;
    public String liveid;
    public String avatar; //操作人头像
    public String uname;   //操作人昵称
    public String uid; //操作人id
    public String label;
    public String hand_id;
    public String pic;
    public String article_id;
    public String zhuti;
    public String live_id;

    /**
     * These values must match the strings senders put in customizeMessageType exactly. A string
     * not listed here parses to a null attachment.
     */
    public class CustomMessageType {
        public static final String ABOUT = "about";//关于我们
        public static final String TOPIC_REPLY = "topic";//话题回复
        public static final String COUPON = "coupon";//优惠券
        public static final String COURSE = "course";//课程
        public static final String IDENTITY = "identity";//身份认证申请
        public static final String LIVE_APPLY = "live_class";//讲课老师申请
        public static final String ONCREATELIVE = "live";//直播间创建
        public static final String ARTICLE = "article";//文章
        public static final String TEAMGELFARE = "team_welfare";//群组优惠券
        public static final String INTERACTION = "interaction";//互动
        public static final String CIRCLE = "circle";//圈子
        public static final String TRANSACTION = "transaction";//交易
        public static final String SYSTEM = "system";//系统
        public static final String WORK_COMMENT = "achieve";//作品评论
        public static final String GOODS = "goods";//商品
        /**
         * This value is mixed case, and the parser's switch compares strings exactly, so
         * "sendingvideo" would not match.
         */
        public static final String SENDINGVIDEO = "SendingVideo";
    }
}
