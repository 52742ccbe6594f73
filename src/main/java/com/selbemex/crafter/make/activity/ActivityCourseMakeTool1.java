/*
 * Third course-editing page, where the user lists the tools for a course; it works like the
 * materials page but uses the tools lists and the course's tools JSON. onInitData builds the
 * adapter over two empty lists, and a background task loads the category's tool options and the
 * saved tools, which onCompleted hands to the adapter. Adapter edits call
 * onMaterialToolInfoChanged to re-check the Next button. Back saves and returns to the materials
 * page; Next saves and moves on to the steps page only if the database update succeeds.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.adapter.CourseMakeMaterialToolAdapter1;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.bean.MTJsonInfo;
import com.selbemex.crafter.make.dao.domain.CourseMT;
import com.selbemex.crafter.make.dao.domain.UserCourseMT;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程编辑 Step 3<br/>
 * 本页为课程编辑 of 工具页面<br/>
 * From ActivityCourseMakeMaterial1 <br/>
 * To ActivityCourseMakeStep
 */
public class ActivityCourseMakeTool1 extends BaseCourseMakeActivity implements CourseMakeMaterialToolAdapter1.OnDataOperateListener {
    private LinearLayout ll_container;
    private CourseMakeMaterialToolAdapter1 mAdapter;
    /**
     * Selectable tools for the course's category, replaced whole when loading completes.
     */
    List<CourseMT> toolsOption;
    /**
     * The user's tool rows, read by saveData and resetNextButtonState and swapped for the loaded
     * list in onCompleted.
     */
    List<UserCourseMT> userCourseTools;

    @Override
    protected void onInitTopAndBottom() {
        tv_title.setText(getString(R.string.sgk_coursemake_step_third));
    }

    @Override
    protected void onInitView() {
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    protected void onInitData() {
        toolsOption = new ArrayList<>();
        userCourseTools = new ArrayList<>();
        // Same adapter as the materials page, created with 1 as its type argument instead of 0.
        mAdapter = new CourseMakeMaterialToolAdapter1((BaseCourseMakeActivity) mContext, ll_container, courseID, 1, toolsOption, userCourseTools);
        getToolsResourse();
    }


    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {
        mAdapter.setOnDataOperateListener(this);
        bt_back.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                // The save result is not checked; the materials page opens either way.
                saveData(true);
                GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeMaterial1.class, true, isFromUserHome, false);
                break;
            case R.id.bt_next:
                // Only a successful database update leads on to the steps page; otherwise an error
                // toast is shown and the user stays here.
                if (saveData(true)) {
                    GoToOtherActivity.startCourseMakeActivity(this, courseID, course, ActivityCourseMakeStep.class, true, isFromUserHome);
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_error_sqlite);
                }

                break;

            default:
                break;
        }
    }


    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onUnRegistReceiver() {

    }

    /**
     * 函数功能注释：获取数据来源
     */
    private void getToolsResourse() {
        setProgressVisible(true);
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Boolean>() {
            List<CourseMT> tempToolsOption;
            List<UserCourseMT> tempUserCourseTools;

            {
                tempUserCourseTools = new ArrayList<>();
            }

            @Override
            public Boolean doInBackground() {
                // course may be null on entry, so it is read by id on the worker thread.
                if (course == null) {
                    course = courseDao.findCourse(courseID);
                }

                // With no first category id the task returns false, and onCompleted sends the user
                // back to the title page rather than the materials page.
                if (course != null && !TextUtils.isEmpty(course.getCateId())) {
                    String cateId;
                    // A second category id that is set takes precedence over the first when
                    // looking up tool options.
                    if (TextUtils.isEmpty(course.getCateId2())) {
                        cateId = course.getCateId();
                    } else {
                        cateId = course.getCateId2();
                    }
                    tempToolsOption = courseDao.findCourseTools(cateId);
                    String toolsJson = course.getToolsJson();
                    if (!TextUtils.isEmpty(toolsJson)) {
                        // Saved tools are a JSON array of name/number objects; each becomes a row
                        // tied to this course and the chosen category id.
                        List<MTJsonInfo> formatJsonData = JSON.parseArray(toolsJson, MTJsonInfo.class);
                        for (MTJsonInfo info: formatJsonData) {
                            UserCourseMT mt = new UserCourseMT(courseID, cateId, null,
                                    info.getName(), info.getNum());
                            tempUserCourseTools.add(mt);
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onCompleted(Boolean result) {
                setProgressVisible(false);
                if (result) {
                    // The lists are swapped on the UI thread once the background read has
                    // finished, then passed to the adapter.
                    toolsOption = tempToolsOption;
                    userCourseTools = tempUserCourseTools;
                    // 视图刷新
                    mAdapter.notifyDataSetChanged(toolsOption, userCourseTools);
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_exception_savefail_onestep);
                    GoToOtherActivity.startCourseMakeActivity(ActivityCourseMakeTool1.this, courseID, course, ActivityCourseMakeTitle.class, true, isFromUserHome, false);
                }
            }
        });


    }

    /**
     * 函数功能注释：保存工具数据<br/>补充：从列表获取数据，再转成JSON格式，更新到数据库
     */
    @Override
    protected boolean saveData(boolean isNeedToast) {
        // 从列表获取数据，再转成JSON格式，更新到数据库
        List<MTJsonInfo> mtJsonList = new LinkedList<MTJsonInfo>();
        // Every row is written, including rows with an empty name, so two rows of which one is
        // unnamed give a two-element array.
        for (UserCourseMT userCourseMT : userCourseTools) {
            MTJsonInfo MTJsonInfo = new MTJsonInfo();
            MTJsonInfo.setName(userCourseMT.getMt_name());
            MTJsonInfo.setNum(userCourseMT.getMt_number());
            mtJsonList.add(MTJsonInfo);
        }
        // The resulting array replaces the course's tools JSON, and the DAO's update result
        // decides whether Next proceeds.
        String jsonStr = JSON.toJSONString(mtJsonList);
        course.setToolsJson(jsonStr);
        return courseDao.updateCourseToolInfo(course);
    }

    @Override
    public void onMaterialToolInfoChanged() {
        resetNextButtonState();
    }

    @Override
    protected void resetNextButtonState() {
        // Next is disabled without rows and enabled as soon as any row has a non-empty name, so
        // rows that are all unnamed leave it disabled.
        if (userCourseTools == null || userCourseTools.size() == 0) {
            bt_next.setEnabled(false);
            return;
        }

        // 至少有一项填写了名称时才可进行下一步
        boolean isEmpty = true;
        for (UserCourseMT userCourseMT : userCourseTools) {
            String mt_name = userCourseMT.getMt_name();
            if (!TextUtils.isEmpty(mt_name)) {
                isEmpty = false;
                break;
            }
        }

        bt_next.setEnabled(!isEmpty);
    }

    @Override
    protected int getActivityLayout() {
        // Uses the same layout resource as the materials page.
        return R.layout.sgk_activity_coursemake_material1;
    }
}
