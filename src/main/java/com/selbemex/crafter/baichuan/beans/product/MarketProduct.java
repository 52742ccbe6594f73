/*
 * Gathers everything shown under one product tab: a category list, two DailyNewGoods sections, two
 * MarketComTopic sections and two advertising lists. Each field is independent and is stored and
 * returned by reference through its own accessor pair. Any section that was never set stays null,
 * so callers must check each one before use.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;

import java.util.List;

/**
 * Describe: 原料市场 -- 商品数据对象
 * 包括每日新货，活动专题，联合专辑（即团购），大促活动, 分类
 */

public class MarketProduct extends BaseSerializableBean {

    /**
     * Same MaterialCate element type that MarketCateBase and MarketTabCate carry in their data
     * field.
     */
    private List<MaterialCate> cateList;

    public List<MaterialCate> getCateList() {
        return cateList;
    }

    public void setCateList(List<MaterialCate> cateList) {
        this.cateList = cateList;
    }

    /**
     * 每日新货
     */
    private DailyNewGoods home_page_goods;

    public DailyNewGoods getHome_page_goods() {
        return home_page_goods;
    }

    public void setHome_page_goods(DailyNewGoods home_page_goods) {
        this.home_page_goods = home_page_goods;
    }

    /**
     * 广告
     */
    private List<Advertising> advertising;

    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<Advertising> advertising) {
        this.advertising = advertising;
    }

    /**
     * 联合专辑
     */
    private MarketComTopic group_topic;
    public MarketComTopic getGroup_topic() {
        return group_topic;
    }
    public void setGroup_topic(MarketComTopic group_topic) {
        this.group_topic = group_topic;
    }

    /**
     * 大促
     */
    private MarketComTopic fair_topic;

    public MarketComTopic getFair_topic() {
        return fair_topic;
    }

    public void setFair_topic(MarketComTopic fair_topic) {
        this.fair_topic = fair_topic;
    }

    /**
     * 中部，广告
     */
    private List<Advertising> center_advertising;

    /**
     * Ads for the middle of the page, held apart from the advertising list above, so the two are
     * set and read separately.
     */
    public List<Advertising> getCenter_advertising() {
        return center_advertising;
    }

    public void setCenter_advertising(List<Advertising> center_advertising) {
        this.center_advertising = center_advertising;
    }

    /**
     * A second DailyNewGoods section, separate from home_page_goods; the two share a type but hold
     * independent values.
     */
    private DailyNewGoods tips_selected;

    public DailyNewGoods getTips_selected() {
        return tips_selected;
    }

    public void setTips_selected(DailyNewGoods tips_selected) {
        this.tips_selected = tips_selected;
    }
}
