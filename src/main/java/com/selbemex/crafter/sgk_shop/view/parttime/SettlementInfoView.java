/*
 * Callbacks for settlement account info: one delivers the loaded account bean, and the other the
 * message returned after saving it.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;

public interface SettlementInfoView extends BaseView{
    void getSettlementAccount(GetSettlementAccountBean getSettlementAccountBean);
    void getSaveSettlementAccount(String message);
}
