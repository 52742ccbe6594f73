/*
 * Holds one group-buying entry for a purchase detail screen: status texts, share data, the member
 * list, prices, counts and a status code. Each private field has a getter and setter pair that
 * only stores or returns the value, so nothing here checks ranges or ties fields together; for
 * example group_differ_people_num is kept as sent, not computed from group_people_num and the size
 * of users. Prices stay Strings, so no rounding happens in this class.
 */
package com.selbemex.crafter.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

import java.util.List;

/**
 * 类说明：购买详情拼团列表实体
 */

public class BeanGroupBooking extends BeanBaseSerializable {

    /**
     * 拼团状态信息
     */
    private String pt_status_info;
    /**
     * 拼团状态提示
     */
    private String pt_status_tips;
    /**
     * 分享
     */
    private BeanGroupBookingShare share;
    /**
     * 用户拼团信息
     */
    private List<BeanGroupBookingMember> users;

    /**
     * 拼单链接
     */
    private String group_url;
    /**
     * 拼单编号
     */
    private long group_id;
    /**
     * 商品图片
     */
    private String pic;
    /**
     * 拼团价格
     */
    private String pintuan_price;
    /**
     * 商品单价
     */
    private String price;
    /**
     * 拼团商品名称
     */
    private String group_name;
    /**
     * 显示文案
     */
    private String pintuan_tips;
    /**
     * 发起拼团用户名
     */
    private String uname;
    /**
     * 此拼团人数
     */
    private int group_people_num;
    /**
     * 差多少人拼团
     */
    private int group_differ_people_num;
    /**
     * 结束时间
     */
    private int end_time;
    /**
     * 按钮文案
     */
    private String button_text;
    //0：进行中 1：拼团失败或拼团超时 2：拼团成功 3：已发货 4拼单中，由本人发起拼团
    private int group_detail_status;

    public String getPt_status_info() {
        return pt_status_info;
    }

    public void setPt_status_info(String pt_status_info) {
        this.pt_status_info = pt_status_info;
    }

    public String getPt_status_tips() {
        return pt_status_tips;
    }

    public void setPt_status_tips(String pt_status_tips) {
        this.pt_status_tips = pt_status_tips;
    }

    public BeanGroupBookingShare getShare() {
        return share;
    }

    public void setShare(BeanGroupBookingShare share) {
        this.share = share;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean; it is null
     * until set.
     */
    public List<BeanGroupBookingMember> getUsers() {
        return users;
    }

    public void setUsers(List<BeanGroupBookingMember> users) {
        this.users = users;
    }

    public String getGroup_url() {
        return group_url;
    }

    public void setGroup_url(String group_url) {
        this.group_url = group_url;
    }

    /**
     * The id is a long, so ids above the int limit of 2147483647 keep their value.
     */
    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * pintuan_price and price are separate strings; no difference between them is computed here.
     */
    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getPintuan_tips() {
        return pintuan_tips;
    }

    public void setPintuan_tips(String pintuan_tips) {
        this.pintuan_tips = pintuan_tips;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getGroup_people_num() {
        return group_people_num;
    }

    public void setGroup_people_num(int group_people_num) {
        this.group_people_num = group_people_num;
    }

    public int getGroup_differ_people_num() {
        return group_differ_people_num;
    }

    public void setGroup_differ_people_num(int group_differ_people_num) {
        this.group_differ_people_num = group_differ_people_num;
    }

    /**
     * end_time is returned as stored, with no conversion; this class fixes no unit for it.
     */
    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    /**
     * No check limits the value to the documented codes; any int passes through unchanged.
     */
    public int getGroup_detail_status() {
        return group_detail_status;
    }

    public void setGroup_detail_status(int group_detail_status) {
        this.group_detail_status = group_detail_status;
    }
}
