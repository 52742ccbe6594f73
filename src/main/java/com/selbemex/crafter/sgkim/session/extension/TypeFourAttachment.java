/*
 * Carries a forum post-reply notification as a custom attachment. parseData copies seventeen
 * string entries from a fastjson JSONObject into fields, and packData writes the same seventeen
 * fields back under the same key constants, so packing and then parsing restores every value. The
 * field set is TypeThreeAttachment's fifteen plus label and thread_id. Like that class, it passes
 * the literal type code 2 to the base constructor. Fields are public and also have getter/setter
 * pairs, except customizeMessageType, which is private and reachable only through its accessors or
 * the JSON data.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeFourAttachment extends CustomAttachment {

    /**
     * 用户ID 发帖人用户ID
     */
    public String uid;

    /**
     * 用户名称 发帖人名称
     */
    public String uname;

    /**
     * 用户头像 发帖人头像
     */
    public String avatar;

    /**
     * 消息类型,表示讨论区发帖回复
     */
    private String customizeMessageType;

    /**
     * 帖子图片 用户发的帖子引用其中一张图片
     */
    public String pic;

    /**
     * 工艺ID 该帖子所属的工艺ID，便于用户点击查看该帖详情
     */
    public String article_id;

    /**
     * 回复动作 记录回复动作类型：
     * comment: 评论
     * replyExpand: 对评论进行回复
     * doc_reply: 对射手工艺里的帖子进行回复
     * handle_reply: 对手造里的作品评论进行回复
     * topic_reply: 对课程里的话题评论进行回复
     */
    public String action;

    /**
     * 回复ID 回复ID，如果从未读中心查看该回复就需要该ID当为已读使用
     */
    public String comment_id;

    /**
     * 帖子标题 点开查看原帖时显示的标题
     */
    public String subject;

    /**
     * 回复类容 回复的内容
     */
    public String message;

    /**
     * 课程ID 该回复所属的课程ID
     */
    public String circle_item_id;

    /**
     * 作品ID 该回复所属的作品ID，点击查看该作品评论即可
     */
    public String hand_id;

    /**
     * 话题URL 话题查看详情里只要一个链接即可在网页打开该话题
     */
    public String topic_url;

    /**
     * 楼主发言 楼主发言，如果是对评论进行回复才会有
     */
    public String comment;

    /**
     * 回复内容 举例：你的回复内容？？？
     */
    public String reply;

    /**
     * 板块
     */
    public String label;

    /**
     * 帖子ID 点开查看原帖时 需要的帖子ID
     */
    public String thread_id;

    /**
     * The no-argument form lets an empty instance be created and then filled by parseData.
     * TypeThreeAttachment passes the same code 2, so that integer alone does not tell the two
     * classes apart.
     */
    public TypeFourAttachment() {
        super(2);
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString(KEY_UID);
        uname = data.getString(KEY_UNAME);
        avatar = data.getString(KEY_AVATAR);
        // Although customizeMessageType is private, it is taken from the incoming data like the
        // public fields, so after parsing it holds whatever the sender wrote.
        customizeMessageType = data.getString(KEY_CUSTOMIZEMESSAGETYPE);
        pic = data.getString(KEY_PIC);
        article_id = data.getString(KEY_ARTICLE_ID);
        action = data.getString(KEY_ACTION);
        comment_id = data.getString(KEY_COMMENT_ID);
        subject = data.getString(KEY_SUBJECT);
        message = data.getString(KEY_MESSAGE);
        circle_item_id = data.getString(KEY_CIRCLE_ITEM_ID);
        hand_id = data.getString(KEY_HAND_ID);
        topic_url = data.getString(KEY_TOPIC_URL);
        comment = data.getString(KEY_COMMENT);
        reply = data.getString(KEY_REPLY);
        label = data.getString(KEY_LABEL);
        thread_id = data.getString(KEY_THREAD_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_UID, uid);
        data.put(KEY_UNAME, uname);
        data.put(KEY_AVATAR, avatar);
        data.put(KEY_CUSTOMIZEMESSAGETYPE, customizeMessageType);
        data.put(KEY_PIC, pic);
        data.put(KEY_ARTICLE_ID, article_id);
        data.put(KEY_ACTION, action);
        data.put(KEY_COMMENT_ID, comment_id);
        data.put(KEY_SUBJECT, subject);
        data.put(KEY_MESSAGE, message);
        data.put(KEY_CIRCLE_ITEM_ID, circle_item_id);
        data.put(KEY_HAND_ID, hand_id);
        data.put(KEY_TOPIC_URL, topic_url);
        data.put(KEY_COMMENT, comment);
        data.put(KEY_REPLY, reply);
        data.put(KEY_LABEL, label);
        data.put(KEY_THREAD_ID, thread_id);
        return data;
    }

    /**
     * These are the wire names for the entries, shared by parseData and packData. Each equals its
     * field's name exactly, for example KEY_THREAD_ID is "thread_id", so renaming one changes the
     * name in both directions.
     */
    private static final String KEY_UID = "uid";
    private static final String KEY_UNAME = "uname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_CUSTOMIZEMESSAGETYPE = "customizeMessageType";
    private static final String KEY_PIC = "pic";
    private static final String KEY_ARTICLE_ID = "article_id";
    private static final String KEY_ACTION = "action";
    private static final String KEY_COMMENT_ID = "comment_id";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CIRCLE_ITEM_ID = "circle_item_id";
    private static final String KEY_HAND_ID = "hand_id";
    private static final String KEY_TOPIC_URL = "topic_url";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_REPLY = "reply";
    /**
     * label and thread_id are the two keys this class has beyond the set in TypeThreeAttachment.
     */
    private static final String KEY_LABEL = "label";
    private static final String KEY_THREAD_ID = "thread_id";

    /**
     * The accessors mirror the public fields one for one. Setting a field directly or through its
     * setter has the same effect on the next packData.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Because the field is private, this getter and the setter below are the only ways outside
     * code can reach customizeMessageType, apart from parseData filling it.
     */
    public String getCustomizeMessageType() {
        return customizeMessageType;
    }

    public void setCustomizeMessageType(String customizeMessageType) {
        this.customizeMessageType = customizeMessageType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCircle_item_id() {
        return circle_item_id;
    }

    public void setCircle_item_id(String circle_item_id) {
        this.circle_item_id = circle_item_id;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getThread_id() {
        return thread_id;
    }

    /**
     * A value set here is written under "thread_id" by the next packData and read back into this
     * field by parseData.
     */
    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }
}
