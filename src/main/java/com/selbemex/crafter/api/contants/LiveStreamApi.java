/*
 * Builds the endpoint URLs for the live-course requests by appending a controller "c" and action
 * "a" query pair to the host string from SgkRequestAPI, and callers append more parameters as
 * "&name=value". Interface fields are implicitly static and final, and getHost() is a method call,
 * so each URL is computed once when the interface is initialized and later return values of
 * getHost() are not picked up.
 */
package com.selbemex.crafter.api.contants;

import com.selbemex.crafter.constants.SgkRequestAPI;

/**
 * 功能描述:直播接口API
 */

public interface LiveStreamApi {

    public final static String OPEN_CLASS_LIST_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=openClassList";       //公开课分页列表

    public final static String OPEN_CLASS_DETAIL_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=classInfo";   //公开课详情

    public final static String SUBSCRIBE_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=subscribe";       //预定课程

    public final static String UN_SUBSCRIBE_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=cancelSubscribe";      //取消预定

    public final static String LIVE_PLAN_LIST_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=livePlanList";     //直播计划列表

    public final static String LIVE_URL_API = SgkRequestAPI.getHost() + "c=Alilive&a=getLiveUrl";   //获取推流地址

    public final static String LIVE_START_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=startLiveClass"; //开始直播课程

    public final static String LIVE_END_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=endLiveClass"; //结束直播课程

    public final static String LIVE_INTO_DATA_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=liveRoom";

    public final static String LIVE_EXIT_ROOM_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=leaveRoom"; //离开课程API

    public final static String LIVE_UNDER_WAY_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=underwayLiveClass"; //直播中的课程

    public final static String LIVE_PRIVATE_COURSE_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=groupLiveClassList"; //专属课程

    /**
     * The region_type parameter is fixed here, and callers append "&videoId=" after it.
     */
    public final static String LIVE_ALIVOD_AUTH_API = SgkRequestAPI.getHost() + "c=Alivod&a=getVideoPlayAuth&region_type=2"; //根据视频ID刷新凭证接口

    public final static String VIDEO_DETAIL_API = SgkRequestAPI.getHost() + "c=Group&a=getVideo"; //直播回放详情

    public final static String VIDEO_GOODS_LIST_API = SgkRequestAPI.getHost() + "c=Livestreaming&a=goodsList"; //直播回放相关的商品列表


    /**
     * Unlike the other entries, this one carries no host prefix and starts from a relative path.
     */
    final static String HISTORY_OPEN_CLASS = "index.php?c=Livestreaming&a=historyOpenClass"; //历史公开课
    /**
     * Built from getWebHost() instead of getHost(), and it uses an "m" parameter in place of "c".
     */
    final static String APPLY_LIVE_URL = SgkRequestAPI.getWebHost() + "m=LiveStreaming&a=applyLive"; //申请直播权限
}
