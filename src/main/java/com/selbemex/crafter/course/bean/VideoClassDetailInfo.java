/*
 * Holds the full detail of a video course, paid or free. It covers teacher info, description and
 * pictures, price and purchase state, materials and tools, like, collect and follow state,
 * comments, episodes, the teacher's other courses, recommended products and share links. Most
 * fields are read-only. Only buy state, order id, like and collect counts, the follow value and
 * the comment count have setters, so these are the values that can be changed in place after an
 * action without replacing the bean.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.course.bean.ClassDetailInfo.CommentBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.OtherClassBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.RecommendToolsBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.VideoBean;
import java.util.List;

/**
 * 视频课详情（收费课/免费视频课）
 */
public class VideoClassDetailInfo {

    private String id;
    private String uid;
    private String uname;
    private String face_pic;
    /**
     * is_daren, is_like, is_collect and is_guan are ints here, while other classes keep similar
     * values as strings.
     */
    private int is_daren;
    private String teacher_vip_type;
    private String teacher_des;
    private int teacher_course_count;
    private int teacher_video_count;
    private int teacher_circle_count;
    private String subject;
    private String content;
    private String host_pic_s;
    private String host_pic_ss;
    private List<String> pic;
    /**
     * Prices are strings, so price and original_price must be parsed before they can be compared.
     */
    private String price;
    private String original_price;
    private String buyer_num;
    private String view;
    private String new_praise;
    /**
     * buy_state and order_id have separate setters. Nothing ties them together, so updating one
     * leaves the other as it was.
     */
    private String buy_state;
    private String order_id;
    private String group_id;
    /**
     * material, tools and material_tools are plain strings, not lists of MaterialBean or
     * ToolsBean.
     */
    private String material;
    private String tools;
    private String material_tools;
    private String material_price;
    private int if_sale_material;
    private int material_sale_state;
    private String tbk;
    /**
     * is_like has no setter while like_num does, so the count can be changed here but the flag
     * keeps its received value.
     */
    private int is_like;
    private int like_num;
    /**
     * Collect works the same way: collect_num has a setter and is_collect does not.
     */
    private int is_collect;
    private int collect_num;
    /**
     * Unlike is_like and is_collect, the follow value has a setter.
     */
    private int is_guan;
    /**
     * An int count set apart from the comment list, so it need not equal that list's size.
     */
    private int comment_num;
    private List<CommentBean> comment;
    /**
     * SingleVideoPlayerActivity hands its panel a one-element list of this same VideoBean type.
     */
    private List<VideoBean> video;
    private String video_key;
    private List<OtherClassBean> other_class;
    private List<RecommendToolsBean> recommend_tools;
    /**
     * share_url and short_url are two separate links, and neither is derived from the other.
     */
    private String share_url;
    private String short_url;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public int getIs_daren() {
        return is_daren;
    }

    public String getTeacher_vip_type() {
        return teacher_vip_type;
    }

    public String getTeacher_des() {
        return teacher_des;
    }

    public int getTeacher_course_count() {
        return teacher_course_count;
    }

    public int getTeacher_video_count() {
        return teacher_video_count;
    }

    public int getTeacher_circle_count() {
        return teacher_circle_count;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getHost_pic_s() {
        return host_pic_s;
    }

    public String getHost_pic_ss() {
        return host_pic_ss;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getBuyer_num() {
        return buyer_num;
    }

    public String getView() {
        return view;
    }

    public String getNew_praise() {
        return new_praise;
    }

    public String getBuy_state() {
        return buy_state;
    }

    public void setBuy_state(String buy_state) {
        this.buy_state = buy_state;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getMaterial() {
        return material;
    }

    public String getTools() {
        return tools;
    }

    public String getMaterial_tools() {
        return material_tools;
    }

    public String getMaterial_price() {
        return material_price;
    }

    public int getIf_sale_material() {
        return if_sale_material;
    }

    public int getMaterial_sale_state() {
        return material_sale_state;
    }

    public String getTbk() {
        return tbk;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getIs_guan() {
        return is_guan;
    }

    public void setIs_guan(int is_guan) {
        this.is_guan = is_guan;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public String getVideo_key() {
        return video_key;
    }

    public List<OtherClassBean> getOther_class() {
        return other_class;
    }

    public List<RecommendToolsBean> getRecommend_tools() {
        return recommend_tools;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShort_url() {
        return short_url;
    }
}
