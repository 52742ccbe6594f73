/*
 * One entry of the info flow: who acted and on whom (from, to and their avatars, names, follow and
 * vip info), the content with pictures, counts and tags, matched goods, and an optional nested
 * InfoAdv. Unlike most beans here it does not extend BaseSerializableBean, and counts such as
 * laud_num and comment_num are Strings that need parsing.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.homepage.bean.vip.VipInfo;
import com.selbemex.crafter.openim.bean.livedetails.MatchingGoodsBean;

import java.util.List;

public class InfoFlowItem {

    public String action;
    public VipInfo vip_info;
    public String dateline;
    public String guan_num;
    public String part;
    public String collect_num;
    public String subject;
    public String avatar;
    public String bg_image;
    public String host_pic;
    public String tag_id;
    public String circle_id;
    public String to_id;
    public String cate_name; //照片内部分类
    public String zhuti_id; //话题id
    public String region;
    public String gender;
    public String val; //题目内容
    public String tag_name; //内容标签
    public String id;
    public String is_daren;
    public String img_count;
    public String laud_num;
    public String guanzhu_status;
    //是否正在显示进度
    public boolean isShowingProgress;
    public boolean alHandleAttent;
    public String comment_num;
    public String if_vip;
    public String to_avatar;
    public String to_name;
    public String to_guanzhu_status;
    public String to_is_daren;
    public String fen_num;
    public VipInfo to_vip_info;

    public String uid;
    public String description;
    public String from_id;
    public String from_name;
    public List<MatchingGoodsBean> goods_info;
    //信息流内部封装
    public InfoAdv info;
    /**
     * pic is a list of Strings here, while InfoAdv keeps pic as a single String.
     */
    public List<String> pic;

    public String message;
}
