/*
 * Callbacks a discover screen implements so its presenter can hand over loaded discover data and
 * confirm successful praise, cancel-praise and collect actions on circles, courses and classes.
 */
package com.selbemex.crafter.sgkDiscover.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscover;

public interface DiscoverView extends BaseView {
    void getDiscoverData(BeanDiscover beanDiscover);

    void clickPraiseCircleSuccess();

    void clickPraiseCancelCircleSuccess();
    void clickCollectCircleSuccess();

    void clickPraiseCourseSuccess();
    void clickCollectCourseSuccess();

    void clickPraiseClassSuccess();
    void clickCollectClassSuccess();
}
