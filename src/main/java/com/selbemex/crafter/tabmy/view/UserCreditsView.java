/*
 * Receives paged credit score logs from a presenter, or the network exception raised when a page
 * cannot be loaded.
 */
package com.selbemex.crafter.tabmy.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanCreditsLogPage;

public interface UserCreditsView extends BaseView {


    void getScoreLogsSuccess(BeanCreditsLogPage beanCreditsLogPage);

    void getScoreLogsFailed(SgkNetException sgkNetException);

}
