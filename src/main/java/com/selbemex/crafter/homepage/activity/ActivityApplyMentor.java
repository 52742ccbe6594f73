/*
 * Shows the screen for choosing which kind of mentor to apply for, and routes each choice. The
 * back button closes the screen. The video-review entry first requires login. For a non-teacher it
 * asks the presenter for an apply code, whose answer returns through getApplyMentorCode. For a
 * teacher it opens a help page. The learning-camp entry always opens a help page. The presenter is
 * attached in onInitView and detached and nulled in onDestroy.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityApplyTeacher;
import com.selbemex.crafter.homepage.presenter.ApplyMentorPresenter;
import com.selbemex.crafter.homepage.view.ApplyMentorView;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

/**
 * @description: 申请导师页面
 */
public class ActivityApplyMentor extends BaseActivity implements ApplyMentorView {
    /**
     * Holds a value only between onInitView and onDestroy, which is why every use checks it for
     * null.
     */
    private ApplyMentorPresenter presenter;

    /**
     * 启动ActivityApplyMentor
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ActivityApplyMentor.class);
        // The cast requires the caller's Context to be an Activity; any other Context throws
        // ClassCastException here.
        ActivityHandover.startActivity((Activity) mContext, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_apply_mentor;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("申请导师");

        // Attaching here, before onSetListener registers the clicks, lets presenter results reach
        // this view's callback.
        presenter = new ApplyMentorPresenter(mContext);
        presenter.attachView(this);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityApplyMentor.this.finish();
            }
        });

        //视频点评导师
        findViewById(R.id.ll_video_lecturer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes first: a guest is sent to login and returns, so neither
                // the presenter request nor the help page runs.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                    return;
                }

                // Non-teachers start the apply-code request, and the outcome is handled in
                // getApplyMentorCode. Users who are already teachers get the video-upload help
                // page instead.
                if (!SgkUserInfoUtil.isUserTeacher(mContext)) {
                    if (presenter != null) {
                        presenter.getApplyMentorCode();
                    }
                } else {
                    XUtils.startActToHelpAct(mContext, ActivityApplyMentor.this,
                            ActivityUserHelp.class, "问题详情", "意见反馈",
                            SgkRequestAPI.UPLOAD_VIDEO_HELP_DETAILS);
                }
            }
        });

        //学习营导师
        findViewById(R.id.ll_course_mentor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the video entry, this entry has no login or teacher check and always
                // opens the learning-camp help page.
                XUtils.startActToHelpAct(mContext, ActivityApplyMentor.this,
                        ActivityUserHelp.class, "问题详情", "意见反馈",
                        SgkRequestAPI.LEARNING_CAMP_HELP_DETAILS);
            }
        });
    }

    @Override
    protected void onInitData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void getApplyMentorCode(int code, String msg) {
        // Code 200 opens the teacher application screen, and code 10000 shows a popup built for
        // that code. Any other code shows msg as a toast, but only if msg is non-empty, so an
        // empty message gives no feedback.
        if (200 == code) {
            //跳转到申请
            Intent intent = new Intent(mContext, ActivityApplyTeacher.class);
            mContext.startActivity(intent);
        } else if (10000 == code) {
            PopupWindow popVideo = AlertPopupWindowUtil.showPopWindowApplyTeacher(mContext, code);
            // The back-button view only supplies the window for the popup; Gravity.CENTER with 0,
            // 0 offsets places it in the middle of the screen.
            popVideo.showAtLocation((View) findViewById(R.id.iv_left_back), Gravity.CENTER, 0, 0);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showAtCenter(mContext, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching and then nulling the field means the click handlers' null checks skip the
            // presenter after destruction.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

}
