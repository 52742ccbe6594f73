/*
 * Holds four order counts as primitive ints with plain accessors. An unset count reads 0, and
 * nothing forbids negative values.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 订单各状态数量
 */
public class BeanOrderNum extends BaseSerializableBean {
    private int daifukuan;  // 待付款
    private int daifahuo;  // 待发货
    private int daishouhuo;  // 待收货
    private int daipingjia;  // 待评价

    public int getDaifukuan() {
        return daifukuan;
    }

    public void setDaifukuan(int daifukuan) {
        this.daifukuan = daifukuan;
    }

    public int getDaifahuo() {
        return daifahuo;
    }

    public void setDaifahuo(int daifahuo) {
        this.daifahuo = daifahuo;
    }

    public int getDaishouhuo() {
        return daishouhuo;
    }

    public void setDaishouhuo(int daishouhuo) {
        this.daishouhuo = daishouhuo;
    }

    public int getDaipingjia() {
        return daipingjia;
    }

    public void setDaipingjia(int daipingjia) {
        this.daipingjia = daipingjia;
    }
}
