/*
 * Holds one video course comment as read-only values: id, author id and name, avatar, VIP type,
 * text, the touid_name, time and a comment_num count. Unlike ClassComment and
 * ClassCommentAddOrDel, which wrap it, it does not extend BaseSerializableBean.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 视频课评论
 */
public class CommentBean {

    private String comment_id;
    private String user_id;
    private String username;
    private String avatar;
    private String vip_type;
    private String comment;
    private String touid_name;
    private String add_time;
    private int comment_num;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVip_type() {
        return vip_type;
    }

    public String getComment() {
        return comment;
    }

    public String getTouid_name() {
        return touid_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getComment_num() {
        return comment_num;
    }
}
