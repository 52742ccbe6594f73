/*
 * One callback carrying a comment id, reply id and content when a comment list item is clicked.
 */
package com.selbemex.crafter.course.interf;

public interface Action {
    void onClickCommentListItem(String commentId, String replyId, String content);
}
