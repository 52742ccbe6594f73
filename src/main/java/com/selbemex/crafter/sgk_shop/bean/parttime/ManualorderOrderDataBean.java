/*
 * Holds the item summary for placing a part-time order: title, picture, the chosen sku_name and
 * its sku_price, plus quantity. sku_price is a String and quantity an int, so a line total needs
 * the price parsed first; nothing here computes it.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 兼职下单商品信息
 */
public class ManualorderOrderDataBean extends BaseSerializableBean {
    private String part_time_title;
    private String pic;
    private String sku_name;
    private String sku_price;
    private int quantity;

    public String getPart_time_title() {
        return part_time_title;
    }

    public void setPart_time_title(String part_time_title) {
        this.part_time_title = part_time_title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getSku_price() {
        return sku_price;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
