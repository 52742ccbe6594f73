/*
 * Holds the result of submitting an after-sale request: a DataBean whose one field is the refund
 * number, kept as text.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 提交售后申请结果
 */
public class BeanShopSubRefund extends BaseSerializableBean {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        /**
         * The only payload field; it is not validated here.
         */
        private String refund_sn;

        public String getRefund_sn() {
            return refund_sn;
        }

        public void setRefund_sn(String refund_sn) {
            this.refund_sn = refund_sn;
        }
    }
}
