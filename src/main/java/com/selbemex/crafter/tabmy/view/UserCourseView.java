/*
 * A presenter supplies the course category list through one callback and, separately, course pages
 * or the network exception that ended a page load.
 */
package com.selbemex.crafter.tabmy.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanCollectionCategory;
import com.selbemex.crafter.tabmy.bean.BeanUserCoursePage;

import java.util.List;

public interface UserCourseView extends BaseView {

    void getCourseCategorySuccess(List<BeanCollectionCategory> list);

    void getCourseListSuccess(BeanUserCoursePage beanUserCoursePage);

    void getCourseListFailed(SgkNetException sgkNetException);
}
