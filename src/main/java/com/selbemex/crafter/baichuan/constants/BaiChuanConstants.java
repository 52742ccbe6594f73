/*
 * Static string settings for the Alibaba Baichuan SDK: the app key, the promotion position ID and
 * the order list page URL.
 */
package com.selbemex.crafter.baichuan.constants;

/**
 * Describe: 阿里百川相关常量
 */

public class BaiChuanConstants {

    public final static String APP_KEY = "YOUR_APP_KEY";

    //阿里妈妈创建的推广位
    public final static String PID = "YOUR_PID";

    /**
     * 我的 -- 淘宝订单 链接
     */
    public static final String TB_ORDER_H5 = "https://h5.m.taobao.com/mlapp/olist.html";
}
