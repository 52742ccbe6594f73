/*
 * One first-level product category: id, name, icon and category picture, all Strings.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class ProductCate extends BaseSerializableBean {
    //一级分类
    public String cate_id;
    public String cate_name;
    public String icon;
    public String cate_pic;
}
