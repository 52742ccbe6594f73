/*
 * Read-only record for one video entry, holding its title, cover, address and duration as strings.
 * It has no setters, so values can arrive only by reflective filling such as JSON parsing.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 课堂的一节视频
 */
public class BeanCurriclumMediasInfoData {

    private String id;
    private String subject;
    private String pic;
    private String url;
    private String duration;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
