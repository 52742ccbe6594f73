/*
 * Fetches and deletes a user's drafts through SgkHttp and reports the results to the attached
 * DraftsView. Each request is bound to the DESTROY lifecycle event and passed through
 * RxUtils._io_main(). A SimpleSubscriber consumes it, and its callbacks check that mView is still
 * set before calling it. Fetching also drives an optional SwipeRefreshLayout spinner.
 */
package com.selbemex.crafter.sgkDiscover.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgkDiscover.bean.BeanDeleteDrafts;
import com.selbemex.crafter.sgkDiscover.bean.BeanDrafts;
import com.selbemex.crafter.sgkDiscover.view.DraftsView;

public class DraftsPresenter extends BasePresenter<DraftsView> {

    /**
     * The spinner and the loading calls run only when swipe_refresh_layout is non-null, so passing
     * null skips both while success and error still reach the view.
     */
    public void getDraftsData(final Context context, String session_user_id, String session_token, final SwipeRefreshLayout swipe_refresh_layout) {
        SgkHttp.server().getUserDraft(session_user_id, session_token)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanDrafts>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart turns the spinner on and doOnFinish turns it off, so both must
                        // stay under the same null check to remain paired.
                        if (null != swipe_refresh_layout) {
                            if (null != mView) {
                                mView.showLoading();
                            }
                            swipe_refresh_layout.setRefreshing(true);
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanDrafts beanDrafts) {
                        if (null != mView) {
                            if (null != swipe_refresh_layout) {
                                mView.showLoading();
                            }
                            mView.getDraftsDataSuccess(beanDrafts);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException error) {
                        if (null != mView) {
                            // Only error code -110603 is forwarded to the view; any other code
                            // leaves the view uncalled here.
                            if (error.getCode() == -110603) {
                                mView.getDraftsDataFail();
                            }
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (null != swipe_refresh_layout) {
                            if (null != mView) {
                                mView.dismissLoading();
                            }
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Sends only the user id and draft id, with no token. The view hears only of success, because
     * no error callback is overridden.
     */
    public void deleteDrafts(Context context, String session_user_id, String draftId){
        SgkHttp.server().deleteUserDraft(session_user_id, draftId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanDeleteDrafts>(context) {
                    @Override
                    public void doOnSuccess(BeanDeleteDrafts beanDeleteDrafts) {
                        // A null response body also produces no callback to the view.
                        if (null != mView && beanDeleteDrafts != null) {
                            mView.deleteDraftsSuccess();
                        }
                    }
                });
    }
}
