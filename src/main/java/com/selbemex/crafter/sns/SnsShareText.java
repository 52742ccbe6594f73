/*
 * Builds the promotional text attached to a share, from the share type, the target platform and
 * the caller's content. The single static method first checks whether the type is the app-ranking
 * code. Otherwise it shortens the content for the Sina and QQ platforms, then picks a template
 * branch by share type. Some branches choose a template at random, and some append a
 * platform-specific mention. The result is returned as one plain string; a type with no branch
 * gives an empty string.
 */
package com.selbemex.crafter.sns;

import android.text.TextUtils;

import java.util.Random;

/**
 * Holds only constants and one stateless static method, so it can be called from any thread
 * without setup.
 */
public class SnsShareText {
    public static final String SHARE_FROM = "&sgkfrom=share";
    public static final String SHARE_EVERYDAY_LUCK_DRAW = "everyDayLuckDraw";
    public static final String SHARE_INVITE_NEW_GIFT = "inviteNewGift";

    public static final int SHARE_QA = 1;            //分享直播问答
    public static final int SHARE_COURSE = 2;        //分享课程
    public static final int SHARE_CLASS = 3;         //分享课程班
    public static final int SHARE_SGQ = 4;           //分享手工圈
    public static final int SHARE_SPECIAL = 5;       //分享专辑（精品课程页）
    public static final int SHARE_TOPIC_GOODS = 6;   //分享主题商品详情，排除视集
    public static final int SHARE_OFFLINE = 21;      //分享线下课
    public static final int SHARE_SUMMARY = 20;      //分享摘要
    public static final int PLATFORM_TYPE_COMMON = 0;    //通用，复制等
    public static final int PLATFORM_TYPE_SINA = 1;      //新浪微博
    public static final int PLATFORM_TYPE_QQ = 2;        //QQ
    public static final int PLATFORM_TYPE_WX = 3;        //微信好友
    public static final int PLATFORM_TYPE_DOUBAN = 4;    //豆瓣
    public static final int PLATFORM_TYPE_RENREN = 5;    //人人网
    public static final int PLATFORM_TYPE_QZONE = 6;     //QQ空间
    public static final int PLATFORM_TYPE_APP = 7;       //应用排行，手工匠生活
    public static final int PLATFORM_TYPE_WXF = 8;       //微信朋友圈
    public static final int PLATFORM_TYPE_WXMINIPROGRAM = 9; //分享给微信小程序

    //手工圈分享
    public static final String SGQ_CIRCLE = "circle";                 //手工圈
    public static final String SGQ_VIP_COURSE = "vipClass";           //会员课程
    public static final String SGQ_CLASS = "class";                   //课程班
    public static final String SGQ_OFFLINE_CLASS = "lineClass";       //线下课
    public static final String SGQ_COURSE = "course";                 //普通课程
    public static final String SGQ_SHIJITOPIC = "shijiTopic";           //主题
    public static final String SGQ_GOODS_DETAIL = "newItemInfo";      //商品详情页
    public static final String SGQ_COURSETOPIC = "courseTopic";        //教程攻略
    public static final String SGQ_ARTICLE = "article";               //文章
    public static final String SGQ_LIVE_DETAIL = "liveDetails";       //直播间
    //广告语中的应用名（新浪微博 / 其他平台）
    private static final String APP_SHARE_NAME_SINA = "＃手工客Android版＃";
    private static final String APP_SHARE_NAME_NORMAL = "【手工客Android版】";

    /**
     * Each course template is split into three pieces: the app-name tag goes between pieces 0 and
     * 1, and the content goes between pieces 1 and 2.
     */
    private static final String[] showCourseContent1 = {"我正在跟", "学习《", "》自己动手好有成就感!"};
    private static final String[] showCourseContent2 = {"重大发现!我在", "发现了超棒的手工教程《", "》!赶快去膜拜吧！"};
    private static final String[] showCourseContent3 = {"\u56af！我喜欢", "的《", "》教程！你也快来看看!"};
    /**
     * Class templates have two pieces with the content between them, and they carry no app-name
     * tag.
     */
    private static final String[] showClassContent1 = {"我在手工客报名课程了，快来和我做同桌吧！《", "》"};
    private static final String[] showClassContent2 = {"一门令我睡意全无的好课程，忍不住分享给你！《", "》"};
    /**
     * The name-prefixed circle text wraps the content between these two pieces.
     */
    private static final String[] showSGQContent1 = {"《分享自", "的手工圈》"};


