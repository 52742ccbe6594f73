/*
 * Stores one image string for a manual part-time item in a single-field bean with a getter and
 * setter, built on BaseSerializableBean.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @包名 com.selbemex.crafter.sgk_shop.bean.parttime
 * @描述 兼职商品详情
 */

public class BeanManualPartTime extends BaseSerializableBean {
    private String manual_part_time_img;

    public String getManual_part_time_img() {
        return manual_part_time_img;
    }

    public void setManual_part_time_img(String manual_part_time_img) {
        this.manual_part_time_img = manual_part_time_img;
    }
}
