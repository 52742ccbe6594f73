/*
 * Holds one course-detail record. Data moves in and out only through plain accessors, except for a
 * few public fields. Most text fields start as "", so getters return empty text rather than null
 * until a setter stores something else. The category, link and thumbnail strings, the nested beans
 * and every list start as null. Yes/no flags arrive as strings and one private helper turns them
 * into booleans, accepting only "1". The view, collect and laud counters are clamped to zero or
 * above on every set.
 */
package com.selbemex.crafter.bean.receive;

import android.text.TextUtils;

import com.selbemex.crafter.baichuan.beans.BeanMaybeLike;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

import java.util.List;

public class BeanCourseDetailData extends BaseSerializableBean {
	private Advertising advertising;
	private VipInfo vip_info;
	private List<BeanCourseDetailOpus> opus;// 成品列表
	/**
	 * Starts as "", so an unset value reads as empty text. None of the String setters guard
	 * against null, so a setter can still store it.
	 */
	private String hand_daren = "";
	private String hand_id = "";
	private String user_id = "";
	private String subject = "";
	private String add_time = "";
	private String host_pic = "";// 主图
	private String host_pic_m = "";// 主图(M)
	private String user_name = "";
	private String face_pic = "";
	/**
	 * These counters default to 0. Their setters replace any negative input with 0, so a value
	 * read back is never negative, but nothing caps the upper end.
	 */
	private int view = 0;
	private int collect = 0;
	private int laud = 0;
	/**
	 * Unlike the three int counters, comment_num and opus_num are strings. They are stored exactly
	 * as given, with no range check or numeric parsing.
	 */
	private String comment_num = "";
	private String summary = "";
	/**
	 * isPraise and isCollect read these flag strings. Only "1" counts as true, so "", null, "0" or
	 * "true" all read as false.
	 */
	private String is_laud = "";
	private String is_collect = "";
	private String level = "";
	private String scroes = "";
	private String price_material = "";// 物料售价
	private String price_pro = "";// 成品售价
	/**
	 * isSaleMaterial and isSalePro read these with the same rule: only the exact string "1"
	 * returns true.
	 */
	private String is_sale_material = "";// 物料在售
	private String is_sale_pro = "";// 成品在售
	private String opus_num = "";// 成品数量
	private String difficulty = "";
	private String made_time = "";
	private String tips = "";
	/**
	 * tools and material hold the same element type and are told apart only by which field and
	 * accessor is used. Like every list here, they are null until set, so callers must handle null
	 * as well as an empty list.
	 */
	private List<BeanCourseDetailTools> tools;
	private List<BeanCourseDetailTools> material;
	private List<BeanCourseDetailStep> step;
	private List<BeanCourseDetailComment> comment_list;
	private BeanCourseDetailCates gcates;
	/**
	 * Kept as a raw int with no boolean helper, unlike the string flags, so callers decide which
	 * values mean true.
	 */
	private int is_guan;// 是否关注
	private List<MarketItemInfo> maybe_like;//你可能喜欢-老的
	private List<BeanMaybeLike> maybe_new_like;//新的你可能喜欢
	/**
	 * These category and link strings have no initializer. They stay null, not "", until a setter
	 * runs, so reads need a null-tolerant check such as TextUtils.isEmpty rather than a direct
	 * length call.
	 */
	private String cate_pic;
	private String cate_name;
	private String cate_id;
	private String share_url;
	private String tb_url;
	private int is_maybe_like;

    /**
     * Also null by default, unlike the empty-string fields near the top.
     */
    private String host_pic_s; //：课程详情-课程主图缩略图
    private String host_pic_ss; //：课程详情-课程主图缩略图
    private String short_url; //：课程详情-短链接地址
    /**
     * These public fields have no accessors, except new_comment_is_more. That field is reachable
     * both directly and through its getter and setter, and both paths touch the same storage.
     */
    public List<BeanComment> new_comment_list; //新评论
    public int new_comment_is_more;//新评论是否更多
    public String new_comment_num;//课程新的评论数

    public String getHost_pic_s() {
        return host_pic_s;
    }

    public void setHost_pic_s(String host_pic_s) {
        this.host_pic_s = host_pic_s;
    }

    public String getHost_pic_ss() {
        return host_pic_ss;
    }

    public void setHost_pic_ss(String host_pic_ss) {
        this.host_pic_ss = host_pic_ss;
    }

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public int getNew_comment_is_more() {
        return new_comment_is_more;
    }

    public void setNew_comment_is_more(int new_comment_is_more) {
        this.new_comment_is_more = new_comment_is_more;
    }

    public Advertising getAdvertising() {
		return advertising;
	}

	public List<BeanMaybeLike> getMaybe_new_like() {
		return maybe_new_like;
	}

	public void setMaybe_new_like(List<BeanMaybeLike> maybe_new_like) {
		this.maybe_new_like = maybe_new_like;
	}

	public void setAdvertising(Advertising advertising) {
		this.advertising = advertising;
	}

	public VipInfo getVip_info() {
		return vip_info;
	}

