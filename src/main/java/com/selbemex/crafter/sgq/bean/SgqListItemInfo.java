/*
 * Holds one entry of a square, study or competition listing: author, text, pictures, comments,
 * likes, shopping links, prices, voting state and VIP data, all set and read through plain getters
 * and setters. Nearly every scalar, including counts, prices, times and yes/no flags, is stored as
 * a String, so readers must parse or compare it themselves. The object is serializable through its
 * base class, and toString prints a subset of the fields for logging.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

import java.util.ArrayList;
import java.util.List;

public class SgqListItemInfo extends BaseSerializableBean {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class, since Java would otherwise compute a new id from the class shape.
     */
    private static final long serialVersionUID = -8009302924453703596L;
    /**
     * String forms of yes/no flags such as is_free and sale_status, whose own comments describe
     * them as 1/0. Compare with equals, not ==, because strings read from input are not guaranteed
     * to be these same instances.
     */
    public static final String ZERO_IS_FALSE = "0";
    public static final String ONE_IS_TRUE = "1";

    /**
     * Values the source field can carry. This class never assigns source, since it has a getter
     * but no setter.
     */
    public static final String SOURCE_CIRCLE = "circle";//广场
    public static final String SOURCE_STUDY = "study";//学习
    public static final String SOURCE_COMPETITION = "competition";//比赛

    /**
     * Every scalar field below is a String, even numeric ones. Integer.parseInt(null) or
     * parseInt("") throws NumberFormatException, so check for missing values before doing
     * arithmetic.
     */
    private String id;
    private String uid;// 用户id
    private String uname;
    private String sort;
    /**
     * is_top, is_jingxuan, has_taobao, is_laud and is_collect hold flag strings; nothing here
     * restricts them to ONE_IS_TRUE or ZERO_IS_FALSE.
     */
    private String is_top;
    private String avatar;// 用户图像url
    private String content_type;
    private String subject;
    private String is_jingxuan;
    private String cate_name;
    /**
     * share_pic holds plain strings, separate from pic further down, which holds SgqPicInfo
     * objects; the two lists are never kept in step by this class.
     */
    private List<String> share_pic;
    /**
     * Counts kept as text, e.g. share_comment_count "12" must be parsed to 12 before it can be
     * incremented after a new comment.
     */
    private String share_img_count;
    private String share_comment_count;
    private String share_laud_count;
    private String share_collect_count;
    private String has_taobao;
    private String identity;
    private String share_url;
    private String tb_url;//淘宝联盟链接

    /**
     * These accessors sit above the short_url declaration; Java lets methods use a field declared
     * later in the class body.
     */
    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    private String short_url;//优惠券或返利的短连接
    private String share_type;
    private String share_val;
    private String share_host_pic;
    private String share_title;
    private String share_des;
    private String share_price;
    /**
     * Nested source details, left null until setSgqSourceInfo is called.
     */
    private SgqDetailSourceInfo sgqSourceInfo;
    private String template;// 内容类型
    /**
     * sum, sale_price, price and yh_price are text amounts with no unit or currency stored, so
     * they need decimal parsing before any comparison or subtraction.
     */
    private String sum;// 预估优惠金额
    private String sale_price;// 日常优惠卷金额
    private String sale_status;// 优惠卷是否还有1有0没有
    private String price;// 原价
    private String yh_price;// 优惠价
    private String is_free;// 是否包邮 1 包邮 0不包邮
    private String is_daren;// 是不是达人
    private String mob_h5_url;// 跳转到手机的链接
    private String if_vip;// 判断是否是VIP 1是
    /**
     * Nothing links vip_info to if_vip, so vip_info may be null even when if_vip is "1"; check
     * both.
     */
    private VipInfo vip_info;//vip信息

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getSale_status() {
        return sale_status;
    }

    public void setSale_status(String sale_status) {
        this.sale_status = sale_status;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getIf_vip() {
        return if_vip;
    }

    public void setIf_vip(String if_vip) {
        this.if_vip = if_vip;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYh_price() {
        return yh_price;
    }

    public void setYh_price(String yh_price) {
        this.yh_price = yh_price;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public void setMob_h5_url(String mob_h5_url) {
        this.mob_h5_url = mob_h5_url;
    }


    public String getShare_price() {
        return share_price;
    }

    public void setShare_price(String share_price) {
        this.share_price = share_price;
    }

    public String getShare_val() {
        return share_val;
    }

    public void setShare_val(String share_val) {
        this.share_val = share_val;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_des() {
        return share_des;
    }

    public void setShare_des(String share_des) {
        this.share_des = share_des;
    }

    public String getShare_host_pic() {
        return share_host_pic;
    }

    public void setShare_host_pic(String share_host_pic) {
        this.share_host_pic = share_host_pic;
    }

    /**
     * The list getters return the stored list itself and the setters keep the caller's list, so
     * changes on either side show through to the other.
     */
    public List<String> getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(List<String> share_pic) {
        this.share_pic = share_pic;
    }

    public String getShare_img_count() {
        return share_img_count;
    }

    public void setShare_img_count(String share_img_count) {
        this.share_img_count = share_img_count;
    }

    public String getShare_comment_count() {
        return share_comment_count;
    }

    public void setShare_comment_count(String share_comment_count) {
        this.share_comment_count = share_comment_count;
    }

    public String getShare_laud_count() {
        return share_laud_count;
    }

    public void setShare_laud_count(String share_laud_count) {
        this.share_laud_count = share_laud_count;
    }

    public String getShare_collect_count() {
        return share_collect_count;
    }

    public void setShare_collect_count(String share_collect_count) {
        this.share_collect_count = share_collect_count;
    }

    public SgqDetailSourceInfo getSgqSourceInfo() {
        return sgqSourceInfo;
    }

    public void setSgqSourceInfo(SgqDetailSourceInfo sgqSourceInfo) {
        this.sgqSourceInfo = sgqSourceInfo;
    }

    public String getTb_url() {
        return tb_url;
    }

    public void setTb_url(String tb_url) {
        this.tb_url = tb_url;
    }

    public String getHas_taobao() {
        return has_taobao;
    }

    public void setHas_taobao(String has_taobao) {
        this.has_taobao = has_taobao;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    /**
     * c_id and c_name are a second id/name pair beside cate_id and cate_name; the class keeps both
     * pairs without relating them.
     */
    private String c_id;
    private String c_name;
    /**
     * comment, laud_list and pic are null until set, so callers such as the picture grid must
     * handle null before reading size or items.
     */
    private ArrayList<SgqCommentInfo> comment;
    private ArrayList<SgqUserInfo> laud_list;
    private ArrayList<SgqPicInfo> pic;
    private String add_time;
    private String hand_id;// 手艺id
    private String hand_subject;// 手艺名字
    private String opus_id;// 主题id
    private String votes;// 作品投票数
    private String is_vote;// 1 是投票
    /**
     * The status codes are strings, so a check for voting in progress compares against "4" (or "7"
     * for the virtual case) with equals.
     */
    private String event_status;// 是否需要显示投票，// 3是已投；4是投票进行中；5是投票结束；6，虚拟投票没开始；7.虚拟投票进行中；8，虚拟投票结束；
    /**
     * If this holds a number, parse it before sorting, because plain string order places "9" after
     * "10".
     */
    private String collect_time;// 用于处理排序的时间

    private String jingxuan_time;
    private String cate_id;
    private String item_id;
    private String comment_id;
    private String comment_num;
    private String laud_num;
    private String is_laud;
    private String is_collect;

    /**
     * The intended values are the SOURCE_ constants above, compared with equals.
     */
    private String source;// 类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIs_jingxuan() {
        return is_jingxuan;
    }

    public void setIs_jingxuan(String is_jingxuan) {
        this.is_jingxuan = is_jingxuan;
    }

    public String getJingxuan_time() {
        return jingxuan_time;
    }

    public void setJingxuan_time(String jingxuan_time) {
        this.jingxuan_time = jingxuan_time;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getLaud_num() {
        return laud_num;
    }

    public void setLaud_num(String laud_num) {
        this.laud_num = laud_num;
    }

    public String getIs_laud() {
        return is_laud;
    }

    public void setIs_laud(String is_laud) {
        this.is_laud = is_laud;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public ArrayList<SgqCommentInfo> getComment() {
        return comment;
    }

    public void setComment(ArrayList<SgqCommentInfo> comment) {
        this.comment = comment;
    }

    public ArrayList<SgqPicInfo> getPic() {
        return pic;
    }

    public void setPic(ArrayList<SgqPicInfo> pic) {
        this.pic = pic;
    }

    public ArrayList<SgqUserInfo> getLaud_list() {
        return laud_list;
    }

    public void setLaud_list(ArrayList<SgqUserInfo> laud_list) {
        this.laud_list = laud_list;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getHand_subject() {
        return hand_subject;
    }

    public void setHand_subject(String hand_subject) {
        this.hand_subject = hand_subject;
    }

    public String getOpus_id() {
        return opus_id;
    }

    public void setOpus_id(String opus_id) {
        this.opus_id = opus_id;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(String is_vote) {
        this.is_vote = is_vote;
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    /**
     * Returns null unless something writes the field without a setter, because this class has no
     * way to set source.
     */
    public String getSource() {
        return source;
    }

    /**
     * Prints only part of the fields, skipping the share_ details, prices, links and VIP data.
     * Lists appear through their own toString, which lists each element, and unset fields print as
     * null.
     */
    @Override
    public String toString() {
        return "SgqListItemInfo [id=" + id + ", uid=" + uid + ", uname="
                + uname + ", avatar=" + avatar + ", content_type="
                + content_type + ", subject=" + subject + ", is_jingxuan="
                + is_jingxuan + ", is_top=" + is_top + ", jingxuan_time="
                + jingxuan_time + ", cate_id=" + cate_id + ", laud_num="
                + laud_num + ", is_laud=" + is_laud
                + ", is_collect=" + is_collect + ", comment_num=" + comment_num
                + ", add_time=" + add_time + ", comment_id=" + comment_id
                + ", item_id=" + item_id + ", source=" + source
                + ", cate_name=" + cate_name + ", comment=" + comment
                + ", pic=" + pic + ", laud_list=" + laud_list
                + ", c_id=" + c_id + ", c_name=" + c_name + ", hand_id="
                + hand_id + ", hand_subject=" + hand_subject + ", opus_id="
                + opus_id + ", votes=" + votes + ", is_vote=" + is_vote
                + ", event_status=" + event_status + ", collect_time="
                + collect_time + ", is_daren=" + is_daren
                + ", sort=" + sort + ", share_url=" + share_url
                + "]";
    }

}
