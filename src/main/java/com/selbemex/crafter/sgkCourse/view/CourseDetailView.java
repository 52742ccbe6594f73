/*
 * Callbacks a course-detail presenter uses to hand results back to the screen. Course detail and
 * the comment list each have a success and a failure method, while praise, collect, follow,
 * unfollow, add-comment and delete-comment report only success.
 */
package com.selbemex.crafter.sgkCourse.view;

import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.course.bean.CommentsDelRltData;
import com.selbemex.crafter.mvp.base.BaseView;

import java.util.List;

/**
 * 课程详情页面 view
 */
public interface CourseDetailView extends BaseView {
    void getCourseDetailSuccess(BeanCourseDetailData courseInfo);

    void getCourseDetailFail();

    void getCommentListSuccess(List<BeanComment> courseDetialRltData);

    void getCommentListFail();

    void clickPraiseCourseSuccess();

    void clickCollectCourseSuccess();

    void userAddFlowSuccess();

    void userCancelFlowSuccess();

    void addCommentSuccess(List<BeanComment> courseDetialRltData);

    void deleteCommentSuccess(CommentsDelRltData delRltData);
}
