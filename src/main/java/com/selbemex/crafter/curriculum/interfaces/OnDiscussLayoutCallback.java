package com.selbemex.crafter.curriculum.interfaces;

/**
 * 课程详情讨论/评论列表的回调：重新加载、删除评论、删除讨论(position 为列表中的位置)
 */
public interface OnDiscussLayoutCallback {
    void onReLoad();

    void onCommentDelete(int position);

    void onDiscussDelete(int position);
}
