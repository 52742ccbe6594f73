/*
 * Groups two lives into left and right slots, each with the same seven string fields, so one
 * object holds a pair.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 其他直播
 */

public class OthersLive extends BaseSerializableBean{

    public String leftPicUrl;
    public String leftStartTime;
    public String leftSubject;
    public String leftBuyerCount;
    public String leftLiveId;
    public String leftLiveType;
    public String leftLiveStatus;

    /**
     * Mirrors the left fields above, one for one.
     */
    public String rightPicUrl;
    public String rightStartTime;
    public String rightSubject;
    public String rightBuyerCount;
    public String rightLiveId;
    public String rightLiveType;
    public String rightLiveStatus;
}
