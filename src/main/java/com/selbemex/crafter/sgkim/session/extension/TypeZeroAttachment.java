/*
 * Holds the payload of an attachment that passes type code 1 to CustomAttachment. It has the same
 * twelve fields as TypeTwoAttachment up to hand_id, plus imageUrl, name and videoUrl. parseData
 * copies each of the fifteen keys from a fastjson JSONObject into its field. packData writes the
 * same fifteen keys into a new object, so for these keys the two are inverses and anything else in
 * the input is lost. The topic_url, comment and reply fields of TypeTwoAttachment are not part of
 * this type.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeZeroAttachment extends CustomAttachment {
    /**
     * Keys are case-sensitive: imageUrl and videoUrl are camel case while most others use
     * underscores. A payload sending image_url would therefore leave imageUrl null.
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
    private static final String KEY_IMAGEURL = "imageUrl";
    private static final String KEY_NAME = "name";
    private static final String KEY_VIDEOURL = "videoUrl";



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
     */
    public String action;
    public String comment_id;
    public String subject;
    public String message;

    public String circle_item_id;
    /**
     * 相关文章的吧号
     */
    public String hand_id;

    public String imageUrl;
    public String name;
    public String videoUrl;

    /**
     * Every field starts null. packData can be called without parseData or any setter and then
     * emits fifteen null values.
     */
    public TypeZeroAttachment() {
        super(1);//信息类型,1是图文
    }

    @Override
    protected void parseData(JSONObject data) {
        uid = data.getString(KEY_UID);
        uname = data.getString(KEY_UNAME);
        avatar = data.getString(KEY_AVATAR);
        // customizeMessageType is private, so after parsing it can be reached only through
        // getCustomizeMessageType.
        customizeMessageType = data.getString(KEY_CUSTOMIZEMESSAGETYPE);
        pic = data.getString(KEY_PIC);
        article_id = data.getString(KEY_ARTICLE_ID);
        action = data.getString(KEY_ACTION);
        comment_id = data.getString(KEY_COMMENT_ID);
        subject = data.getString(KEY_SUBJECT);
        message = data.getString(KEY_MESSAGE);
        circle_item_id = data.getString(KEY_CIRCLE_ITEM_ID);
        hand_id = data.getString(KEY_HAND_ID);

        // Each key is read independently, so the order of these reads has no effect. A missing
        // media key just leaves its field null, and a non-string value is stored as its text form.
        imageUrl = data.getString(KEY_IMAGEURL);
        name = data.getString(KEY_NAME);
        videoUrl = data.getString(KEY_VIDEOURL);

    }

    @Override
    protected JSONObject packData() {
        // A new object is built on each call. Later setter calls therefore do not alter an object
        // already returned, and packData must be called again to pick them up.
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

        data.put(KEY_IMAGEURL, imageUrl);
        data.put(KEY_NAME, name);
        data.put(KEY_VIDEOURL, videoUrl);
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
     * Like the other accessors, the media accessors store the string unchecked. An empty or
     * malformed URL passes through to packData unchanged.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
