package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Describe:优惠券我的
 */
public class CouponItem extends BaseSerializableBean {
    /**
     * Amounts, flags and timestamps are all held as strings, even where the sample values in the
     * comments are numbers.
     */
    public String preferential_content;//限时满减

    // "coupon_tag": "商家优惠券/平台优惠券",
    public String coupon_tag;
    //"discount": "10",
    public String discount;
//    "discounts": "",
    public String discounts;
//    "price": "20"=== 同reduce_price
    public String price;
//    "coupon_flag_type": "10",
    public String coupon_flag_type;
//    "use_group_type": 2,
    public String use_group_type;
//    "enable_status": 1,
    public String enable_status;
//    "coupon_type": 2,
    public String coupon_type;
//    "will_expire": 0,
    public String will_expire;
//    "end_time": 1592898335,
    public String end_time;

    //    "coupon_id": 91559,
    public String coupon_id;
    //    "_id": "",
    public String _id;
    //    "topic_url": "",
    public String topic_url;
    //    "shop_id": 0,
    public int shop_id;
//    "profile": "商品适用各类购物场景~~",
    public String profile;
//    "podpis": "10 享受券内商品",
    public String podpis;
//    "coupon_name": "3Q必选",
    public String coupon_name;
//    "coupon_flag_text": "商家优惠券",
    public String coupon_flag_text;
//      "full_price": "",
    public String full_price;
//    "reduce_price": "10", == price
    public String reduce_price;
//      "satisfy_data": "满12香云纱服饰可用,券内类目商品满99可用",
    public String satisfy_data;
//    "deduction_data": "商品适用各类购物场景~~(注：由于本券由商家发放，平台强制收取费用，将于订单提交成功后，自动在按照规则退还到您的账户，无需您特殊操作)",
    public String deduction_data;
//    "caps_data": "免特殊费用，使用条件符合即可直接使用，使用一张无金额限制",
    public String caps_data;
//    "discount_data": "1",
    public String discount_data;

    /**
     * Local UI state for whether the coupon details are shown; it is not expected from the server
     * and starts collapsed.
     */
    public boolean expand = false;

    // 群聊福利券列表用：有效期文字、领取状态、是否选中
    public String date_text;
    public int coupon_status;
    public Boolean isSelect;
}
