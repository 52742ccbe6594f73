/*
 * Seller order actions report back with the order id, one callback for shipping and one for
 * refunds.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;

public interface SellerOrderView extends BaseView {

     void sendGoodSuccess(String id);

    void refundsSuccess(String id);
}
