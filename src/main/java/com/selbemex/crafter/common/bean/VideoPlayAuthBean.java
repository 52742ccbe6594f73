/*
 * Holds a play-authorisation response in public mutable fields: the auth string, the nested video
 * metadata as a VideoMetaBean, and the request identifier.
 */
package com.selbemex.crafter.common.bean;

public class VideoPlayAuthBean {
    /**
     * PlayAuth : ****
     * VideoMeta : {"Status":"Normal","VideoId":"f1703771f5834c5783d586f5295f8de3","Title":"testUpload","CoverURL":"http://cn-hangzhou.oss-cdn.aliyun-inc.com/image/de8b8b5e-3d65-497e-b7f8-edfb389c8fad.jpg","Duration":25.34}
     * RequestId : D6AC47E9-2055-4372-BB64-BDF88A5E1670
     */
    public String PlayAuth;
    public VideoMetaBean VideoMeta;
    public String RequestId;


}
