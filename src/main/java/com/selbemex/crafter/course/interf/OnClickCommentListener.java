/*
 * Callbacks for clicking or deleting a comment or reply; both pass the list position, and delete
 * also passes an int type.
 */
package com.selbemex.crafter.course.interf;

public interface OnClickCommentListener {
    void onClickCommentOrReply(String commentId, String replyId, String content, int position);

    void onDeleteCommentOrReply(String commentId, int type, String replyId, String content, int position);
}
