/*
 * Callbacks for home data and sign-in. Both sign-in outcomes receive a BeanSignInInfo, so the
 * error path can still read the details it carries.
 */
package com.selbemex.crafter.homepage.view;

import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * 首页：首页数据和签到结果的回调
 */
public interface HomeView extends BaseView {
    void getHomeDataSuccess(BeanHome beanHome);

    void getSignInDataSuccess(BeanSignInInfo signInInfo);

    void getSignInDataError(BeanSignInInfo signInInfo);
}
