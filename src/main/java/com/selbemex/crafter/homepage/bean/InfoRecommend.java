/*
 * Wraps a list of FocusItem user cards in a public data field, which stays null until assigned.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 大家都在关注在
 */
public class InfoRecommend extends BaseSerializableBean {

    public List<FocusItem> data;

}
