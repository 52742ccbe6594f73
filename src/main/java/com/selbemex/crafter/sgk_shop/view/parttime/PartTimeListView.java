/*
 * The callback that delivers loaded task data, with a flag that tells a refresh apart from other
 * loads.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.SingleTaskBean;

/**
 * 人工代赚列表
 */
public interface PartTimeListView extends BaseView{
    void getPartTimeListSuccess(SingleTaskBean singleTaskBean, boolean isRefresh);
}
