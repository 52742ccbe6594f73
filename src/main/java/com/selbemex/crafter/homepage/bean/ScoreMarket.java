/*
 * Holds a nested static DataBean whose only field is a url String.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 积分商城
 */
public class ScoreMarket extends BaseSerializableBean {

    public DataBean data;

    public static class DataBean {

        public String url;
    }
}
