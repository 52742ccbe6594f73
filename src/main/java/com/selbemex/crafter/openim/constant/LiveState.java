package com.selbemex.crafter.openim.constant;

/**
 * Status codes arrive as strings and several overlap, so compare only against the group that
 * matches the field being read.
 */
public interface LiveState {
    
    String PENDING_ATTESTATION  ="10"; //待认证
    String ON_LINE              ="20"; //正常
    String LIVEING              ="30";//直播中
    String END                  ="40";//直播已结束
    String OFFLINE               ="41";//直播已过期
    /**
     * Same value as PENDING_ATTESTATION; the meaning depends on which field holds it.
     */
    String CHECKING             ="10";//审核中
    String NOT_PASS              ="-10";//审核不通过
    String DELETED               ="-100";//已删除
    String PENDING_CHECK                ="0";//待审核
    /**
     * Permission codes form their own scale and overlap NOT_PASS and LIVEING.
     */
    String PERMISSION_DENIED = "-10";//主播权限审核不通过
    String PERMISSION_PASS = "30"; //主播权限审核通过
    String PERMISSION_PENDING_SUBMIT = "10";  //待提交审核
    String PERMISSION_PENDING_CHECK = "20";//待审核
    String PERMISSION_NOT_APPLY = "0";        //未申请过权限
    String PERMISSION_CHECK_FAILED = "11";  //审核失败
    String PERMISSION_FIRST_CHECK = "1";    //第一次申请注册权限
    String LIVE_PLAY_ID     = "live_play_id";
    String GROUP_LIVE           ="1";//群是直播中的
    String GROUP_REPLAY         ="2";//群是录播已结束
    String FUNCTION_BUY_LIVE     ="1";//购买直播
    String FUNCTION_BUY_REPLAY    ="2";//购买回放
    String FUNCTION_PLAY_LIVE     ="3";//免费播放
    String FUNCTION_PLAY_REPLAY   ="4";//免费播放
    String FUNCTION_OFFLINE ="-1";//该直播已下线
}
