/*
 * Holds the author summary that LiveDetailData nests as user. Every count and the is_daren flag
 * are strings, so they must be parsed before any arithmetic.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 直播详情的作者简笔信息类
 */
public class AuthorBriefBean extends BaseSerializableBean {
    public String username;                //用户名
    public String course_count;            //课程数
    public String video_count;             //视频数
    public String opus_count;              //微条数
    public String avatar;                  //头像地址
    public String fans;                    //粉丝数
    public String is_daren;                //是否是达人
}
