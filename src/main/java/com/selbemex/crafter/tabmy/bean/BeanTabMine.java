/*
 * Holds a response whose payload sits in one DataBean, which groups counts with VIP, badge,
 * order-number and score objects; Gson annotations map snake_case keys onto camelCase fields.
 */
package com.selbemex.crafter.tabmy.bean;

import com.google.gson.annotations.SerializedName;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.sgk_shop.bean.BeanOrderNum;

public class BeanTabMine extends BaseSerializableBean {

    /**
     * Null until set or filled in, so callers must check it before using the DataBean accessors.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Gson reads this field from the key cart_num; renaming the Java field is harmless, but
         * changing the string breaks the mapping.
         */
        @SerializedName("cart_num")
        private int cartNum;
        /**
         * Without annotations, vip, badge and score are matched by their field names, so renaming
         * them changes which keys Gson reads.
         */
        private BeanVipInfo vip;
        private BadgeItem badge;
        @SerializedName("order_nums")
        private BeanOrderNum orderNums;
        /**
         * Ints default to 0 when the key is missing, so a zero count and an absent count look the
         * same here.
         */
        @SerializedName("coupon_num")
        private int couponNum;
        private ScoreBean score;

        public ScoreBean getScore() {
            return score;
        }

        public void setScore(ScoreBean score) {
            this.score = score;
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        public BeanVipInfo getVip() {
            return vip;
        }

        public void setVip(BeanVipInfo vip) {
            this.vip = vip;
        }

        public BadgeItem getBadge() {
            return badge;
        }

        public void setBadge(BadgeItem badge) {
            this.badge = badge;
        }

        public BeanOrderNum getOrderNums() {
            return orderNums;
        }

        public void setOrderNums(BeanOrderNum orderNums) {
            this.orderNums = orderNums;
        }

        public int getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, though in this file only DataBean refers to
     * it; all three of its values are strings.
     */
    public static class ScoreBean {
        private String score_num;
        private String link_type;
        private String link_info;

        public String getScore_num() {
            return score_num;
        }

        public void setScore_num(String score_num) {
            this.score_num = score_num;
        }

        public String getLink_type() {
            return link_type;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public String getLink_info() {
            return link_info;
        }

        public void setLink_info(String link_info) {
            this.link_info = link_info;
        }
    }
}
