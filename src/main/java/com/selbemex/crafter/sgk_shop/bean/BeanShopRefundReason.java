/*
 * Models a refund-reason response: the top level wraps one DataBean, which holds price limits, the
 * current choice and three separate lists of selectable reasons, each entry a RefundReasonBean
 * with an id and a name. Prices and the express fee are Strings, so any check that one amount is
 * within another needs parsing first. Each list and the data field is null until set.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 类描述:退款原因
 */

public class BeanShopRefundReason extends BaseSerializableBean {

    /**
     * Null until setData is called, so callers check it before reading the reason lists.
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
         * refund_max_price and refund_price are both Strings, so comparing them numerically needs
         * parsing, and nothing here caps one by the other.
         */
        private String refund_max_price;
        private String refund_price;
        private String refund_explain;
        /**
         * Held as an int, the same type as RefundReasonBean.reason_id, so the two can be compared
         * directly with ==.
         */
        private int refund_reason_id;
        /**
         * An int code with no stated meaning here; it defaults to 0 when never set.
         */
        private int refund_delivered;
        private String express_fee;
        /**
         * The three lists are independent, and each may be null or empty, so a caller picks one
         * and checks it before showing it.
         */
        private List<RefundReasonBean> refund_reason_yishouhuo;
        private List<RefundReasonBean> refund_reason_weishouhuo;
        private List<RefundReasonBean> refund_reason_daifahuo;

        public String getRefund_max_price() {
            return refund_max_price;
        }

        public void setRefund_max_price(String refund_max_price) {
            this.refund_max_price = refund_max_price;
        }

        public String getRefund_price() {
            return refund_price;
        }

        public void setRefund_price(String refund_price) {
            this.refund_price = refund_price;
        }

        public String getRefund_explain() {
            return refund_explain;
        }

        public void setRefund_explain(String refund_explain) {
            this.refund_explain = refund_explain;
        }

        public int getRefund_reason_id() {
            return refund_reason_id;
        }

        public void setRefund_reason_id(int refund_reason_id) {
            this.refund_reason_id = refund_reason_id;
        }

        public int getRefund_delivered() {
            return refund_delivered;
        }

        public void setRefund_delivered(int refund_delivered) {
            this.refund_delivered = refund_delivered;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public List<RefundReasonBean> getRefund_reason_yishouhuo() {
            return refund_reason_yishouhuo;
        }

        public void setRefund_reason_yishouhuo(List<RefundReasonBean> refund_reason_yishouhuo) {
            this.refund_reason_yishouhuo = refund_reason_yishouhuo;
        }

        public List<RefundReasonBean> getRefund_reason_weishouhuo() {
            return refund_reason_weishouhuo;
        }

        public void setRefund_reason_weishouhuo(List<RefundReasonBean> refund_reason_weishouhuo) {
            this.refund_reason_weishouhuo = refund_reason_weishouhuo;
        }

        public List<RefundReasonBean> getRefund_reason_daifahuo() {
            return refund_reason_daifahuo;
        }

        public void setRefund_reason_daifahuo(List<RefundReasonBean> refund_reason_daifahuo) {
            this.refund_reason_daifahuo = refund_reason_daifahuo;
        }

        /**
         * One selectable reason, pairing an int id with a display name; the id defaults to 0 if
         * never set.
         */
        public static class RefundReasonBean  extends BaseSerializableBean {

            private int reason_id;
            private String reason_name;

            public int getReason_id() {
                return reason_id;
            }

            public void setReason_id(int reason_id) {
                this.reason_id = reason_id;
            }

            public String getReason_name() {
                return reason_name;
            }

            public void setReason_name(String reason_name) {
                this.reason_name = reason_name;
            }
        }
    }
}
