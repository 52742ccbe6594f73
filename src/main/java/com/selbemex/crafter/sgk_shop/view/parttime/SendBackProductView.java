/*
 * Callbacks the return presenter delivers: settlement account data, plus raw response strings for
 * first and repeated return requests.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;

/**
 * description：副业退货
 */

public interface SendBackProductView extends BaseView {
    void getSettlementAccount(GetSettlementAccountBean bean);
    void sendBack(String responseBean);
    void sendBackUpdate(String responseBean);
}
