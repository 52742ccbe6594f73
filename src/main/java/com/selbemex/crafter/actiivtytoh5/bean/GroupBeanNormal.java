package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 普通团
 */
public class GroupBeanNormal extends BaseSerializableBean {
    public String group_name;
    public String group_price;
    public String use_coupon;
    /**
     * A string that can hold several codes joined by '|', so split it before comparing single
     * codes.
     */
    public String join_group_status;// 0可加入, 1老用户免费加入; 2代金券专区商品不可使用代金券 ;3温馨提示:定制化商品购买后无法退货，请您尽款项;4非本平台会员的作者不可加入; 5非代金券商品无需使用代金券多个数字用‘|’隔开
    public String group_type;
    /**
     * Gates joining separately from join_group_status; both fields must be checked.
     */
    public String user_apply_status;// 0(默认):开放申请, 1:已加入或待审核状态' 该字段为1时禁止加入
    public String button_text;// 申请加入
}
