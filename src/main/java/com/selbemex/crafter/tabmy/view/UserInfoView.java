/*
 * Extends UserHomeView with one callback that delivers loaded user home data.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.bean.receive.BeanUserHomeData;

public interface UserInfoView extends UserHomeView {

    /**
     *加载成功
     */
    void getUserInfoSuccess(BeanUserHomeData beanUserHomeData);
}
