/*
 * Callbacks a presenter calls on this screen: one delivers a ranking list, and two report that
 * add-flow and cancel-flow succeeded.
 */
package com.selbemex.crafter.sgk_shop.view.parttime;

import com.selbemex.crafter.bean.DarenRankingBean;
import com.selbemex.crafter.mvp.base.BaseView;

import java.util.List;

public interface HotRankinglView extends BaseView{
    void getDarenRankingSuccess(List<DarenRankingBean> darenRankingBeanList);
    void userAddFlowSuccess();
    void userCancelFlowSuccess();
}
