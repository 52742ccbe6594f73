package com.selbemex.crafter.common.bean;

/**
 * Public fields are named to match the response keys, including their capitals.
 */
public class VideoMetaBean {
    /**
     * Status : Normal
     * VideoId : "video-55d38775a7244739b652db4dfbe70e6a"
     * Title : 标准视频样片
     * Duration : 28.1
     */

    public String Status;
    public String VideoId;
    public String Title;
    public String CoverURL;
    /**
     * Duration is fractional, as in 28.1.
     */
    public double Duration;
}
