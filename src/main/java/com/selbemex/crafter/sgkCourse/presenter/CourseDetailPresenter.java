/*
 * Issues the course detail screen's server requests through SgkHttp and reports the outcomes to a
 * CourseDetailView. Every request runs on the io thread and delivers results on the main thread
 * through RxUtils._io_main. All except flowUser are also cut off at the DESTROY lifecycle event.
 * Each callback checks that mView is non-null before touching it, so results arriving after the
 * view detaches are dropped. The comment requests leave doOnSuccess empty. For them, an error
 * callback carrying code 200 and a payload counts as success, so the view hears about those
 * results only through doOnError.
 */
package com.selbemex.crafter.sgkCourse.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.CommentsDelRltData;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgkCourse.view.CourseDetailView;

import java.util.List;

/**
 * Describe:课程详情页
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {

    public CourseDetailPresenter(Context context) {
        super(context);
    }

    /**
     * 加载指定课程关联数据
     */
    public void getCourseDetailInfo(String courseId) {
        SgkHttp.server()
                .getCourseDetailInfo(courseId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanCourseDetailData>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanCourseDetailData data) {
                        // Null data triggers neither the success nor the failure callback, so the
                        // view gets no notification.
                        if (mView != null && data != null) {
                            mView.getCourseDetailSuccess(data);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e, BeanCourseDetailData data) {
                        if (mView != null) {
                            mView.getCourseDetailFail();
                        }
                    }
                });
    }

    /**
     * 关注用户
     */
    public void flowUser(String sellerId) {
        // Not bound to the lifecycle, so it may finish after the screen is destroyed; the mView
        // checks keep that from reaching a gone view.
        SgkHttp.server()
                .addFlow(sellerId)
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            // Paired with dismissLoading in doOnFinish.
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(String msg) {
                        if (mView != null) {
                            mView.userAddFlowSuccess();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // Only an error with code 0 reaches the view, reported as a cancelled
                        // follow; errors with any other code are dropped silently.
                        if (mView != null && e.getCode() == 0) {
                            mView.userCancelFlowSuccess();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        // Runs after either outcome, so the loading indicator shown in doOnStart
                        // is always hidden.
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 添加评论
     */
    public void addComment(String courseId, String commentContent, String parentUserId, String parentId) {
        SgkHttp.server()
                .addCourseDetailComment(courseId, commentContent, parentUserId, parentId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<List<BeanComment>>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(List<BeanComment> commentList) {

                    }

                    @Override
                    public void doOnError(SgkNetException e, List<BeanComment> commentList) {
                        // Requires code 200 and a non-empty list; an empty or null list produces
                        // no callback, and any other failure is silent too.
                        if (e.getCode() == 200 && mView != null && commentList != null && commentList.size() > 0) {
                            mView.addCommentSuccess(commentList);
                        }
                    }
                });
    }


    /**
     * 删除评论
     */
    public void deleteComment(String courseId, String commentId, String delParUserId,
                              String parentId, String delParSonId) {
        SgkHttp.server()
                .deleteCourseDetailComment(courseId, commentId, delParUserId, parentId, delParSonId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<CommentsDelRltData>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(CommentsDelRltData data) {

                    }

                    @Override
                    public void doOnError(SgkNetException e, CommentsDelRltData data) {
                        // Both code 200 and a non-null result are required; every other outcome
                        // sends nothing to the view.
                        if (mView != null && e.getCode() == 200 && data != null) {
                            mView.deleteCommentSuccess(data);
                        }
                    }
                });
    }

    /**
     * 加载指定课程评论列表
     */
    public void getCommentList(String courseId, String lastCourseIndex, SwipeRefreshLayout swipeRefreshLayout) {
        SgkHttp.server()
                .getCourseDetailCommentList(courseId, lastCourseIndex)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<List<BeanComment>>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(List<BeanComment> commentList) {

                    }

                    @Override
                    public void onStart() {
                        // The refresh spinner and loading view run only when a SwipeRefreshLayout
                        // is passed; a null layout loads the list with no indicator.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                            if (mView != null) {
                                mView.showLoading();
                            }
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e, List<BeanComment> commentList) {
                        // Code 200 with any non-null list, including an empty one, counts as
                        // success, unlike addComment; every other outcome reports failure.
                        if (e.getCode() == 200 && commentList != null) {
                            if (mView != null) {
                                mView.getCommentListSuccess(commentList);
                            }
                        } else {
                            if (mView != null) {
                                mView.getCommentListFail();
                            }
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        // Mirrors onStart: the spinner and loading view are cleared only when a
                        // layout was given.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            if (mView != null) {
                                mView.dismissLoading();
                            }
                        }
                    }
                });
    }

    /**
     * 收藏课程
     */
    public void clickCollectCourse(String courseId) {
        SgkHttp.server()
                .clickCollectCourse(courseId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(mWRContext.get()) {
                    // Only success is handled; a failed collect request gives the view no
                    // callback.
                    @Override
                    public void doOnSuccess(BaseSerializableBean data) {
                        if (mView != null) {
                            mView.clickCollectCourseSuccess();
                        }
                    }
                });
    }

    /**
     * 点赞课程
     */
    public void clickPraiseCourse(String courseId) {
        SgkHttp.server()
                .clickPraiseCourse(courseId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(mWRContext.get()) {
                    // As with collecting, a failed praise request gives the view no callback.
                    @Override
                    public void doOnSuccess(BaseSerializableBean data) {
                        if (mView != null) {
                            mView.clickPraiseCourseSuccess();
                        }
                    }
                });
    }
}