    /**
     * 自动加上广告语
     */
    public static String getAdvertisement(int platFormType, String content, int type, String sgqname, String sourceName) {
        StringBuffer sb = new StringBuffer();
        // The method compares `type`, not `platFormType`, with PLATFORM_TYPE_APP (7). No SHARE_*
        // constant equals 7, so this fixed blurb appears only when a caller passes 7 as the type.
        if (type == PLATFORM_TYPE_APP) {
            sb.setLength(0);
            sb.append("手工客是一款手工学习神器，手工爱好者必备应用，手工客网倾力打造。聚集了国内众多的手工艺人和手工爱好者，是一个学习手工和分享手工作品的互动社区");
        } else {
            // Truncation happens before any template is chosen, so every later branch sees the
            // shortened content. Other platforms keep the content at full length.
            switch (platFormType) {
                case PLATFORM_TYPE_SINA:
                    // For example, 75-char content shared to Sina becomes its first 70 chars plus
                    // "...", or 73 chars. Lengths count UTF-16 units, and class shares are never
                    // cut.
                    if (type != SHARE_CLASS && !TextUtils.isEmpty(content) && content.length() > 70) {
                        content = content.substring(0, 70) + "...";

                    }
                    break;
                case PLATFORM_TYPE_QQ:
                    // QQ uses a 20-char limit, so 30-char content becomes 20 chars plus "...".
                    // Empty or null content is skipped by the isEmpty check.
                    if (type != SHARE_CLASS && !TextUtils.isEmpty(content) && content.length() > 20) {
                        content = content.substring(0, 20) + "...";
                    }
                    break;
            }

            if (type == SHARE_COURSE) {
                // A new Random is created on each call, and nextInt(3) returns 0 to 2. Index 0
                // uses the third template, 1 the first and 2 the second.
                Random random = new Random();
                int index = random.nextInt(3);
                switch (index) {
                    case 0:
                        sb.append(showCourseContent3[0]);
                        if (platFormType == PLATFORM_TYPE_SINA) {
                            sb.append(APP_SHARE_NAME_SINA);
                        } else {
                            sb.append(APP_SHARE_NAME_NORMAL);
                        }
                        sb.append(showCourseContent3[1]);
                        sb.append(content);
                        sb.append(showCourseContent3[2]);
                        break;
                    case 1:
                        sb.append(showCourseContent1[0]);
                        if (platFormType == PLATFORM_TYPE_SINA) {
                            sb.append(APP_SHARE_NAME_SINA);
                        } else {
                            sb.append(APP_SHARE_NAME_NORMAL);
                        }
                        sb.append(showCourseContent1[1]);
                        sb.append(content);
                        sb.append(showCourseContent1[2]);
                        break;
                    case 2:
                        sb.append(showCourseContent2[0]);
                        if (platFormType == PLATFORM_TYPE_SINA) {
                            sb.append(APP_SHARE_NAME_SINA);
                        } else {
                            sb.append(APP_SHARE_NAME_NORMAL);
                        }
                        sb.append(showCourseContent2[1]);
                        sb.append(content);
                        sb.append(showCourseContent2[2]);
                        break;
                }
                // After the template, Sina gets the official-account mention with a trailing
                // space, and both WeChat targets get the same handle. QQ and the other platforms
                // get nothing more.
                switch (platFormType) {
                    case PLATFORM_TYPE_SINA:
                        sb.append("@手工客官方 ");
                        break;
                    case PLATFORM_TYPE_WX:
                        sb.append("@sgk_weixin");
                        break;
                    case PLATFORM_TYPE_WXF:
                        sb.append("@sgk_weixin");
                        break;
                }
            } else if (type == SHARE_CLASS) {
                Random random = new Random();
                // nextInt(2) chooses between the two class templates with equal odds.
                int index = random.nextInt(2);
                switch (index) {
                    case 0:
                        sb.append(showClassContent1[0]);
                        sb.append(content);
                        sb.append(showClassContent1[1]);
                        break;
                    case 1:
                        sb.append(showClassContent2[0]);
                        sb.append(content);
                        sb.append(showClassContent2[1]);
                        break;
                }
                switch (platFormType) {
                    case PLATFORM_TYPE_SINA:
                        sb.append("@手工客官方 ");
                        break;
                    case PLATFORM_TYPE_WX:
                        sb.append("@sgk_weixin");
                        break;
                    case PLATFORM_TYPE_WXF:
                        sb.append("@sgk_weixin");
                        break;
                }
            } else if (type == SHARE_SGQ) {
                Random random = new Random();
                // nextInt(1) always returns 0, so the single case below always runs.
                int index = random.nextInt(1);
                switch (index) {
                    case 0:
                        // For circle shares, sgqname must not be null, because equals is called on
                        // it. The literal "isNull" means there is no name, so only the wrapped
                        // content is written.
                        if (!sgqname.equals("isNull")) {
                            // Names longer than 10 chars are cut. For example, a 14-char name
                            // becomes its first 10 chars plus "...", and the circle text follows
                            // directly with no separator.
                            if (sgqname.length() > 10) {
                                sb.append(sgqname.substring(0, 10) + "...");
                            } else {
                                sb.append(sgqname);
                            }
                            sb.append(showSGQContent1[0]);
                            sb.append(content);
                            sb.append(showSGQContent1[1]);
                        } else {
                            sb.append(showSGQContent1[0]);
                            sb.append(content);
                            sb.append(showSGQContent1[1]);
                        }
                        break;
                }
                // Only Sina gets a trailing mention for circle shares.
                switch (platFormType) {
                    case PLATFORM_TYPE_SINA:
                        sb.append("@手工客官方 ");
                        break;
                }
            } else if (type == SHARE_SPECIAL) {
                // The album branch puts content and sgqname side by side with no separator.
                // Because StringBuffer.append writes "null" for a null String, a null sgqname
                // shows up as that word.
                sb.append(content);
                sb.append(sgqname);
            } else if (type == SHARE_SUMMARY) {
                sb.append(content);
            }else if (type == SHARE_OFFLINE) {
                sb.append(content);
            }else if (type == SHARE_TOPIC_GOODS) {
                // Sina wraps the content in a credit line with the official mention and a slogan.
                // WeChat Moments gets the bare content.
                if (platFormType == PLATFORM_TYPE_SINA) {
                    sb.append(content);
                    sb.append(" (来自");
                    sb.append("@手工客官方 ");
                    sb.append("- 是动手的实践,也是心灵的修行 ) ");
                } else if (platFormType == PLATFORM_TYPE_WXF) {
                    sb.append(content);
                }else {
                    // On every other platform the content is dropped. Only sourceName is written,
                    // or a fixed default when it is null or empty.
                    if (TextUtils.isEmpty(sourceName)) {
                        sb.append("来自手工客");
                    } else {
                        sb.append(sourceName);
                    }
                }

            }
        }

        // If the type matches none of the branches, nothing was appended and an empty string is
        // returned.
        return sb.toString();
    }
}
