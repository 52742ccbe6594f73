/*
 * Changes the user course list so that it loads the user's collected courses, and picks a detail
 * screen for each tapped course. getCourseList and onClickClass override the parent's versions and
 * use fields the parent holds (rvCategory, isLoading, presenter, lastItem, mUid, categoryId).
 */
package com.selbemex.crafter.tabmy.fragment;

import android.os.Bundle;
import android.view.View;

import com.selbemex.crafter.tabmy.bean.BeanUserCourse;
import com.selbemex.crafter.tabmy.view.UserCourseView;
import com.selbemex.crafter.utils.GoToOtherActivity;

public class FragmentUserCollectionCourse extends FragmentUserCourse implements UserCourseView {
    public static FragmentUserCollectionCourse newInstance(String mUid) {
        FragmentUserCollectionCourse fragment = new FragmentUserCollectionCourse();
        Bundle bundle = new Bundle();
        // The uid goes under "key_user_uid", not the PARAM_USER_ID key used by the tab container.
        bundle.putString("key_user_uid", mUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getCourseList() {
        rvCategory.setVisibility(View.VISIBLE);
        // The flag is set before the request is sent.
        isLoading = true;
        presenter.getCollectionCourseList(lastItem, mUid, categoryId);
    }

    @Override
    protected void onClickClass(BeanUserCourse item) {
        // The VIP flag is checked first, so an item marked both VIP and free opens the VIP video
        // screen. Only the exact string "1" counts; a null or any other value falls through to the
        // paid course detail.
        if ("1".equals(item.getIf_vip())) {
            GoToOtherActivity.go2VipVideoCourse(getActivity(), item.getId());
        } else if ("1".equals(item.getIs_free())) {
            GoToOtherActivity.go2CurriculumDetail(getActivity(), item.getId());
        } else {
            GoToOtherActivity.go2ChargeCourseDetail(getActivity(), item.getId());
        }
    }
}
