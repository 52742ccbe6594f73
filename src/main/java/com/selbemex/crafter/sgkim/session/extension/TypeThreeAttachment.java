/*
 * Carries a reply notification as a custom attachment. parseData copies fifteen string entries
 * from a fastjson JSONObject into fields, and packData writes the same fifteen back under the same
 * key constants, so packing and then parsing restores every value. The fields are
 * TypeOneAttachment's twelve plus topic_url, comment and reply, and TypeFourAttachment extends the
 * same list with label and thread_id. Like TypeFourAttachment, it passes the literal type code 2
 * to the base constructor.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeThreeAttachment extends CustomAttachment {

    /**
     * 用户ID 回复人用户ID
     */
    public String uid;

    /**
     * 用户名称 回复人名称
     */
    public String uname;

    /**
     * 用户头像 回复人头像
     */
    public String avatar;

    /**
     * 消息类型,表示讨论区发帖回复
     */
    private String customizeMessageType;

    /**
     * 回复图片 回复人回复的图片，前端用户调用zoomimg处理方法获取指定的图片地址
     */
    public String pic;

    /**
     * 工艺ID 该回复所属工艺的ID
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
     * 工艺标题 点开查看原帖时显示的标题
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
     * 楼主发言 楼主发言，如果如果是对评论进行回复才会有
     */
    public String comment;

    /**
     * 回复内容 举例：你的回复内容？？？
     */
    public String reply;

    /**
     * TypeFourAttachment passes the same code 2, so the base class receives an identical type code
     * for both. The no-argument form lets an empty instance be filled later by parseData.
     */
    public TypeThreeAttachment() {
        super(2);
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString(KEY_UID);
        uname = data.getString(KEY_UNAME);
        avatar = data.getString(KEY_AVATAR);
        // The private customizeMessageType is filled from the data like the public fields, so
        // after parsing it reflects the sender's value.
        customizeMessageType = data.getString(KEY_CUSTOMIZEMESSAGETYPE);
        pic = data.getString(KEY_PIC);
        article_id = data.getString(KEY_ARTICLE_ID);
        action = data.getString(KEY_ACTION);
        comment_id = data.getString(KEY_COMMENT_ID);
        subject = data.getString(KEY_SUBJECT);
        message = data.getString(KEY_MESSAGE);
        circle_item_id = data.getString(KEY_CIRCLE_ITEM_ID);
        hand_id = data.getString(KEY_HAND_ID);
        // topic_url, comment and reply are the entries that set this class apart from
        // TypeOneAttachment. Both parseData and packData handle them after hand_id.
        topic_url = data.getString(KEY_TOPIC_URL);
        comment = data.getString(KEY_COMMENT);
        reply = data.getString(KEY_REPLY);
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
        return data;
    }

    /**
     * Each key string equals its field's name and is used by both parseData and packData, so
     * renaming one changes the wire name for reading and writing alike.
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
     * Because customizeMessageType is private, this getter and the setter below are the only ways
     * outside code can reach it.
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

    /**
     * Beyond the twelve fields shared with TypeOneAttachment, topic_url, comment and reply each
     * have their own getter and setter here.
     */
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

    /**
     * A value set here goes out under "reply" on the next packData and is read back into this
     * field by parseData.
     */
    public void setReply(String reply) {
        this.reply = reply;
    }
}
