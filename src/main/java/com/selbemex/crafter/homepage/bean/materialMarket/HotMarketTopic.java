/*
 * Pairs an HPBaseInfo section header with the MarketTopicBean entries of the material market's hot
 * topic block. Both MaterialMarket and MaterialChildData reference this type.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;

import java.util.List;

/**
 * 热门话题
 */

public class HotMarketTopic extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    /**
     * The getter returns this list itself, so any change a caller makes shows up in this bean.
     */
    private List<MarketTopicBean> topicList;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<MarketTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<MarketTopicBean> topicList) {
        this.topicList = topicList;
    }
}
