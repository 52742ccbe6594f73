/*
 * Callbacks for the welfare center: page data loaded, and a coupon claim result carrying its
 * success flag, card id and message.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.BeanWelfareCenter;

public interface WelfareCenterView extends BaseView {
    /*****************首页數據********************/
    void getWelfareCenterDataSuccess(BeanWelfareCenter beanWelfareCenter);
    void receiveCouponsSuccess(boolean isSuccess,int cardId,String msg);
}
