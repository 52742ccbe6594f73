/*
 * Builds the caption text that goes with a share on QQ, WeChat or Sina Weibo, depending on what is
 * being shared. getShareToQWContext and getShareToSinaContext both switch on a content-type string
 * and hand off to the course, video or circle sentence builders, passing a platform code. The
 * builders pick a sentence pattern at random, shorten overlong text, and add the official-account
 * mention only for Sina. No state is kept between calls: each call creates its own Random and
 * buffer, so call order does not matter.
 */
package com.selbemex.crafter.sns;

import android.text.TextUtils;

import java.util.Random;

/**
 * 描述：平台分享文案
 */
public class ShareContext {

    // region 分享平台枚举
    /**
     * 应用
     */
    public static final int PLATFORM_TYPE_APP = 0;
    /**
     * 微信好友
     */
    public static final int PLATFORM_TYPE_WX = 1;
    /**
     * 微信朋友圈
     */
    public static final int PLATFORM_TYPE_WXF = 2;
    /*
     *QQ
     */
    public static final int PLATFORM_TYPE_QQ = 3;
    /*
     *QQ空间
     */
    public static final int PLATFORM_TYPE_QZONE = 4;
    /*
     *新浪微博
     */
    public static final int PLATFORM_TYPE_SINA = 5;
    /**
     * 微信小程序
     */
    public static final String PLATFORM_TYPE_WXMINIPROGRAM="platform_type_wxminiprogram";
    //endregion

    // region 文案类型枚举
    /**
     * 应用
     */
    public static final String APP = "application";
    /**
     * 作品
     */
    public static final String COURSE = "course";
    /**
     * 免费课程
     */
    public static final String VIDEO_FREE = "class";
    /**
     * VIP课程
     */
    public static final String VIDEO_VIP = "vipClass";
    /**
     * 文章
     */
    public static final String ARTICLE = "article";
    /**
     * 分享圈子
     */
    public static final String CIRCLE = "circle";
    /**
     * 线下课程
     */
    public static final String OFFLINE_CLASS = "lineClass";
    /**
     * 市集专题
     */
    public static final String TOPIC_MARKET = "shijiTopic";
    /**
     * 课程专题
     */
    public static final String TOPIC_COURSE = "courseTopic";
    /**
     * 分享店铺详情
     */
    public static final String SHOP_DETAIL = "shopDetail";
    /**
     * 分享发现课程
     */
    public static final String DISCOVER_COURSE = "discover_course";

    /**
     * 分享发现课堂
     */
    public static final String DISCOVER_CLASS = "discover_class";
    /**
     * 分享拼团
     */
    public static final String GROUP_BOOKING = "group_booking";
    //endregion

    //region 作品分享文案

    private static final String APP_SHARE_NAME_NORMAL = "【手工客Android版】";
    /**
     * Only getShareToSinaContext uses this, passing it as the name slot of a course sentence in
     * place of the normal name.
     */
    private static final String APP_SHARE_NAME_SINA = "＃手工客Android版＃";

    /**
     * 作品课程句式
     */
    private static final String[] showCourseContent1 = new String[]{"我正在跟", "学习《", "》自己动手好有成就感!"};
    /**
     * Each course pattern has three pieces: piece 0 goes before the name, piece 1 between the name
     * and the title, and piece 2 after the title.
     */
    private static final String[] showCourseContent2 = new String[]{"重大发现!我在", "发现了超棒的手工教程《", "》!赶快去膜拜吧！"};
    private static final String[] showCourseContent3 = new String[]{"嚯！我喜欢", "的《", "》教程！你也快来看看!"};

    /**
     * 手工课课程句式
     */
    private static final String[] showClassContent1 = new String[]{"我在手工客报名课程了，快来和我做同桌吧！《", "》"};
    /**
     * Class patterns have two pieces that wrap only the title; no name is inserted.
     */
    private static final String[] showClassContent2 = new String[]{"一门令我睡意全无的好课程，忍不住分享给你！《", "》"};
    //endregion

    //region 圈子文案
    /**
     * 发圈文案
     */
    private static final String[] showSGQContent1 = new String[]{"《分享自", "的手工圈》"};
    //endregion

    /**
     * 分享到QQ、微信等平台的文字
     * @param showType 分享的内容类型
     * @param shareName  名称
     * @param title  标题
     * @return 分享文案
     */
    public static String getShareToQWContext(String showType, String shareName, String title) {
        StringBuffer sb = new StringBuffer();
        // The result starts as the title and only the matched cases below replace it, so
        // SHOP_DETAIL, the discover types and any unknown type share the title unchanged.
        String tempContent = title;
        switch (showType == null ? "" : showType) {   // most shares carry no type: they share the title
            case COURSE:
                // The app's own name fills the name slot and shareName is used as the course
                // title; the title argument plays no part in this case.
                tempContent = getCourseShareText(PLATFORM_TYPE_APP, ShareContext.APP_SHARE_NAME_NORMAL, shareName);
                break;
            case CIRCLE:
                tempContent = getCircleShareText(PLATFORM_TYPE_APP, shareName,title);
                break;
            case VIDEO_FREE:
            case VIDEO_VIP:
                tempContent = getVideoShareText(PLATFORM_TYPE_APP, shareName);
                break;
            case APP:
                sb.setLength(0);
                // For APP the intro text goes into the buffer first, and the title is still
                // appended after it by the final append.
                sb.append("手工客是一款手工学习神器，手工爱好者必备应用，手工客网倾力打造。" +
                        "聚集了国内众多的手工艺人和手工爱好者，是一个学习手工和分享手工作品的互动社区");
                break;
            case SHOP_DETAIL:
            case DISCOVER_COURSE:
            case DISCOVER_CLASS:
            default:
                break;
        }
        // In the default path the title arrives here unchanged, and StringBuffer appends a null
        // title as the four letters null.
        sb.append(tempContent);
        return sb.toString();
    }

