/*
 * Callback a FeedbackPresenter uses to report that feedback was accepted.
 */
package com.selbemex.crafter.activity.view;

import com.selbemex.crafter.mvp.base.BaseView;

public interface FeedbackView extends BaseView {
    void commitFeedbackInfoSuccess();
}
