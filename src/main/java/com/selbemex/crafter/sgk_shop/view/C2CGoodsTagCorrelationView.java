/*
 * Callback that delivers the home-style list of goods linked to a C2C tag.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * description：C2C标签关联商品列表接口
 */
public interface C2CGoodsTagCorrelationView extends BaseView {
    void getC2CGoodsTagCorrelationSuccess(BeanHome beanHome);
}
