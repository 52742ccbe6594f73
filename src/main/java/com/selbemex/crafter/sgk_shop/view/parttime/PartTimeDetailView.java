/*
 * The single callback through which a presenter hands this detail screen the ManualPartTimeBean it
 * loaded.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;

/**
 * 人工代赚列表详情
 */
public interface PartTimeDetailView extends BaseView{
    void getPartTimeDetailSuccess(ManualPartTimeBean manualPartTimeBean);
}
