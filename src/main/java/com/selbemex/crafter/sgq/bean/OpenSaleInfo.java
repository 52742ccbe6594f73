/*
 * Response holding a nested DataBean whose price and pic are plain strings, null until filled.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @discription:打开店铺实体类
 */
public class OpenSaleInfo extends BaseSerializableBean {


    public DataBean data;

    public static class DataBean {

        public String price;
        public String pic;


    }
}
