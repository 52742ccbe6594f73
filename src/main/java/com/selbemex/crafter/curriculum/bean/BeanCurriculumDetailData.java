/*
 * Read-mostly record for one course's full detail. It holds the teacher, pricing, purchase counts,
 * chat and group ids, images, catalogue, notes, specs and related courses. Almost every scalar is
 * a string, including prices, counts and flags, so screens must compare or parse them as text.
 * Only buy_state and order_id have setters; those are the only values a holder can change in
 * place, and everything else stays as it was filled.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.receive.BeanClassItem;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;
import java.util.List;

/**
 * 课程详情
 */
public class BeanCurriculumDetailData implements java.io.Serializable {

    private String id;
    private String uid;
    private String uname;
    private String face_pic;
    /**
     * vip_info is the only nested single object, typed as VipInfo from the homepage package.
     */
    private VipInfo vip_info;
    private String teacher_cate;
    private String teacher_des;
    private String subject;
    private String content;
    private String host_pic_ss;
    private String share_url;
    /**
     * List of image URLs. A null or empty list given to AdapterCurriculumDetailImges produces zero
     * pages.
     */
    private List<String> pic;
    private String type;
    private String is_free;
    /**
     * Prices are strings, so convert them before comparing price with original_price.
     */
    private String price;
    private String original_price;
    private String allow_coupon;
    private String buyer_num;
    private String buyer_all_num;
    private String class_count;
    private String order_count;
    private String new_praise;
    private String buy_state;
    private String order_id;
    private String group_id;
    private String class_hx_gid;
    private String openIm_id;
    private String if_sale_material;
    private String material_sale_state;
    /**
     * Catalogue entries as plain strings, matching the List<String> that
     * AdapterCurriculumDetailDirectory numbers from 1.
     */
    private List<String> catelog;
    /**
     * Notes form a tree, because each BeanCurriculumDetailInfoItem can hold children of the same
     * type.
     */
    private List<BeanCurriculumDetailInfoItem> allInfoNew;
    private List<BeanCurriculumDetailSpecData> spec_list_new;
    /**
     * Related courses reuse BeanClassItem from the shared bean package.
     */
    private List<BeanClassItem> other_class;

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

    public VipInfo getVip_info() {
        return vip_info;
    }

    public String getTeacher_cate() {
        return teacher_cate;
    }

    public String getTeacher_des() {
        return teacher_des;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getHost_pic_ss() {
        return host_pic_ss;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getAllow_coupon() {
        return allow_coupon;
    }

    public String getBuyer_num() {
        return buyer_num;
    }

    public String getBuyer_all_num() {
        return buyer_all_num;
    }

    public String getClass_count() {
        return class_count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getNew_praise() {
        return new_praise;
    }

    public String getBuy_state() {
        return buy_state;
    }

    /**
     * This is one of only two setters, so buy_state can be changed on a shared instance after it
     * has been filled.
     */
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

    public String getClass_hx_gid() {
        return class_hx_gid;
    }

    public String getOpenIm_id() {
        return openIm_id;
    }

    public String getIf_sale_material() {
        return if_sale_material;
    }

    public String getMaterial_sale_state() {
        return material_sale_state;
    }

    public List<String> getCatelog() {
        return catelog;
    }

    public List<BeanCurriculumDetailInfoItem> getAllInfoNew() {
        return allInfoNew;
    }

    public List<BeanCurriculumDetailSpecData> getSpec_list_new() {
        return spec_list_new;
    }

    public List<BeanClassItem> getOther_class() {
        return other_class;
    }
}