    /**
     * 分享到新浪微博的文字
     * @param showType 分享的内容类型
     * @param shareName  名称
     * @param title  标题
     * @return 分享文案
     */
    public static String getShareToSinaContext(String showType, String shareName, String title) {
        StringBuffer sb = new StringBuffer();
        String tempContent = title;
        switch (showType == null ? "" : showType) {
            case COURSE:
                // This matches the QQ/WeChat path except for the Sina name variant and platform
                // code; the code also makes the builder add the official mention.
                tempContent = getCourseShareText(PLATFORM_TYPE_SINA, ShareContext.APP_SHARE_NAME_SINA, shareName);
                break;
            case CIRCLE:
                tempContent = getCircleShareText(PLATFORM_TYPE_SINA, shareName, title);
                break;
            case VIDEO_FREE:
            case VIDEO_VIP:
                tempContent = getVideoShareText(PLATFORM_TYPE_SINA, shareName);
                break;
            case APP:
                sb.setLength(0);
                sb.append("手工客是一款手工学习神器，手工爱好者必备应用，手工客网倾力打造。" +
                        "聚集了国内众多的手工艺人和手工爱好者，是一个学习手工和分享手工作品的互动社区");
                break;
            case DISCOVER_COURSE:
            case DISCOVER_CLASS:
            default:
                break;
        }
        sb.append(tempContent);
        return sb.toString();
    }

    /**
     * 作品课程分享语句
     * @param showType 分享平台
     * @param shareName 应用分享名
     * @param keyword 课程标题
     */
    public static String getCourseShareText(int showType, String shareName, String keyword) {
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, and case numbers do not match array numbers: 1 picks
        // showCourseContent1, 2 picks showCourseContent2, but 0 picks showCourseContent3.
        int sentenceType = random.nextInt(3);
        switch (sentenceType) {
            case 0:
                //嚯！我喜欢xxx的《xxxx》教程！你也快来看看!
                sb.append(showCourseContent3[0]).append(shareName).append(showCourseContent3[1]).append(keyword).append(showCourseContent3[2]);
                break;
            case 1:
                //我正在跟xxx学习《xxxx》自己动手好有成就感!
                sb.append(showCourseContent1[0]).append(shareName).append(showCourseContent1[1]).append(keyword).append(showCourseContent1[2]);
                break;
            case 2:
                //重大发现!我在xxx发现了超棒的手工教程《xxxx》!赶快去膜拜吧！
                sb.append(showCourseContent2[0]).append(shareName).append(showCourseContent2[1]).append(keyword).append(showCourseContent2[2]);
                break;
            default:
                sb.append(keyword);
                break;
        }
        // Only Sina gets the official-account mention, with a trailing space, after the whole
        // sentence.
        if (PLATFORM_TYPE_SINA==showType) sb.append("@手工客官方 ");
        return sb.toString();
    }

    /**
     * 视频课程的分享语句
     * @param showType 分享平台
     * @param keyword 关键字
     */
    public static String getVideoShareText(int showType, String keyword) {
        StringBuffer sb = new StringBuffer();
        // 新浪微博截取70字，其它平台截取20字
        if (PLATFORM_TYPE_SINA==showType) {
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 70) {
                keyword = keyword.substring(0,70) + "...";
            }
        } else if (!TextUtils.isEmpty(keyword) && keyword.length() > 20) {
            keyword = keyword.substring(0,20) + "...";
        }

        Random random = new Random();
        // nextInt(2) picks one of the two class patterns with equal chance.
        int sentenceType = random.nextInt(2);
        switch (sentenceType) {
            case 0:
                //format: "我在手工客报名课程了，快来和我做同桌吧！《%s》"
                sb.append(showClassContent1[0]).append(keyword).append(showClassContent1[1]);
                break;
            case 1:
                //一门令我睡意全无的好课程，忍不住分享给你！《%s》
                sb.append(showClassContent2[0]).append(keyword).append(showClassContent2[1]);
                break;
        }
        if (PLATFORM_TYPE_SINA==showType) sb.append("@手工客官方 ");
        return sb.toString();
    }

    /**
     * 圈子分享语句 format: "《分享自%s的手工圈》"
     * @param showType   分享平台
     * @param authorNickName   内容的拥有者
     * @param title  分享描述
     */
    public static String getCircleShareText(int showType, String authorNickName, String title) {
        StringBuffer sb = new StringBuffer();
        //format: 《分享自  -%s-  的手工圈》
        Random random = new Random();
        // nextInt(1) always returns 0, so case 0 is the only path taken.
        int sentenceType = random.nextInt(1);
        switch (sentenceType) {
            case 0:
                // A 12-character title is cut to its first 10 characters plus ... and then the
                // 《分享自 nickname 的手工圈》 tail follows. An empty or null title yields the tail alone.
                if (!TextUtils.isEmpty(title)) {
                    if (title.length()>10) {
                        sb.append(title.substring(0, 10)+"...");
                    }else {
                        sb.append(title);
                    }
                    sb.append(showSGQContent1[0]).append(authorNickName).append(showSGQContent1[1]);
                }else {
                    sb.append(showSGQContent1[0]).append(authorNickName).append(showSGQContent1[1]);
                }
                break;
        }
        // Here too only Sina gets the mention, after the tail.
        if (PLATFORM_TYPE_SINA==showType) sb.append("@手工客官方 ");
        return sb.toString();
    }
}
