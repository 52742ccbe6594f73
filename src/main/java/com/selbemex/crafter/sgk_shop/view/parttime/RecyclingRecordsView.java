/*
 * The callback that hands this records screen the list of ManualorderRecyclistBean entries a
 * presenter loaded.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderRecyclistBean;

import java.util.List;

public interface RecyclingRecordsView  extends BaseView{
    void getManualorderRecyclist(List<ManualorderRecyclistBean> manualorderRecyclistBeanList);
}
