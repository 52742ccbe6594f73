/*
 * Pairs a header info object with a list of MarketTopicBean entries. MarketProduct uses this one
 * shape for both its group_topic and fair_topic fields, so both sections are read the same way and
 * each field is null until set.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;

import java.util.List;

/**
 * Describe: 原料市场 -- 商品(共用头部) - 活动专辑 - 联合专辑 数据对象
 */

public class MarketComTopic extends BaseSerializableBean{

    private HPBaseInfo baseInfo;
    private List<MarketTopicBean> topic;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<MarketTopicBean> getTopic() {
        return topic;
    }

    public void setTopic(List<MarketTopicBean> topic) {
        this.topic = topic;
    }
}
