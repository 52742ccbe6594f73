/*
 * Handles a tap on a comment's user: without a login it opens the login screen, otherwise it opens
 * that user's home page.
 */
package com.selbemex.crafter.course.adapter

import android.app.Activity
import android.view.View

import com.selbemex.crafter.course.bean.VideoCommentBean
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew
import com.selbemex.crafter.utils.GoToOtherActivity
import com.selbemex.crafter.utils.SgkUserInfoUtil

class CommentUserClickListener(
    private val comment: VideoCommentBean?,
    private val adapter: VideoCourseDetailAdapter,
    private val holder: VideoCourseDetailAdapter.ViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!SgkUserInfoUtil.userHasLogin(adapter.context)) {
            // Casts the adapter's context to Activity, so the context must be an Activity here.
            GoToOtherActivity.goToLogin(adapter.context as Activity)
        } else {
            // If comment or user_id is null, toString() passes the string "null" as the id.
            ActivityUserHomeNew.launchActivity(adapter.context, comment?.user_id.toString())
        }
    }

}
