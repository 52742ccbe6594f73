/*
 * Notified without data after UserAgreementPresenter's record request succeeds.
 */
package com.selbemex.crafter.activity.view;

import com.selbemex.crafter.mvp.base.BaseView;

public interface UserAgreementView extends BaseView {
    void getUserAgreementRecord();
}
