/*
 * Holds the points page data for the mine tab as plain fields with getters and setters: icons, the
 * sign-in card, daily tasks, the shop id, a top points block and the points goods. No method does
 * more than read or write its own field, so object fields stay null and shop_id stays 0 until set.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

/**
 * Describe:我的-积分
 */

public class BeanIntegralData {
    /**图标列表*/
    private List<BeanIconData> icon_data;
    /**签到卡片*/
    private BeanIntegralSignIn sign_data;
    /**每日任务*/
    private BeanIntegralDailyTask daily_tasks;
    /**店铺id*/
    private int shop_id;
    /**
     * Holds a BeanIntegralTop, reached through getIntegral and setIntegral; it stays null until
     * set.
     */
    private BeanIntegralTop integral;
    /**积分商品*/
    private List<BeanIntegralItemList> integral_goods;

    public List<BeanIconData> getIcon_data() {
        return icon_data;
    }

    public void setIcon_data(List<BeanIconData> icon_data) {
        this.icon_data = icon_data;
    }

    public BeanIntegralSignIn getSign_data() {
        return sign_data;
    }

    public void setSign_data(BeanIntegralSignIn sign_data) {
        this.sign_data = sign_data;
    }

    public BeanIntegralDailyTask getDaily_tasks() {
        return daily_tasks;
    }

    public void setDaily_tasks(BeanIntegralDailyTask daily_tasks) {
        this.daily_tasks = daily_tasks;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public BeanIntegralTop getIntegral() {
        return integral;
    }

    public void setIntegral(BeanIntegralTop integral) {
        this.integral = integral;
    }

    public List<BeanIntegralItemList> getIntegral_goods() {
        return integral_goods;
    }

    public void setIntegral_goods(List<BeanIntegralItemList> integral_goods) {
        this.integral_goods = integral_goods;
    }
}
