/*
 * One package with month, price, originalPrice and packagemsg, all strings. Prices must be parsed
 * before comparing or computing a discount, e.g. price "98" and originalPrice "128" save 30. Use a
 * decimal type if prices can carry fractions.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 会员套餐
 */
public class VipPackageBean extends BaseSerializableBean {
    private String month;
    private String price;
    private String originalPrice;
    private String packagemsg;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPackagemsg() {
        return packagemsg;
    }

    public void setPackagemsg(String packagemsg) {
        this.packagemsg = packagemsg;
    }
}