	public void setVip_info(VipInfo vip_info) {
		this.vip_info = vip_info;
	}

	public List<BeanCourseDetailOpus> getOpus() {
		return opus;
	}

	public void setOpus(List<BeanCourseDetailOpus> opus) {
		this.opus = opus;
	}

	public int getIs_guan() {
		return is_guan;
	}

	public void setIs_guan(int is_guan) {
		this.is_guan = is_guan;
	}

	public String getOpus_num() {
		return opus_num;
	}

	public void setOpus_num(String opus_num) {
		this.opus_num = opus_num;
	}

	public String getHost_pic_m() {
		return host_pic_m;
	}

	public void setHost_pic_m(String host_pic_m) {
		this.host_pic_m = host_pic_m;
	}

	public String getPrice_material() {
		return price_material;
	}

	public void setPrice_material(String price_material) {
		this.price_material = price_material;
	}

	public String getPrice_pro() {
		return price_pro;
	}

	public void setPrice_pro(String price_pro) {
		this.price_pro = price_pro;
	}

	public String getIs_sale_material() {
		return is_sale_material;
	}

	public void setIs_sale_material(String is_sale_material) {
		this.is_sale_material = is_sale_material;
	}

	public String getIs_sale_pro() {
		return is_sale_pro;
	}

	public void setIs_sale_pro(String is_sale_pro) {
		this.is_sale_pro = is_sale_pro;
	}

	public String getHand_daren() {
		return hand_daren;
	}

	public void setHand_daren(String hand_daren) {
		this.hand_daren = hand_daren;
	}

	public String getHand_id() {
		return hand_id;
	}

	public void setHand_id(String hand_id) {
		this.hand_id = hand_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getHost_pic() {
		return host_pic;
	}

	public void setHost_pic(String host_pic) {
		this.host_pic = host_pic;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getFace_pic() {
		return face_pic;
	}

	public void setFace_pic(String face_pic) {
		this.face_pic = face_pic;
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		// For example, setView(-5) stores 0 and setView(12) stores 12. setCollect and setLaud
		// apply the same clamp.
		this.view = view < 0 ? 0 : view;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect < 0 ? 0 : collect;
	}

	public int getLaud() {
		return laud;
	}

	public void setLaud(int laud) {
		this.laud = laud < 0 ? 0 : laud;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getIs_laud() {
		return is_laud;
	}

	public void setIs_laud(String is_laud) {
		this.is_laud = is_laud;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getScroes() {
		return scroes;
	}

	public void setScroes(String scroes) {
		this.scroes = scroes;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getMade_time() {
		return made_time;
	}

	public void setMade_time(String made_time) {
		this.made_time = made_time;
	}

	public List<BeanCourseDetailComment> getComment_list() {
		return comment_list;
	}

	public void setComment_list(List<BeanCourseDetailComment> comment_list) {
		this.comment_list = comment_list;
	}

	public List<BeanCourseDetailTools> getTools() {
		return tools;
	}

	public void setTools(List<BeanCourseDetailTools> tools) {
		this.tools = tools;
	}

	public List<BeanCourseDetailTools> getMaterial() {
		return material;
	}

	public void setMaterial(List<BeanCourseDetailTools> material) {
		this.material = material;
	}

	public List<BeanCourseDetailStep> getStep() {
		return step;
	}

	public void setStep(List<BeanCourseDetailStep> step) {
		this.step = step;
	}

	public BeanCourseDetailCates getGcates() {
		return gcates;
	}

	public void setGcates(BeanCourseDetailCates gcates) {
		this.gcates = gcates;
	}

	public boolean hasTips() {
		// TextUtils.isEmpty is true for null or a zero-length string, so tips holding only spaces
		// still count as present.
		return !TextUtils.isEmpty(tips);
	}

	public boolean isCollect() {
		return getBooleanValue(is_collect);
	}

	public boolean isPraise() {
		return getBooleanValue(is_laud);
	}
	
	public boolean isSaleMaterial() {
		return getBooleanValue(is_sale_material);
	}
	
	public boolean isSalePro() {
		return getBooleanValue(is_sale_pro);
	}
	
	private boolean getBooleanValue(String value){
		// The literal is the receiver, so a null flag yields false instead of a
		// NullPointerException. The match is exact, so " 1" or "01" also give false.
		return "1".equals(value);
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getCate_pic() {
		return cate_pic;
	}

	public void setCate_pic(String cate_pic) {
		this.cate_pic = cate_pic;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public List<MarketItemInfo> getMaybe_like() {
		return maybe_like;
	}

	public void setMaybe_like(List<MarketItemInfo> maybe_like) {
		this.maybe_like = maybe_like;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getTb_url() {
		return tb_url;
	}

	public void setTb_url(String tb_url) {
		this.tb_url = tb_url;
	}

	public int getIs_maybe_like() {
		// Returned as stored. It is 0 until set, because int fields default to 0.
		return is_maybe_like;
	}

	public void setIs_maybe_like(int is_maybe_like) {
		this.is_maybe_like = is_maybe_like;
	}

}
