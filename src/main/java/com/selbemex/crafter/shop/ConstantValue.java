/*
 * Holds shared string constants: a not-logged-in marker and the two entity data type keys.
 */
package com.selbemex.crafter.shop;

/**
 * 功能：常量接口类
 */
public interface ConstantValue {
    /** 未登录情形 */
    String MARK_NO_LOGIN = "未登录";

    //实体数据类型
    interface GoodType{
        String GOODS_PRODUCT = "goods";//货品
        String GOODS_MATERIAL = "material";//材料

    }
}
