/*
 * Pairs a push type code with an item object. The type codes are string constants from "1" to
 * "11", and each one's comment names its target screen. Because pushtype is stored as a plain
 * string, callers compare it against these constants with String.equals. The getters and setters
 * do no validation, so a pushtype outside the list is kept as it is.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * item: 实际所需跳转到的Bean。包括必须的跳转参数或者直接显示所需要内容。
 pushtype: 消息跳转类型标示，解析item里数据时要先看pushtype的值。
 */
public class NotificationBean extends BaseSerializableBean {
    public static final String TYPE_PERSONAL = "1";//item是NotificationInfo对象，请根据NotificationInfo属性通过INTENT传递跳转 UserHome
    public static final String TYPE_COURSE_DETAIL = "2";//item是String对象，请根据所解析出来数值跳转 CourseDetail
    public static final String TYPE_COURSE_COLUMNS = "3";//item是String对象，请根据所解析出来数值跳转 CourseColumn
    public static final String TYPE_COURSE_TOPIC_DETAIL =  "4";//item是String对象，请根据所解析出来数值跳转 CourseTopicDetail
    public static final String TYPE_FLASH_SALE = "5";//item是String对象，请根据所解析出来数值跳转 FlashSale
    public static final String TYPE_PERSONAL_HOME = "6";//item是String对象，请根据所解析出来数值跳转 UserHome
    public static final String TYPE_DISCOVERY = "7";//item是String对象，请根据所解析出来数值跳转 发现页 DiscoverFragment
    public static final String TYPE_EVENT  = "8";//item是String对象，请根据所解析出来数值跳转 ActLink
    public static final String TYPE_USERIDENTITY_CHANGED = "9";//用户身份发生变化时消息，item无对象
    public static final String TYPE_CURRICULUM_DETAIL = "10";//item是String对象,请根据所解析出来的课程id值跳转 CurriculumDetailActivity
    public static final String TYPE_CURRICULUM_LIST = "11";//item是String对象，请根据所解析出来数值跳转 CurriculumCategoryActivity

    private static final long serialVersionUID = 4394127883127383790L;

    /**
     * Typed as NotificationInfo; getItem returns it without looking at pushtype, so reading it in
     * the right shape is up to the caller.
     */
    private NotificationInfo item ;

    private String pushtype;

    public String getPushtype() {
        return pushtype;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public NotificationInfo getItem() {
        return item;
    }

    public void setItem(NotificationInfo item) {
        this.item = item;
    }

    /**
     * Prints item through its own toString and prints pushtype in quotes.
     */
    @Override
    public String toString() {
        return "NotificationBean{" +
                "item=" + item +
                ", pushtype='" + pushtype + '\'' +
                '}';
    }
}
