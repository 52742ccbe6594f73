/*
 * View contract with one callback, called by the presenter after a share request succeeds.
 */
package com.selbemex.crafter.sns.view;

import com.selbemex.crafter.mvp.base.BaseView;

public interface ShareSuccessView extends BaseView {

    void shareSuccesss();
}
