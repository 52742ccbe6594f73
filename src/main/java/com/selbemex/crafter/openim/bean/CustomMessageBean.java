/*
 * Carries any kind of custom chat message in one flat class. Every field is a public string that
 * starts as null, so one object can hold the fields of whichever kind it is. The nested
 * CustomMessageType holds the string names of those kinds.
 */
package com.selbemex.crafter.openim.bean;

public class CustomMessageBean {

    public String message;

    /**
     * Holds a kind name as a string, such as the CustomMessageType values below.
     */
    public String customizeMessageType;

    public String label;
    public String title;
    public String desc;
    public String image;
    public String action;
    /**
     * Distinct from liveid further down; the two are separate fields.
     */
    public String live_id;


    public String imageUrl;
    public String videoUrl;//视频数据

    /**
     * 圈子评论回复
     */
    public String topic_url;
    public String pic;


    /**
     * Separate from live_id above, so setting one leaves the other null.
     */
    public String liveid;//结束直播
    /**
     * Inner class holding only compile-time string constants, so they are read as
     * CustomMessageBean.CustomMessageType.NAME without any instance.
     */
    public class CustomMessageType {
        public static final String COUPON = "coupon";//优惠券
        public static final String COURSE = "course";//课程
        public static final String IDENTITY = "identity";//认证
        public static final String ARTICLE = "article";//最新一期
        public static final String ABOUT = "about";//个人主页

        /**
         * The stored value is "achieve", not "comment", so match on the constant rather than its
         * name.
         */
        public static final String WORK_COMMENT = "achieve";//评论
        public static final String TOPIC_REPLY = "topic";//圈子

        public static final String  SENDINGVIDEO="SendingVideo";//视频发送消息
        public static final String  CIRCLE="circle";  //圈子主题和评论回复
        public static final String  LIVE_APPLY="live_class"; //申请直播
        /**
         * The stored value is "live", which differs from the constant's name.
         */
        public static final String   ONCREATELIVE="live"; //开始直播
    }
    public String uname;
    public String reply;

    public String uid;
    public String thread_id;
    public String hand_id;
    public String comment;
    public String comment_id;
    public String zhuti;
    public String name;
    public String subject;
    public String article_id;
    public String circle_item_id;
    public String avatar;

}
