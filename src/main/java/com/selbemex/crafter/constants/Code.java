package com.selbemex.crafter.constants;

/**
 * 自定义错误码
 */
public interface Code {

    /**
     * Codes are negative; compare the code values themselves, not the names.
     */
    int LIST_DYNAMIC_NEED_LOGIN = -900001;//首页统计多返回“需要登录”
    //排行榜
    int COURSE_RANK_LIST_NOT_MORE = -700101;//课程排行榜到达最底部
    /**
     * Separate from the course rank code -700101.
     */
    int PERSON_RANK_LIST_NOT_MORE = -700001;//讲师排行榜到达最底部

    //课程搜索
    int COURSE_LIST_HOT_NO_MORE = -203001;//最热列表已无更多
    /**
     * Same value as COURSE_LIST_HOT_NO_MORE, so -203001 alone cannot tell the hot and new lists
     * apart.
     */
    int COURSE_LIST_NEW_NO_MORE = -203001;//最新列表已无更多
    /**
     * Codes -202010 to -202018 run in threes, end, busy and empty keyword, for course, user and
     * circle search.
     */
    int SEARCH_COURSE_END = -202010;//搜索课程结果，全已经返回,无更多数据
    int SEARCH_COURSE_BUSY = -202011;//搜索课程结果，服务器繁忙，请稍后重试！
    int SEARCH_COURSE_KEYWORD = -202012;//搜索课程结果，关键字不能为空

    //用户搜索
    int SEARCH_USER_END = -202013;//搜索用户结果，全部返回,无更多数据
    int SEARCH_USER_BUSY = -202014;//搜索用户结果，服务器繁忙，请稍后重试！
    int SEARCH_USER_KEYWORD = -202015;//搜索用户结果，关键字不能为空

    //工坊搜索
    int SEARCH_CIRCLE_END = -202016;//搜索社区结果，全部返回,无更多数据
    int SEARCH_CIRCLE_BUSY = -202017;//搜索社区结果，服务器繁忙，请稍后重试！
    int SEARCH_CIRCLE_KEYWORD = -202018;//搜索社区结果，关键字不能为空

    int MESSAGE_LETTER_LIST_NOT_MORE = -110301;//私信列表无更多数据
    int LIST_MARKET_MAITERIAL_NO_MORE = -201702; //原料列表已经请求到最后一条数据

    /**
     * Zero stands for both an empty list and up-to-date data.
     */
    int MESSAGE_LIST_NO_MORE = 0;//消息列表为空或者已经获取最新数据

    int EVENT_LIST_NO_MORE = -201802;//活动列表请求至无更多
    int TOPIC_LIST_NO_MORE = -203301;//话题详情列表无更多

    int EXPERT_LIST_NO_MORE=-120201;//专家榜列表请求至无更多
    /**
     * Five digits, shorter than the other codes.
     */
    int CLASS_COMMETN_NO_MORE = -12222;//更多班评论无更多

    int COURSE_COMMETN_NO_MORE = -200602;//课程评论 无更多
    int COURSE_NOT_FOUND = -200604;//单个课程不存在（已被删除或不存在）

}
