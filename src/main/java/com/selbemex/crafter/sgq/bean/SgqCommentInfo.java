/*
 * Holds one comment on a post as the reply gives it; every field is read-only here except
 * firstComment, which only client code sets.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

/**
 * A comment on a hand-circle post; to_uid/to_uname name the user it answers (empty for a plain comment).
 */
public class SgqCommentInfo extends BaseSerializableBean {
    private String id;
    private String uid;
    private String uname;
    private String avatar;
    private VipInfo vip_info;
    private String content;
    private String to_uid;// 回复的用户
    private String to_uname;
    /**
     * Kept as the server's time string, not parsed into a date.
     */
    private String add_time;
    private boolean firstComment;// 客户端标记: 帖子的第一条评论

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public String getContent() {
        return content;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public boolean isFirstComment() {
        return firstComment;
    }

    /**
     * The only setter in the class, for the client-side first-comment mark; every other field
     * comes from the parsed reply.
     */
    public void setFirstComment(boolean firstComment) {
        this.firstComment = firstComment;
    }

}
