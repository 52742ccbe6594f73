/*
 * Parameter carrier for opening a column detail target: it holds the URL, ids, status codes and
 * order fields that different targets need, with a getter and setter for each. No method reads a
 * field other than its own, so setting one field never changes another, and nothing validates the
 * codes held in the String fields. Every String field is null until set and the two int ids are 0.
 */
package com.selbemex.crafter.bean;

/**
 * 栏目详情所用实体类
 */
public class Detail extends BaseSerializableBean {
    /**
     * 网页H5地址链接
     */
    private String url;
    /**
     * 是否高端会员 （0：是，1：否）
     */
    private String if_vip;
    /**
     * 直播ID
     */
    private String circle_id;
    /**
     * 课程ID
     */
    private String course_id;
    /**
     *活动链接
     **/
    private String active_link;
    /**
     *活动点评内容
     **/
    private String c_content;
    /**
     * 活动状态 （赴约 关注）
     */
    private String event_status;
    /**
     * 活动ID
     */
    private String event_id;
    /**
     * 赴约直播看他ID
     */
    private String open_id;
    /**
     * 商品ID
     */
    private int store_id;
    /**
     * 商城商品ID
     */
    private int good_id;
    /**
     * 打赏金额
     */
    private String tag_name;
    /**
     *  打赏ID
     */
    private String tag_id;
    /**
     * 快递信息
     */
    private String hand_id;
    /**
     * H5跳转
     */
    private String template;
    /**
     * 标签名字
     */
    private String label_name;
    /**
     * 标签跳转
     */
    private String link_info;
    /**
     * 订单起始
     */
    private String refund_sn;
    /**
     * 来自商品详情
     */
    private String come_from;
    /**
     * 课程退款状态 0 等待 ,2 结束
     */
    private String status_code;

    /**
     * These accessors sit above the order_type declaration; Java binds them to that field
     * regardless of order, so moving either changes nothing.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    /**
     * 判断是否是拼购订单
     */
    private String order_type;
    /**
     * 订单sn
     */
    private String order_sn;
    /**
     * 拼购信息
     */
    private String pt_id;
    /**
     * 用户信息
     */
    private String user_id;

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getPt_id() {
        return pt_id;
    }

    public void setPt_id(String pt_id) {
        this.pt_id = pt_id;
    }

    public String getCome_from() {
        return come_from;
    }

    public void setCome_from(String come_from) {
        this.come_from = come_from;
    }

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    /**
     * status_code is kept as a String, so a code of 0 arrives as "0", not as a number.
     */
    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    /**
     * order_sn and refund_sn are separate strings; nothing here copies one into the other.
     */
    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * tag_id is held as a String, so leading zeros in it survive.
     */
    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    /**
     * good_id is an int, so an unset id reads as 0 and cannot be told from an id that is really 0.
     */
    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
        this.good_id = good_id;
    }



    /**
     * store_id follows the same int rule: 0 stands for both unset and zero.
     */
    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    /**
     * open_id is stored separately from user_id; nothing here links the two.
     */
    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    /**
     * event_id and event_status are independent fields; setting one does not reset the other.
     */
    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public String getActive_link() {
        return active_link;
    }

    public void setActive_link(String active_link) {
        this.active_link = active_link;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    /**
     * if_vip is text, so tests must compare strings such as "0"; a numeric comparison would need
     * parsing first.
     */
    public String getIf_vip() {
        return if_vip;
    }

    public void setIf_vip(String if_vip) {
        this.if_vip = if_vip;
    }

    /**
     * url is stored as given, with no check that it is absolute or non-empty.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getLink_info() {
        return link_info;
    }

    public void setLink_info(String link_info) {
        this.link_info = link_info;
    }


}
