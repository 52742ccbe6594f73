/*
 * Holds one user's profile as a flat set of mostly string fields, each reached through a getter
 * and setter that store and return the value unchanged, with no checks or conversion. Nested beans
 * carry the VIP and sign-in parts, and two lists of SgqCateInfo items carry circle entries, so one
 * instance can be passed around or serialized as a unit. Counts, levels and scores are kept as
 * text, so any code that does arithmetic on them has to parse them first and cope with null or
 * non-numeric values.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户资料，用于接收从服务器获取的用户信息
 */
public class UserInfoBeanData implements Serializable {
    /**
     * Fixed at 1 so Java serialization treats instances written and read by builds that keep this
     * value as compatible; changing it makes serialized forms written with the old value fail to
     * load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public date string in year-month-day form; birthday below is a free string that is never
     * checked here, so code comparing it with this constant must use the same text form.
     */
    public static final String DATE_DEF="1990-01-01";
    /**
     * Every field starts as null (count as 0) until a setter fills it, so readers must handle the
     * absent case for each one.
     */
    private String uid;
    private String uname;
    private String phone_mob;
    private String avatar;
    private String desc;
    private String gender;
    private String email;
    private String region;
    private String hand_teacher;//是否为手工导师
    private String hand_daren;//是否为手工达人
    private String level;//等级
    /**
     * Numeric in meaning but text in type, like level and next_level_score:
     * Integer.parseInt("120") gives 120, but parsing null or "" throws NumberFormatException, so
     * parse with a fallback.
     */
    private String score;
    private String next_level_score;//下等级多少分
    private String msg_set_status;//用户消息设置状态
    private String business;
    private String fen;// 粉丝数
    private String guan;// 关注数
    private String background;
    private String guan_status;//是否关注对方
    private String dynamicCount;//动态数量
    private String openIm_password;//IM账号密码
    private String openIm_id;//IM账号Id
    /**
     * The yes/no markers here and in hand_teacher and hand_daren are strings rather than booleans,
     * and this class does not define which values mean yes, so compare against the values the
     * sender uses, exactly.
     */
    private String is_circle_seller;//是否是商圈版店家
    private String is_guanfang_manager;//是否是工作人员
    private String circle_sale_end_time;
    private String is_shop_keeper;//是不是掌柜
    private String im_id;
    private String im_token;
    private String comment;
    private String replay;
    private String at;
    private String pm;
    private String circle;
    /**
     * The only primitive field, so when never set it reads as 0 rather than null, and that 0
     * cannot be told apart from a real count of zero.
     */
    private long count;

    private String tb_url;
    private String opentype;
    private String url;
    /**
     * Java serialization of an instance succeeds only if vip_info, sign_info and every element of
     * the two lists are serializable as well; a non-null object that is not makes writeObject
     * throw NotSerializableException.
     */
    private BeanVipInfo vip_info;
    private BeanSignInInfo sign_info;

    /**
     * Both lists may be null, empty or hold duplicates, since the setters take whatever they are
     * given.
     */
    private ArrayList<SgqCateInfo> inCircle;
    private ArrayList<SgqCateInfo> unCircle;
    private String birthday;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public BeanVipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(BeanVipInfo vip_info) {
        this.vip_info = vip_info;
    }

    public BeanSignInInfo getSign_info() {
        return sign_info;
    }

    public void setSign_info(BeanSignInInfo sign_info) {
        this.sign_info = sign_info;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getIs_guanfang_manager() {
        return is_guanfang_manager;
    }

    public void setIs_guanfang_manager(String is_guanfang_manager) {
        this.is_guanfang_manager = is_guanfang_manager;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's data; the same holds for getUnCircle and for the lists passed to both setters,
     * which are kept by reference.
     */
    public ArrayList<SgqCateInfo> getInCircle() {
        return inCircle;
    }

    public void setInCircle(ArrayList<SgqCateInfo> inCircle) {
        this.inCircle = inCircle;
    }

    public ArrayList<SgqCateInfo> getUnCircle() {
        return unCircle;
    }

    public void setUnCircle(ArrayList<SgqCateInfo> unCircle) {
        this.unCircle = unCircle;
    }

    public String getIs_circle_seller() {
        return is_circle_seller;
    }

    public void setIs_circle_seller(String is_circle_seller) {
        this.is_circle_seller = is_circle_seller;
    }

    public String getCircle_sale_end_time() {
        return circle_sale_end_time;
    }

    public void setCircle_sale_end_time(String circle_sale_end_time) {
        this.circle_sale_end_time = circle_sale_end_time;
    }

    public String getIs_shop_keeper() {
        return is_shop_keeper;
    }

    public void setIs_shop_keeper(String is_shop_keeper) {
        this.is_shop_keeper = is_shop_keeper;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getHand_teacher() {
        return hand_teacher;
    }

    public void setHand_teacher(String hand_teacher) {
        this.hand_teacher = hand_teacher;
    }

    public String getHand_daren() {
        return hand_daren;
    }

    public void setHand_daren(String hand_daren) {
        this.hand_daren = hand_daren;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getNext_level_score() {
        return next_level_score;
    }

    public void setNext_level_score(String next_level_score) {
        this.next_level_score = next_level_score;
    }

    public String getMsg_set_status() {
        return msg_set_status;
    }

    public void setMsg_set_status(String msg_set_status) {
        this.msg_set_status = msg_set_status;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }

    public String getGuan() {
        return guan;
    }

    public void setGuan(String guan) {
        this.guan = guan;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getGuan_status() {
        return guan_status;
    }

    public void setGuan_status(String guan_status) {
        this.guan_status = guan_status;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getOpenIm_password() {
        return openIm_password;
    }

    public void setOpenIm_password(String openIm_password) {
        this.openIm_password = openIm_password;
    }

    public String getOpenIm_id() {
        return openIm_id;
    }

    public void setOpenIm_id(String openIm_id) {
        this.openIm_id = openIm_id;
    }

    public String getTb_url() {
        return tb_url;
    }

    public void setTb_url(String tb_url) {
        this.tb_url = tb_url;
    }
}
