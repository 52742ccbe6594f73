/*
 * Relative request paths for tutorials and video courses. Interface fields are implicitly public
 * static final, so callers read them as CourseApi constants.
 */
package com.selbemex.crafter.api.contants;

/**
 * 个人主页-教程
 */

public interface CourseApi {
    String COURSE_MAKE_CREATE_EDIT = "index.php?c=User&a=courseDetail";	// 教程 草稿箱 编辑
    String COURSE_CREATE = "index.php?c=Course&a=addCourse"; // 发布教程
    String COURSE_EDIT = "index.php?c=Course&a=saveNew";// 编辑教程
    String APPLY_MENTOR = "index.php?c=Handclass&a=checkApply";// 申请达人入住
    /**
     * Tutorial detail, like, collect and comment actions all sit under the Course controller. The
     * like and collect paths are the same strings as the tutorial ones in DiscoverApi.
     */
    String COURSE_DETAIL = "index.php?c=Course&a=CourseDetial";
    String COURSE_DETAIL_COLLECT = "index.php?c=Course&a=collect";// 收藏和取消收藏
    String COURSE_DETAIL_LIST = "index.php?c=Course&a=newCommentList";//评论列表
    String COURSE_DETAIL_ADD_COMMENT = "index.php?c=Course&a=newAddComment";//添加评论
    String COURSE_DETAIL_PRAISE = "index.php?c=Course&a=laud";//点赞和取消点赞
    String COURSE_DETAIL_DELETE_COMMENT = "index.php?c=Course&a=deleteComment";//删除评论

    /**
     * Video course listing, details and comments use the Handclass controller instead of Course.
     */
    String VIDEO_COURSE_LIST = "index.php?c=Handclass&a=videoList";
    String VIDEO_COURSE_DETAILS = "index.php?c=Handclass&a=getCourseDetail";//视频课程详情
    String VIDEO_CLASS_COMMENT_LIST = "index.php?c=Handclass&a=class_comment_list_new";
    String VIDEO_CLASS_ADD_COMMENT = "index.php?c=Handclass&a=class_comment_new";
    String VIDEO_CLASS_DELETE_COMMENT = "index.php?c=Handclass&a=del_comment_new";

    /**
     * Play authorization goes to a separate Alivod controller.
     */
    String VIDEO_PLAY_AUTH = "index.php?c=Alivod&a=getVideoPlayAuth";

    String MAIN_TAB_COURSE_LIST = "index.php?c=Group&a=getAllCourseRecommend";//主导航 tab数据

    String CHECK_SENSITIVE_WORD = "index.php?c=Handarticles&a=testArticlesWords";//检查敏感词汇
}
