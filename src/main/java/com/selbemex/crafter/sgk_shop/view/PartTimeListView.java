/*
 * Callback that delivers the part-time task list result to its screen.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.SingleTaskBean;

public interface PartTimeListView extends BaseView {

    void getPartTimeListSuccess(SingleTaskBean list);

}
