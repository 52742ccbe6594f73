/*
 * Holds a comment request in public mutable fields with no accessors; unset int fields read as 0.
 */
package com.selbemex.crafter.sgk_shop.bean;

public class CommentRequestBean {
    /**
     * 商品id
     */
    public int goods_id;

    /**
     * 若是回复评论，则所回复的评论id
     */
    public int parentId;
    /**
     * 若是回复评论，则被评论的用户id
     */
    public int replyUid;
    /**
     * comment
     * 评论
     */
    public String comment;
}
