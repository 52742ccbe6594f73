/*
 * Carries a comment notification as a custom attachment of type CustomAttachmentType.type_1.
 * parseData copies twelve string entries from a fastjson JSONObject into fields, and packData
 * writes the same twelve back under the same keys, so packing and then parsing restores every
 * value. These are the same twelve fields that open TypeThreeAttachment and TypeFourAttachment,
 * which add reply-specific entries such as topic_url and reply. Fields are public and also have
 * getter/setter pairs, except customizeMessageType, which is private.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeOneAttachment extends CustomAttachment {

    /**
     * 用户ID 评论人用户ID
     */
    public String uid;

    /**
     * 用户名称 评论用户名称
     */
    public String uname;

    /**
     * 用户头像 评论用户头像
     */
    public String avatar;

    /**
     * 消息类型，表示消息来自于项目管理系统
     */
    private String customizeMessageType;

    /**
     * 评论图片 用户评论后的图片，前端用户调用zoomimg处理方法获取指定的图片地址（此处逻辑只做显示所有评论图片使用）
     */
    public String pic;

    /**
     * 工艺ID 该评论文章的ID
     */
    public String article_id;

    /**
     * 评论动作 评论动作，如下
     * doc_comment：对文章添加评论
     * handle_comment：对作品添加评论
     * topic_comment：对课程发布的话题添加评论
     */
    public String action;

    /**
     * 评论ID 评论ID，如果从未读中心查看该评论就需要该ID当为已读使用
     */
    public String comment_id;

    /**
     * 工艺标题 点开查看原帖时显示的标题
     */
    public String subject;

    /**
     * 评论类容 评论的内容
     */
    public String message;

    /**
     * 课程ID 该评论所属的课程ID
     */
    public String circle_item_id;

    /**
     * 作品ID 该评论所属的作品ID，点击查看该作品评论即可
     */
    public String hand_id;

    /**
     * This class passes a named CustomAttachmentType constant to the base constructor, whereas
     * TypeThreeAttachment and TypeFourAttachment both pass the literal 2.
     */
    public TypeOneAttachment() {
        super(CustomAttachmentType.type_1);
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString(KEY_UID);
        uname = data.getString(KEY_UNAME);
        avatar = data.getString(KEY_AVATAR);
        // customizeMessageType is private but still taken from the incoming data, so after parsing
        // it holds the sender's value rather than one fixed by this class.
        customizeMessageType = data.getString(KEY_CUSTOMIZEMESSAGETYPE);
        pic = data.getString(KEY_PIC);
        article_id = data.getString(KEY_ARTICLE_ID);
        action = data.getString(KEY_ACTION);
        comment_id = data.getString(KEY_COMMENT_ID);
        subject = data.getString(KEY_SUBJECT);
        message = data.getString(KEY_MESSAGE);
        circle_item_id = data.getString(KEY_CIRCLE_ITEM_ID);
        hand_id = data.getString(KEY_HAND_ID);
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
        return data;
    }

    /**
     * Each key string equals its field's name. The keys are shared by parseData and packData, so
     * changing one changes the wire name in both directions.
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
     * With the field private, this getter and the setter below are the only ways outside code can
     * reach customizeMessageType.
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

    /**
     * Setting hand_id here is enough for it to appear under "hand_id" on the next packData.
     */
    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }
}
