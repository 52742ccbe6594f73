/*
 * Runs the first step of making a course: it collects a title, a brief and a category into the
 * UserCourse held in the base activity. initCourseId reads the launch extras into fields that
 * onInitData then uses to choose where the course comes from. That can be a new in-memory course,
 * a row from the local dao, or a server copy that is parsed in a background task and stored
 * locally before the views are filled. Text watchers and the category picker result write edits
 * back into course and re-evaluate the next button. Next either posts the fields to obtain a
 * server id and then adds the course locally, or updates the existing local row; either way it
 * opens the material step with the course.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanCourseDetail;
import com.selbemex.crafter.bean.receive.BeanCourseDetailCates;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.bean.receive.BeanCourseDetailTools;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.bean.CourseMakeRespon;
import com.selbemex.crafter.make.bean.EventBusRefreshDraftsList;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.InnerScrollView;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能：教程制作第一步（标题、简介、分类）
 */
public class ActivityCourseMakeTitle extends BaseCourseMakeActivity {

    /**
     * Request code for the category picker started from onClick; onActivityResult acts only on
     * results with this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_CATEGORY = 1;
    /**
     * Separator between the first- and second-level category names in tv_cate, e.g. names "A" and
     * "B" display as "A--->B".
     */
    private final String CATEMARK_SPLIT = "--->";

    private EditText et_title, et_breif;
    private TextView tv_titleCount, tv_breifCount, tv_cate;
    private LinearLayout ll_cateSelect;
    private ImageView questionHelp;
    private RelativeLayoutKeyboardListener rl_keyboardListener;
    private View view_EmptySpace;

    private String userID;
    private String courseTitle;
    private String courseBrief;
    /**
     * Separate from the inherited courseID that decides between new and existing courses; set only
     * by notifyUpdateTime, and sent as hand_id by makeCourseID when non-empty.
     */
    private String courseId;
    private boolean sellable;
    private boolean isEditTask;  //是否是编辑已同步的教程
    private boolean isEditPublish;  //编辑的教程是否是已发布的
    /**
     * When true, a successful makeCourseID response posts a drafts-list refresh event and
     * finishes, instead of saving locally and moving to the next step; only notifyUpdateTime sets
     * it.
     */
    private boolean isUpdateTime = false;

    /**
     * 上传教程创建信息的参数名
     */
    private interface PostKey {
        /**
         * Form field names posted by makeCourseID; hand_id is added only when courseId is
         * non-empty.
         */
        String COURSE_ID = "hand_id";
        String COURSE_TITLE = "subject";
        String COURSE_BREIF = "summary";
        String COURSE_CATE1 = "mcate";
        String COURSE_CATE2 = "scate";
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_coursemake_title;
    }

    @Override
    protected void onInitTopAndBottom() {
        tv_title.setText(getString(R.string.sgk_coursemake_step_one));
    }

    /**
     * Both courseID and course may be absent, which means a new course. isFromUserHome is forced
     * true when editing a synced course, and it is passed on to later steps. isEditPublish
     * defaults to true when the extra is missing.
     */
    @Override
    protected void initCourseId() {
        Intent intent = getIntent();
        if (intent != null) {
            courseID = intent.getStringExtra("coursemake_id");
            course = (UserCourse) intent.getSerializableExtra("coursemake_course");
            isEditTask = intent.getBooleanExtra("coursemake_repeatedit", false);
            isEditPublish = intent.getBooleanExtra("coursemake_edit_publish", true);
            isFromUserHome = intent.getBooleanExtra("is_task_from_userhome", false) || isEditTask;
        }
    }

