/*
 * Holds the payload of an attachment that passes type code 2 to CustomAttachment. The payload is
 * fifteen string fields, each tied to one JSON key constant. parseData fills every field from a
 * fastjson JSONObject. packData builds a new JSONObject from the same fifteen keys, so parsing and
 * then packing gives back exactly those keys and drops any other key the incoming object had. The
 * fields are plain mutable state with no validation, reachable both directly and through the
 * accessors.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeTwoAttachment extends CustomAttachment {

    /**
     * Each KEY_ constant is the exact JSON name used by both parseData and packData. Changing one
     * string changes the wire format in both directions at once, and payloads still using the old
     * name would then parse to null for that field.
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



    public String uid;
    public String uname;
    public String avatar;
    /**
     * post-换
     * profile-升降
     * rich_content-换
     * article_under_appointed-换
     * question-换
     * active-换
     * circle_comment-换
     */
    private String customizeMessageType;
    public String pic;
    public String article_id;
    /**
     * post-发表文章
     * profile-升级为达人
     * rich_content-图文
     * article_under_appointed-文章审核
     * question-问答
     * active-活动
     * circle_comment-圈子回复

     */
    public String action;
    /**
     * circle_comment-的评论id
     */
    public String comment_id;
    public String subject;
    public String message;
    /**
     * circle_comment-的圈子id
     */
    public String circle_item_id;
    /**
     * circle_comment-关联文章id
     */
    public String hand_id;
    /**
     * circle_comment-关联文章的url
     */
    public String topic_url;
    /**
     * circle_comment-圈子回复内容
     */
    public String comment;

    /**
     * circle_comment-针对XXX说点啥
     */
    public String reply;

    /**
     * Every field starts null. packData can be called without parseData or any setter and then
     * puts null for all fifteen keys.
     */
    public TypeTwoAttachment() {
        super(2);//信息类型,2是文章
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null when a key is absent and otherwise the text form of the value.
        // For example, a numeric uid 42 in the JSON is stored as "42" and later packed back as the
        // string "42".
        uid = data.getString(KEY_UID);
        uname = data.getString(KEY_UNAME);
        avatar = data.getString(KEY_AVATAR);
        // Read from the payload like the other fields, so whatever type string the sender put is
        // kept and echoed by packData.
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

    }

    @Override
    protected JSONObject packData() {
        // A fresh object is built on each call, so editing the returned object does not change the
        // fields, and later setter calls show up only in the next call. Null fields are put as
        // null values rather than skipped.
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
     * The accessors mirror the public fields one to one and do no checking. Reading the field
     * directly and going through a getter always see the same value.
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

    public String getCustomizeMessageType() {
        return customizeMessageType;
    }

    /**
     * Besides parseData, this is the only way to set customizeMessageType, because unlike the
     * neighbouring fields it is private.
     */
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
}
