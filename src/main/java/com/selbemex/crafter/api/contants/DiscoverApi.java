/*
 * Relative request paths for the discover feed and its like and collect actions, grouped by
 * content type: tutorials, class works and circle shares.
 */
package com.selbemex.crafter.api.contants;

/**
 * 发现api
 */
public interface DiscoverApi {
    String DISCOVER_DATA = "index.php?c=Discover&a=index";//发现
    String DISCOVER_COURSE_PRAISE = "index.php?c=Course&a=laud";//教程点赞与取消
    String DISCOVER_COURSE_COLLECT = "index.php?c=Course&a=collect";//教程收藏与取消

    String DISCOVER_CLASS_PRAISE = "index.php?c=Handclass&a=click_like";//图文，视频作品点赞取消点赞
    String DISCOVER_CLASS_COLLECT = "index.php?c=Handclass&a=class_collect";//图文，视频作品收藏与取消

    /**
     * Circle likes use separate add and cancel paths, while collect toggles through one path.
     * These like paths are the same strings as those in HomePageApi.
     */
    String DISCOVER_CIRCLE_PRAISE = "index.php?c=HandCircle&a=laud";//分享点赞
    String DISCOVER_CIRCLE_PRAISE_CANCEL = "index.php?c=HandCircle&a=cancleLaud";//分享点赞取消
    String DISCOVER_CIRCLE_COLLECT = "index.php?c=HandCircle&a=collect";//分享收藏与取消
    String USER_COURSE_DRAFT = "index.php?c=User&a=draftBox";
    String USER_COURSE_DELETE = "index.php?c=User&a=newdeleteCourse";
}
