/*
 * Wraps the same BeanCouponListItem type as BeanCouponList, but one level deeper under data.list.
 * So getData() must be null-checked before the list can be reached.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 店铺更多优惠券
 */
public class BeanMoreCoupons extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        private List<BeanCouponListItem> list;

        public List<BeanCouponListItem> getList() {
            return list;
        }

        public void setList(List<BeanCouponListItem> list) {
            this.list = list;
        }
    }
}
