package com.selbemex.crafter.homepage.utils;

/**
 * 活动营接口常量
 */

public class CampConstants {

    /** 活动营内容分类 **/
    public interface CampContentType {
        String POPULARIZE = "popularize"; //推广位
        String LIST = "list"; //活动营列表
    }

    /** 活动营列表分类 **/
    public interface CampListType {
        /**
         * The same "popularize" key is reused across several groups, so the group tells its
         * meaning, not the string.
         */
        String POPULARIZE = "popularize"; //推广位
        String DATA_LIST = "dataList"; //活动营列表
    }

    /** 活动营分类标签 **/
    public interface CampTagType {
        String POPULARIZE = "popularize"; //推广位
        String ALL = "all"; //所有标签数据
    }

    /** 活动营推广位分类 **/
    public interface CampPopularizeType {
        String ADVERT = "advert"; //推广位-广告
        String GROUP = "group"; //推广位-活动营群
        String TAG = "tag"; //推广位-活动营
    }
}
