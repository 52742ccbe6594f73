/*
 * Collected shops list screen: a presenter delivers a page, then signals either finish or failure.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanCollectionShopPage;

public interface UserCollectionShopView extends BaseView {
    void getCollectionShopSuccess(BeanCollectionShopPage beanCollectionShopPage);
    void getCollectionShopFinish();
    void getCollectionShopFailed();
}