    @Override
    protected void onInitView() {
        // The inner scroll view is linked to the outer one, and the help icon is made visible
        // because this step uses it.
        rl_keyboardListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_keyboardlistener);
        ScrollView scrollView = (ScrollView) findViewById(R.id.outscrollview); //整个外部scrollview
        InnerScrollView innerScrollView = (InnerScrollView) findViewById(R.id.innerscrollview);
        view_EmptySpace = findViewById(R.id.ll_empty_space);
        innerScrollView.setParentScrollView(scrollView);
        et_title = (EditText) findViewById(R.id.et_course_title);
        et_breif = (EditText) findViewById(R.id.et_course_breif);
        tv_titleCount = (TextView) findViewById(R.id.tv_title_count);
        tv_breifCount = (TextView) findViewById(R.id.tv_breif_count);
        ll_cateSelect = (LinearLayout) findViewById(R.id.ll_category_selected);
        tv_cate = (TextView) findViewById(R.id.tv_course_category);
        questionHelp = (ImageView) findViewById(R.id.iv_question_answer);
        questionHelp.setVisibility(View.VISIBLE);
    }

    /**
     * Requires a logged-in user; with no user id it opens login, reports an error and leaves
     * course null, which the watchers and resetNextButtonState tolerate. The cases are: no
     * courseID gives a new unsaved course; an edit with no local copy downloads the course; a
     * local copy fills the views; a missing non-edit course is an error.
     */
    @Override
    protected void onInitData() {
        userID = SgkUserInfoUtil.getUserId(mContext);
        if (TextUtils.isEmpty(userID)) {
            GoToOtherActivity.go2Login((Activity) mContext);
            onCourseMakeError(getString(R.string.sgk_coursemake_error_nologin));
            return;
        }
        sellable = SgkUserInfoUtil.isUserBusiniss(mContext); //判断是否是商户
        if (TextUtils.isEmpty(courseID)) {
            createNewCourse(userID, sellable); //创建一条新的教程数据
        } else {
            // A course passed through the intent takes precedence over the database row.
            if (course == null) { //没有传递进来,需要查询数据库
                course = courseDao.findCourse(courseID);
            }
            if (isEditTask) { //是否是编辑已同步的教程
                if (course == null) { //同步数据地址和非同步数据地址
                    // The course id goes in the id query parameter; the response is handled by
                    // getCourseDetailData.
                    String requestURL = isEditPublish ?
                            SgkRequestAPI.COURSEMAKE_CREATE_EDIT +
                                    "&id=" + courseID :
                            SgkRequestAPI.COURSEMAKE_CREATE_EDIT +
                                    "&id=" + courseID;
                    getCourseDetailData(requestURL);
                } else {
                    // For a locally stored synced course, the sellable state, edit flag and sync
                    // type (1 when published, 0 otherwise) change only in memory here. They reach
                    // the database only when saveData runs.
                    course.setSellable(sellable); //首先设置商户状态
                    course.setCourse_edit(isEditTask);
                    course.setSynchronsType(isEditPublish ? 1 : 0);
                    initCourseBaseInfo();
                }
            } else { //不是同步的教程
                if (course != null) { //能在数据库查询出来
                    initCourseBaseInfo();
                } else { //数据库找不到该ID的数据
                    onCourseMakeError(getString(R.string.sgk_coursemake_error));
                }
            }
        }
    }

    /**
     * Copies course into the views and counters and re-evaluates next. The 30 and 300 in the
     * counters are shown only; nothing in this class cuts the text to those lengths.
     */
    private void initCourseBaseInfo() {
        et_title.setText(course.getTitle());
        et_breif.setText(course.getBreif());
        if (course.getTitle() != null) { //初始化标题数量
            tv_titleCount.setText(course.getTitle().length() + "/30");
        }
        if (course.getBreif() != null) { //初始化简介数量
            tv_breifCount.setText(course.getBreif().length() + "/300");
        }
        String cateName = course.getCateName();
        String cateName2 = course.getCateName2();
        // With no second-level name only the first name is shown; otherwise both are joined with
        // CATEMARK_SPLIT.
        tv_cate.setText(TextUtils.isEmpty(cateName2) ?
                cateName : cateName + CATEMARK_SPLIT + cateName2); //初始化分类名称
        resetNextButtonState(); //必填项数据填充完毕，重新设置下一步按钮状态
    }

    /**
     * The course exists only in memory: it has no id and is not written to the dao until
     * makeCourseID succeeds and saveData(false) runs.
     */
    private void createNewCourse(String userID, boolean sellable) {
        if (!TextUtils.isEmpty(userID)) {
            course = new UserCourse();
            course.setUserId(userID);  //取出用户ID
            course.setSellable(sellable); //取出判断是否是商户
        } else {
            onCourseMakeError("请登录后使用");
        }
    }

    /**
     * isUpdate true updates the title info of an existing row, false adds a new course. With no
     * course it returns true, so callers go on as if saved.
     */
    @Override
    protected boolean saveData(boolean isUpdate) { //保存教程标题信息
        if (course != null) {
            if (isUpdate) {
                return courseDao.updateCourseTitleInfo(course);
            } else {
                return courseDao.addCourse(course);
            }
        }
        return true;
    }

    @Override
    protected void onSetLinstener() {
        bt_next.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        questionHelp.setOnClickListener(this);
        ll_cateSelect.setOnClickListener(this);
        view_EmptySpace.setOnClickListener(this);
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means a title of only spaces counts as 0/30 and leaves the title empty,
                // so next stays disabled.
                courseTitle = editable.toString().trim();
                tv_titleCount.setText(courseTitle.length() + "/30");
                if (course != null) {
                    course.setTitle(courseTitle);
                }
                resetNextButtonState(); //必填项编辑时重新设置状态
            }
        });
        et_breif.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the title, with a 300 counter; a brief of only spaces is empty.
                courseBrief = editable.toString().trim();
                tv_breifCount.setText(courseBrief.length() + "/300");
                if (course != null) {
                    course.setBreif(courseBrief);
                }
                resetNextButtonState();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                // A new course with no id only gets a cancel-publish alert. A course that already
                // has an id goes through the base class exit alert.
                if (TextUtils.isEmpty(courseID)) {
                    AlertPopupWindowUtil.showAlertWindow(this, "", getResources().getString(R.string.sgk_cancel_publish_course), "", null);
                } else {
                    exitCourseMakeingAlert();
                }
                break;
            case R.id.bt_next:
                // Values are re-read from the views rather than from the fields. The category
                // check calls course.getCateId(), so course must be non-null at this point.
                String courseTitle = et_title.getText().toString().trim(); //课程标题
                String courseBreif = et_breif.getText().toString().trim(); //课程简介
                if (TextUtils.isEmpty(courseTitle)) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_illega_title);
                } else if (TextUtils.isEmpty(courseBreif)) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_illega_breif);
                } else if (TextUtils.isEmpty(course.getCateId())) {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_illega_cateid);
                } else {
                    onNextClick();
                }
                break;
            case R.id.iv_question_answer:
                GoToOtherActivity.gotoAgreement((Activity) mContext, "http://help.example/index.php?s=/Home/Article/detail/id/7.html");
                break;
            case R.id.ll_category_selected:
                // The picker returns both category levels through onActivityResult with
                // REQUEST_CODE_CATEGORY.
                Intent intent = new Intent(mContext, ActivityCourseMakeClassifyNew.class);
                ActivityHandover.startActivityForResult(this, intent, REQUEST_CODE_CATEGORY);
                break;
            case R.id.ll_empty_space: //点击空白的空间
                // Tapping the blank area moves focus to the brief and opens the keyboard only when
                // it is not already up.
                if (!et_breif.hasFocus()) {
                    et_breif.requestFocus();
                }
                if (!rl_keyboardListener.isKeyBoardUp()) {
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard first. Without courseID the course has never been created on the server,
     * so an id is requested. Otherwise the local row is updated and the next step opens under the
     * existing id, or a database error is shown.
     */
    private void onNextClick() { //下一步
        InputManagerUtil.collapseSoftInputMethod(mContext, tv_title);//隐藏软键盘
        if (TextUtils.isEmpty(courseID)) {
            makeCourseID(); //请求创建教程ID
        } else {
            if (saveData(true)) {
                GoToOtherActivity.startCourseMakeActivity(this,
                        courseID, course, ActivityCourseMakeMaterial1.class, true, isFromUserHome);
            } else { //数据无法保存
                ToastUtil.show(mContext, R.string.sgk_coursemake_error_sqlite);
            }
        }
    }

    /**
     * Shows progress before the request; onStart only toasts. Success passes the raw body to
     * doCourseDetailResult, which hides progress later. Failure hides progress and reports the
     * server text, or a default message when it is empty.
     */
    private void getCourseDetailData(final String requestURL) { //同步数据(编辑的可能是已发布的教程，也可能是草稿)
        setProgressVisible(true);
        AsyncHttpUtil.doGet(mContext, requestURL, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                ToastUtil.show(mContext, R.string.sgk_courseedit_courseinfo_initing);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                doCourseDetailResult(s);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                setProgressVisible(false);
                onCourseMakeError(TextUtils.isEmpty(s) ? getString(R.string.sgk_courseedit_courseinfo_initing_fail) : s);
            }
        });
    }

    private void doCourseDetailResult(final String responseString) { //处理后台返回的教程数据
        // Parsing and the database write run in doInBackground; onCompleted hides progress and
        // then fills the views or reports iferrorReason.
        AsyncTaskUtil.asyncTask((Activity) mContext, new MyAsyncTask<Boolean>() {
            String iferrorReason = getString(R.string.sgk_courseedit_courseinfo_initing_fail);

            @Override
            public Boolean doInBackground() {
                BeanCourseDetail respon = JsonParseUtil.getBean(responseString, BeanCourseDetail.class);
                if (respon == null) return false;
                if (1 == respon.getStatus()) {
                    BeanCourseDetailData courseData = respon.getData();
                    // Data is accepted only when status is 1 and both hand_id and user_id match
                    // courseID and userID, so a course of another user or another id is rejected.
                    if (courseData != null
                            && courseData.getHand_id().equals(courseID)
                            && courseData.getUser_id().equals(userID)) {
                        if (convertDetailToLocalCourse(courseData)) { //转化后台返回的课程数据到本地课程类中，方便填充数据到控件
                            return true;
                        } else {
                            iferrorReason = getString(R.string.sgk_coursemake_error_sqlite); //数据库操作失败
                            return false;
                        }
                    } else {
                        iferrorReason = getString(R.string.sgk_coursemake_error); //数据为空或与当前教程、用户不匹配
                        return false;
                    }
                } else {
                    // For a status other than 1, the server's info text becomes the reason shown
                    // by onCompleted.
                    iferrorReason = respon.getInfo();
                }
                return false;
            }

            @Override
            public void onCompleted(Boolean result) {
                setProgressVisible(false);
                if (result) {
                    initCourseBaseInfo(); //初始化本界面控件数据
                } else {
                    onCourseMakeError(iferrorReason);
                }
            }
        });
    }

    /**
     * Posts the title, the brief and the first-level category id. A status of 1 with data sets the
     * new id on course. That leads either to the update-time path or to a local add followed by
     * the material step. Status -200117 shows a graphic hint; other statuses toast the server
     * info.
     */
    private void makeCourseID() { //请求课程ID
        RequestParams params = new RequestParams();
        params.put(PostKey.COURSE_TITLE, course.getTitle());
        params.put(PostKey.COURSE_BREIF, course.getBreif());
        params.put(PostKey.COURSE_CATE1, course.getCateId());
        if (!TextUtil.isEmpty(courseId)) {
            params.put(PostKey.COURSE_ID, courseId);
        }
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.COURSEMAKE_CREATE_COURSEID, params, new TextHttpResponseHandler() {
            // Starts as an unknown-error message and is replaced by the server info once a
            // response parses.
            String reason = getString(R.string.sgk_coursemake_error_unknown);

            @Override
            public void onStart() {
                // Progress is shown on start and hidden in onFinish, which runs after either
                // success or failure.
                setProgressVisible(true);
            }

            @Override
            public void onFinish() {
                setProgressVisible(false);
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CourseMakeRespon courseMakeRespon = JsonParseUtil.getBean(s, CourseMakeRespon.class);
                if (courseMakeRespon != null) {
                    reason = courseMakeRespon.getInfo();
                    if (1 == courseMakeRespon.getStatus()) {
                        if (courseMakeRespon.getData() != null) {
                            String hand_ID = courseMakeRespon.getData().getHand_id();
                            // The id is set before saving, so addCourse stores the course under
                            // the server id, and the same id is passed to the next step.
                            course.setCourseId(hand_ID); //设置新的ID
                            if (isUpdateTime) {
                                EventBus.getDefault().post(new EventBusRefreshDraftsList(true));
                                finish();
                            } else {
                                if (saveData(false)) { //主键是新的教程ID，不需要更新
                                    GoToOtherActivity.startCourseMakeActivity(ActivityCourseMakeTitle.this,
                                            hand_ID, course, ActivityCourseMakeMaterial1.class, true, isFromUserHome);
                                } else {
                                    reason = mContext.getString(R.string.sgk_coursemake_error_sqlite);
                                }
                            }
                        }
                    } else if (-200117 == courseMakeRespon.getStatus()) {
                        AlertPopupWindowUtil.showGraphicHint((Activity) mContext, 600, 840,
                                R.drawable.sgk_graphic_hint_course_publish, true);
                    } else {
                        ToastUtil.show(mContext, reason);
                    }
                } else { //数据解析失败
                    reason = mContext.getString(R.string.sgk_tip_data_parse_error);
                    ToastUtil.show(mContext, reason);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                reason = s;
            }
        });
    }


    /**
     * Stores timeStr in courseId and switches to update mode, then posts again. The response then
     * refreshes the drafts list and closes the screen instead of advancing.
     */
    @Override
    protected void notifyUpdateTime(String timeStr) {
        this.courseId = timeStr;
        isUpdateTime = true;
        makeCourseID();
    }


    /**
     * Replaces the current course with one built from the server detail. It is marked as edited,
     * not dirty, synchroning 2, with a sync type taken from isEditPublish. It is added together
     * with its steps in one dao call, and the result is that call's success.
     */
    private boolean convertDetailToLocalCourse(BeanCourseDetailData courseData) { //后台返回数据转换到本地数据
        course = new UserCourse();
        {
            course.setCourse_edit(true);
            course.setCourse_dirty(false);
            course.setSynchroning(2);
            course.setSynchronsType(isEditPublish ? 1 : 0);
        }

        {
            course.setUserId(courseData.getUser_id());
            course.setCourseId(courseData.getHand_id());
            course.setTitle(courseData.getSubject());
            course.setBreif(courseData.getSummary());
            BeanCourseDetailCates cates = courseData.getGcates();
            // Without category data the course keeps no category, so next stays disabled until the
            // user picks one.
            if (cates != null) {
                course.setCateId(cates.getCate_oneid());
                course.setCateId2(cates.getCate_twoid());
                course.setCateName(cates.getCate_onename());
                course.setCateName2(cates.getCate_twoname());
            }
            List<BeanCourseDetailTools> tools = courseData.getTools();//工具集合
            if (tools != null) {
                // Tools and materials are stored as fastjson array strings; a null list leaves the
                // field unset.
                String ToolsJsonArray = JSON.toJSONString(tools);//对象集合转Json数组String
                course.setToolsJson(ToolsJsonArray);
            }
            List<BeanCourseDetailTools> materials = courseData.getMaterial();//原料集合
            if (materials != null) {
                String materialsJsonArray = JSON.toJSONString(materials);//对象集合转Json数组String
                course.setMaterialsJson(materialsJsonArray);
            }
            course.setCoverPath(courseData.getHost_pic());
            // The cover path and the standard path both take host_pic; the blurred path takes
            // host_pic_m.
            course.setCoverStandardPath(courseData.getHost_pic());
            course.setCoverGaussianblurPath(courseData.getHost_pic_m());
            course.setCoverSynchroning(true);
        }

        List<UserCourseStep> userCourseSteps = new ArrayList<>();
        {
            List<BeanCourseDetailStep> steps = courseData.getStep();
            if (steps != null) {
                // The step index is the position in the server list, and null entries are skipped.
                // So steps [a, null, b] get indexes 0 and 2, while the step count is 2.
                for (int i = 0; i < steps.size(); i++) {
                    BeanCourseDetailStep step = steps.get(i);
                    if (step != null) {
                        UserCourseStep userCourseStep = new UserCourseStep();
                        // Steps use courseID, which doCourseDetailResult has already checked
                        // against hand_id.
                        userCourseStep.setCourseId(courseID);
                        userCourseStep.setStepIndex(i);
                        userCourseStep.setStepDes(step.getContent() == null ? "" : step.getContent());
                        userCourseStep.setStepPicPath(step.getPic());
                        // The thumbnail falls back to the full picture when pic_s is empty.
                        userCourseStep.setStepThumb(TextUtils.isEmpty(step.getPic_s()) ? step.getPic() : step.getPic_s());
                        userCourseStep.setStandardStepPicPath(step.getPic());
                        userCourseStep.setStepSynchron(true);
                        userCourseSteps.add(userCourseStep);
                    }
                }
            }
            course.setCourseStepNumber(userCourseSteps.size());
            course.setCourseSteps(userCourseSteps);
        }

        {
            course.setDifficut(courseData.getDifficulty());
            course.setCoastTime(courseData.getMade_time());
            course.setTips(courseData.getTips());
            course.setSellable(sellable);
            // The sale flags are true only when the server sends exactly "1"; any other value, or
            // null, gives false.
            course.setMtSell("1".equals(courseData.getIs_sale_material()));
            course.setMtPrice(courseData.getPrice_material());
            course.setProductSell("1".equals(courseData.getIs_sale_pro()));
            course.setProductPrice(courseData.getPrice_pro());
        }

        if (!courseDao.addCourse(course, userCourseSteps)) {
            return false;
        }
        return true;
    }

    /**
     * The first-level id and name are always overwritten. The second level is set only when
     * cateSubId is non-empty, so an earlier second-level choice stays on course while the label
     * shows only the first name.
     */
    private void onSelectCourseCate(String cateId, String cateSubId, String cateName, String cateSubName) {
        course.setCateId(cateId);
        course.setCateName(cateName);
        if (!TextUtils.isEmpty(cateSubId)) {
            course.setCateId2(cateSubId);
            course.setCateName2(cateSubName);
            cateName += CATEMARK_SPLIT + cateSubName;
        }
        tv_cate.setText(cateName);
        resetNextButtonState();
    }

    /**
     * Next is enabled only when course exists and its title, brief and first-level category id are
     * all non-empty; the second-level category is optional.
     */
    @Override
    protected void resetNextButtonState() {
        if (course == null || TextUtils.isEmpty(course.getTitle())
                || TextUtils.isEmpty(course.getBreif()) || TextUtils.isEmpty(course.getCateId())) {
            bt_next.setEnabled(false);
        } else {
            bt_next.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for the category request are handled here; super still receives every
        // result.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_CATEGORY == requestCode) {
                String cateId = data.getStringExtra("coursemake_classifyone_id");
                String cateName = data.getStringExtra("coursemake_classifyone_name");
                String cateSubId = data.getStringExtra("coursemake_classifytwo_id");
                String cateSubName = data.getStringExtra("coursemake_classifytwo_name");
                onSelectCourseCate(cateId, cateSubId, cateName, cateSubName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This step registers no receivers and adjusts no layout, so these base-class hooks do
     * nothing.
     */
    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onUnRegistReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }


}
