/*
 * Holds one episode of a video course: id, subject, URL, cover and a public isCheck flag that
 * defaults to false.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 视频课的一集
 */
public class VideoBean {

    private String videoId;
    private String subject;
    private String url;
    private String coverUrl;
    public boolean isCheck;

    public String getVideoId() {
        return videoId;
    }

    /**
     * SingleVideoPlayerActivity builds a bean through this setter alone, so the other fields stay
     * null there.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
