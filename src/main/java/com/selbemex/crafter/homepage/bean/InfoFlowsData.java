/*
 * Holds the InfoFlowItem list, the String flags if_have_guanzhu and if_have_tag, and a boolean
 * that defaults to false.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class InfoFlowsData extends BaseSerializableBean {

    public List<InfoFlowItem> list;
    public String if_have_guanzhu;
    public String if_have_tag;
    //商品详情是否展示三个区域
    public boolean if_show_goods_details_page;
}
