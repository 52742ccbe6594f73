/*
 * Topic section of the product market: an HPBaseInfo header with a list of ProductTopicBean, kept
 * private behind accessors.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class ProductHotTopic extends BaseSerializableBean{
    private HPBaseInfo baseInfo;
    private List<ProductTopicBean> topic;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Returns the list reference itself, so a caller's edits reach this bean.
     */
    public List<ProductTopicBean> getTopic() {
        return topic;
    }

    public void setTopic(List<ProductTopicBean> topic) {
        this.topic = topic;
    }
}
