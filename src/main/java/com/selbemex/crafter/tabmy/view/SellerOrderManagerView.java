/*
 * Adds order list paging callbacks to the shipping and refund results inherited from
 * SellerOrderView.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.homepage.bean.BeanSellerOrderPage;

public interface SellerOrderManagerView extends SellerOrderView {
    void getOrderListFinished();
    void getOrderListSuccess(BeanSellerOrderPage beanSellerOrderPage);

}
