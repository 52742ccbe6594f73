/*
 * Maps each VIP type to its vip_type string. To find a received string's type, compare it with
 * getValue.
 */
package com.selbemex.crafter.common.constants;

/**
 * 会员类型（用户信息中的 vip_type）
 */
public enum SgkVipType {
    /** 非会员 */
    Normal("0"),
    /** 会员 */
    Vip("1"),
    /** 年费会员 */
    YearVip("2");

    private final String value;

    SgkVipType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
