/*
 * One comment as nine string fields with plain accessors. id and comment_id are separate fields,
 * and nothing here ties one to the other. reply_uid and reply_username are set independently, so a
 * reply check should test one field consistently and allow either to be null or empty.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 作业的一条评论；reply_uid/reply_username 为被回复的人
 */
public class WorkCommentItem extends BaseSerializableBean {
    private String id;
    private String comment_id;
    private String uid;
    private String username;
    private String avatar;
    private String content;
    /**
     * created_time is text in whatever format was set. Sorting it as text matches time order only
     * if every value uses the same fixed-width format.
     */
    private String created_time;
    private String reply_uid;
    private String reply_username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_username() {
        return reply_username;
    }

    public void setReply_username(String reply_username) {
        this.reply_username = reply_username;
    }
}
