/*
 * Holds one goods item as an int id, which reads 0 if never set, and a picture string.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 福利中心店铺的商品
 */
public class BeanGoods extends BaseSerializableBean {
    private int id;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
