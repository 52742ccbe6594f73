/*
 * Callback that hands the loaded part-time task detail to its screen.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;

public interface PartTimeDetailView extends BaseView {
    void getPartTimeDetailSuccess(ManualPartTimeBean manualPartTimeBean);
}
