/*
 * Public-field bean for one material category: its cate_id, name, icon and cate_pic picture.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 分类
 */

public class MaterialCate extends BaseSerializableBean {
    public String cate_id;
    public String cate_name;
    public String icon;
    public String cate_pic;
}
