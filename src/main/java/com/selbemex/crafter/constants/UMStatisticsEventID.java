/*
 * Holds the string IDs for custom statistics events, grouped into nested interfaces, one per
 * section. Interface fields are implicitly public static final, so callers write paths such as
 * UMStatisticsEventID.CHANNEL_COURSE.COURSE_NEW. Each value is a compile-time constant inlined
 * into callers, so changing one needs those callers recompiled.
 */
package com.selbemex.crafter.constants;

/**
 * 友盟统计自定义事件ID
 */

public interface UMStatisticsEventID {
    /**
     * 分类事件ID
     */
    interface ClickEvent {
        String CLICKEVENT_SEARCH = "clickevent_search";                 // 搜索
        String CLICKEVENT_PUBLISH_COURSE = "clickevent_search";         // 发布课程
        String CLICKEVENT_PUBLISH_SGQ = "clickevent_search";            // 发布手工圈
    }

    /**
     * 课程栏目
     */
    interface CHANNEL_COURSE {
        /**
         * Each channel value here and below is its constant name in lowercase.
         */
        String COURSE_NEW = "course_new";        // 最新课程
        String COURSE_HOT = "course_hot";        // 热门课程

    }

    /**
     * 手工圈栏目
     */
    interface CHANNEL_SGQ {
        /**
         * Differs from PERSONAL_RESUME, so the two resume entries are separate events.
         */
        String SGQ_RESUME = "sgq_resume"; // 履历
    }

    /**
     * 个人中心栏目
     */
    interface CHANNEL_PERSONAL {
        String PERSONAL_RESUME = "personal_resume";        // 履历
    }

    /**
     * 手工市场
     */
    interface CHANNEL_MARKET {
        String MARKET_PRODUCT = "market_product";        // 产品
        String MARKET_MATERIAL = "market_material";        // 材料
    }

    /**
     * 发现
     */
    interface CHANNEL_DISCOVER {
        String DISCOVER_RANKING = "discover_ranking";        // 排行榜
        String DISCOVER_EXPERT = "discover_expert";        // 达人
        String DISCOVER_TOPIC = "discover_topic";        // 话题
        String DISCOVER_CHOICENESS= "discover_choiceness";        // 精选
        String DISCOVER_DYNAMIC = "discover_dynamic";       // 动态

    }

}
