/*
 * Three callbacks: list data as BeanHomeBottom.DataBean, and two no-argument notices for a
 * successful praise and a successful cancel.
 */
package com.selbemex.crafter.homepage.view;

import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * 首页底部列表：列表数据和手工圈点赞结果的回调
 */
public interface HomeViewBottom extends BaseView {
    void getHomeBottomSuccess(BeanHomeBottom.DataBean dataBean);

    void clickPraiseCircleSuccess();

    void clickPraiseCancelCircleSuccess();
}
