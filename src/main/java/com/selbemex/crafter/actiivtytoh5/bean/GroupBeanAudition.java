/*
 * Holds the 体验团 entry as public fields on a BaseSerializableBean, read and written directly with
 * no accessors.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 体验团
 */
public class GroupBeanAudition extends BaseSerializableBean {
    public String group_id;// 如果是体验团该字段返回的是 shop_group_management 表的 id
    public String group_name;// 拉团名称，如果是定制化商品则返回商品基础信息的name值
    public String group_price;
    public String use_coupon;
    public String join_group_status;// 0可加入或定制化团已满(使用user_apply_status字段判断是否可加入)，1老用户免费加入，2代金券专区不可使用，3温馨提示、4非会员不可加入', 多个数字用|线隔开
    public String group_type;
    /**
     * sgk_group_id is kept apart from group_id, which the existing note ties to a different table.
     */
    public String sgk_group_id;
    public String button_text;// 申请加入
}
