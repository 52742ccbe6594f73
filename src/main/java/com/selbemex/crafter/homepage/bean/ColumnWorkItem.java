/*
 * Holds one camp homework post with its id, author uid, text, creation time, attached image list,
 * author info and a comment block, all stored as received.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 社营的一条作业：作者、内容、图片（单图时带宽高）和前几条评论
 */
public class ColumnWorkItem extends BaseSerializableBean {
    /**
     * Public Strings rather than ints, so they are null when absent and must be parsed before they
     * can be used as sizes.
     */
    public String attachment_width;
    public String attachment_height;
    private String id;
    private String uid;
    private String content;
    /**
     * created_time is a String; no date parsing happens here.
     */
    private String created_time;
    /**
     * Null, not empty, when there is no attachment key, so check for null before checking its
     * size.
     */
    private List<String> attachment;
    private WorkItemUserInfo userinfo;
    private WorkCommentData comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public List<String> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<String> attachment) {
        this.attachment = attachment;
    }

    public WorkItemUserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(WorkItemUserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public WorkCommentData getComment() {
        return comment;
    }

    public void setComment(WorkCommentData comment) {
        this.comment = comment;
    }
}
