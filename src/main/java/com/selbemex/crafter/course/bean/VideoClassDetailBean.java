/*
 * Plain data holder for a video class's detail page, with share links, counters, host and teacher
 * info, and user flags such as like, collect and VIP state. It also holds lists of videos,
 * materials, related classes and tools, plus an embedded comment list. Nothing is computed; the
 * public fields are read and set directly.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.course.bean.ClassDetailInfo.MaterialBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.ToolsBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean;

import java.util.List;

public class VideoClassDetailBean {
    public String share_url;
    public String short_url;
    public String collect_num;
    public String view;
    public String content;
    public String id;
    public String uid;
    public String uname;
    public String subject;
    public String host_pic;
    public String host_pic_s;
    public String host_pic_ss;
    /**
     * Flags are ints, while several counts such as like_num, collect_num and comment_num are kept
     * as strings.
     */
    public int is_like;
    public String like_num;
    public int preview_time;
    public int is_collect;
    public int is_guan;
    public String comment_num;
    public int if_vip;
    public int is_vip_btn;
    public String face_pic;
    public int teacher_course_count;
    public int teacher_circle_count;
    public int teacher_video_count;

    /**
     * The four lists reuse the nested types of ClassDetailInfo and stay null until something
     * assigns them.
     */
    public List<VideoBean> video;
    public List<MaterialBean> material;
    public List<OtherClassBean> other_class;
    public List<ToolsBean> tools;

    public String type;

    public VideoCommentListBean comment;
}
