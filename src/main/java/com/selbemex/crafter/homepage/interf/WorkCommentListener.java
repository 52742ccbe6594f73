package com.selbemex.crafter.homepage.interf;

import com.selbemex.crafter.homepage.bean.WorkCommentItem;

public interface WorkCommentListener {
    /**
     * 我的发布item某条作品回复或者某条回复的回复
     * @param itemBean 一级评论Bean
     * @param clickPosition
     */
    void onClickCommentOrReply(WorkCommentItem itemBean,String toNickName, int clickPosition);

    /**
     * 删除我的某个作品评论或回复
     * @param work_id 作品id
     * @param clickPosition
     */
    void onClickDeleteWorkOrComment(String work_id, int clickPosition);

}
