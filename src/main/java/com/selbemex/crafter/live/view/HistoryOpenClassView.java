/*
 * View contract that receives the parsed expired open-class list from the presenter.
 */
package com.selbemex.crafter.live.view;

import com.selbemex.crafter.live.beans.BeanHistoryOpenClass;
import com.selbemex.crafter.mvp.base.BaseView;

public interface HistoryOpenClassView  extends BaseView{

    void getLiveOpenClassData(BeanHistoryOpenClass openClass);
}
