/*
 * Holds the date, time, status title and description strings of one timeline entry, each with a
 * plain getter and setter. All four fields start as null and are never checked or parsed here.
 */
package cn.zenneno.load.widgets.timeline;

/**
 * 时间轴的一项：日期、时间、状态标题、说明
 */
public class TimeLineBean {

    private String date;
    private String time;
    private String title;
    private String desc;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
