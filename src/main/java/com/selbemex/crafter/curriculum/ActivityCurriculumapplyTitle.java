/*
 * Drives the first page of a course application, where the user enters a course brief and a
 * teacher brief, attaches up to ten work images and picks a city. It reads a BeanCurriculumApply
 * from the launching Intent, or creates one for the current user, and keeps the inherited
 * curriculumApplyInfo updated on every edit, image change and city result. After each change,
 * resetNextButtonState enables Next only once both briefs, a type and at least one image are
 * present. Next hands the same bean to ActivityCurriculumContact through GoToOtherActivity.
 */
package com.selbemex.crafter.curriculum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumApply;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumApplyImg;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.interfaces.LessonTypeSelectTypeListener;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.InnerScrollView;
import com.selbemex.crafter.widgets.RelativeLayoutKeyboardListener;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 教程申请 基本信息填写界面
 */
public class ActivityCurriculumapplyTitle extends BaseCurriculumActivity {

    private EditText et_curriculumBreif;
    private EditText et_teacherBreif;

    private LinearLayout ll_city;
    private LinearLayout ll_opus;
    private LinearLayout ll_cateSelect;
    private TextView tv_curriculumBreifCount;
    private TextView tv_teacherBreifCount;
    private TextView tv_city;
    private TextView tv_cate;
    private ImageView img_help;
    private Button bt_addpic;

    private View view_EmptySpaceBreif;
    private View view_EmptySpaceTitle;
    private RelativeLayoutKeyboardListener rl_keyboardListener;

    /**
     * Passed back into AlertDialogUtil each time the type picker opens, and replaced by whatever
     * that call returns.
     */
    private Dialog lessonTypeSelectDialog;//分类选择框

    private String curriculumBreif;
    private String curriculumTeacherBreif;
    private City mCity;

    /**
     * Cap on attached work images; the add-picture handler subtracts the current count from it.
     */
    private final int MAX_OPUSPIC_NUM = 10;
    private final String CATEMARK_SPLIT = "--->";

    private static final int REQUEST_CODE_CATEGORY = 1;
    /**
     * Request code for ActivitySelectCity; onActivityResult handles only results carrying this
     * code.
     */
    private static final int city_request_code = 10001;

    @Override
    protected int getActivityLayout() {

        return R.layout.sgk_activity_curriculumapply_title;
    }

    @Override
    protected void onInitTopAndBottom() {

        tv_title.setText(getString(R.string.sgk_curriculum_apply));
        bt_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.sgk_selector_coursemake_bottom_cancle));
    }

    @Override
    protected void onInitView() {

        rl_keyboardListener = (RelativeLayoutKeyboardListener) findViewById(R.id.rl_keyboardlistener);
        ScrollView outScrollView = (ScrollView) findViewById(R.id.outscrollview);
        InnerScrollView innerScrollViewBreif = (InnerScrollView) findViewById(R.id.innerscrollview_breif);
        InnerScrollView innerScrollViewTitle = (InnerScrollView) findViewById(R.id.innerscrollview_title);

        view_EmptySpaceBreif = findViewById(R.id.ll_empty_space_breif);
        view_EmptySpaceTitle = findViewById(R.id.ll_empty_space_title);

        // Each inner scroll view is given the outer ScrollView so the two can coordinate scrolling
        // when a text area sits inside the page scroll.
        innerScrollViewBreif.setParentScrollView(outScrollView);
        innerScrollViewTitle.setParentScrollView(outScrollView);

        et_curriculumBreif = (EditText) findViewById(R.id.et_curriculum_title);
        et_teacherBreif = (EditText) findViewById(R.id.et_curriculum_breif);

        tv_curriculumBreifCount = (TextView) findViewById(R.id.tv_title_count);
        tv_teacherBreifCount = (TextView) findViewById(R.id.tv_breif_count);

        ll_opus = (LinearLayout) findViewById(R.id.ll_curriculum_opus);
        bt_addpic = (Button) ll_opus.findViewById(R.id.bt_addpic);
        // The add button gets the same square size and right margin as the image thumbnails, so it
        // lines up as the last cell of the row.
        bt_addpic.setLayoutParams(getOpusThumbWidth());

        ll_cateSelect = (LinearLayout) findViewById(R.id.ll_category_selected);
        tv_cate = (TextView) findViewById(R.id.tv_curriculum_category);
        tv_city = (TextView) findViewById(R.id.tv_curriculum_city);

        ll_city = (LinearLayout) findViewById(R.id.ll_city);

        img_help = (ImageView) findViewById(R.id.iv_user_help);
        img_help.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initApplyInfo() {

        curriculumApplyInfo = (BeanCurriculumApply) getIntent().getSerializableExtra("curriculum_applyinfo");
        isFromUserHome = getIntent().getBooleanExtra("is_task_from_userhome", false);

        if (curriculumApplyInfo == null) {
            curriculumApplyInfo = new BeanCurriculumApply();
            curriculumApplyInfo.setUser_id(SgkUserInfoUtil.getUserId(mContext));
            isFromUserHome = getIntent().getBooleanExtra("is_task_from_userhome", false);
        }
        curriculumApplyInfo.setCurriculum_type("1");
    }

    @Override
    protected void onInitData() {

        initCurriculumBaseInfo();
    }

    private void initCurriculumBaseInfo() {

        et_curriculumBreif.setText(curriculumApplyInfo.getCurriculum_breif());
        et_teacherBreif.setText(curriculumApplyInfo.getCurriculum_teacherbreif());
        img_help.setBackgroundResource(R.drawable.sgk_icon_user_help);
        if (curriculumApplyInfo.getCurriculum_breif() != null) {
            tv_curriculumBreifCount.setText(curriculumApplyInfo.getCurriculum_breif().length() + "/300");
        }
        if (curriculumApplyInfo.getCurriculum_teacherbreif() != null) {
            tv_teacherBreifCount.setText(curriculumApplyInfo.getCurriculum_teacherbreif().length() + "/500");
        }
        // 分类写死为视频教程
        tv_cate.setText("视频教程");

        initOpusLayout(curriculumApplyInfo.getCurriculumOpus());
        resetNextButtonState();
    }

    /**
     * 作品展示阵列
     */
    private void initOpusLayout(List<BeanCurriculumApplyImg> curriculumOpus) {

        if (curriculumOpus != null) {
            ll_opus.removeViews(0, ll_opus.getChildCount() - 1);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            for (int i = 0; i < curriculumOpus.size(); i++) {
                View childView = layoutInflater.inflate(R.layout.sgk_layout_curriculumapply_opusitem, null);
                LinearLayout.LayoutParams layoutParams = getOpusThumbWidth();
                ll_opus.addView(childView, ll_opus.getChildCount() - 1, layoutParams);
                setOpusInfo(curriculumOpus.get(i), childView);
            }
        }
    }

    /**
     * 设置作品信息
     */
    private void setOpusInfo(final BeanCurriculumApplyImg applyImg, View childView) {

        ImageView iv_opus = (ImageView) childView.findViewById(R.id.iv_curriculum_opus);
        ImageLoadUtil.displayWithoutImageDef(mContext, "file://" + applyImg.getImgThumbUrl(), iv_opus);
        childView.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removes this exact image from the bean's list, then rebuilds the whole row and
                // rechecks Next, since removing the last image disables it.
                List<BeanCurriculumApplyImg> curriculumOpus = curriculumApplyInfo.getCurriculumOpus();
                curriculumOpus.remove(applyImg);
                initOpusLayout(curriculumOpus);
                resetNextButtonState();
            }
        });
    }

    private LinearLayout.LayoutParams getOpusThumbWidth() {

        int leftMargin = (int) getResources().getDimension(R.dimen.sgk_curriculum_apply_opuslayout_margin);
        int interval = (int) getResources().getDimension(R.dimen.sgk_curriculum_apply_oputitem_marginright);
        int width = (DeviceUtil.getScrrenWidth(mContext) - leftMargin * 2 - interval * 4) / 5;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);//设置作品布局item大小，默认一行5个，四个间隔
        layoutParams.rightMargin = interval;//设置作品布局item间隔
        return layoutParams;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {

        bt_next.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        ll_cateSelect.setOnClickListener(this);
        view_EmptySpaceBreif.setOnClickListener(this);
        view_EmptySpaceTitle.setOnClickListener(this);
        bt_addpic.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        img_help.setOnClickListener(this);

        et_curriculumBreif.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Stores the trimmed text in the bean, so whitespace-only input counts as empty
                // for Next, and the counter shows the trimmed length.
                curriculumBreif = s.toString().trim();
                tv_curriculumBreifCount.setText(curriculumBreif.length() + "/500");
                if (curriculumApplyInfo != null) {
                    curriculumApplyInfo.setCurriculum_breif(curriculumBreif);
                }
                resetNextButtonState();
            }
        });

        et_teacherBreif.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same as the brief watcher: trimmed text updates the counter, the bean and Next's
                // state.
                curriculumTeacherBreif = s.toString().trim();
                tv_teacherBreifCount.setText(curriculumTeacherBreif.length() + "/500");
                if (curriculumApplyInfo != null) {
                    curriculumApplyInfo.setCurriculum_teacherbreif(curriculumTeacherBreif);
                }
                resetNextButtonState();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // A tap on the blank area under a text box focuses that box's editor and opens the
            // keyboard only when it is not already up. This area goes to et_teacherBreif;
            // ll_empty_space_title goes to et_curriculumBreif.
            case R.id.ll_empty_space_breif:
                if (!et_teacherBreif.hasFocus()) {
                    et_teacherBreif.requestFocus();
                }
                if (!rl_keyboardListener.isKeyBoardUp()) {
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
                break;
            case R.id.bt_addpic:
                // Requests only the remaining room. With 7 images attached, 10 - 7 = 3 more may be
                // picked; at 10, the toast appears instead.
                int maxNum;
                if (curriculumApplyInfo.getCurriculumOpus() == null) {
                    maxNum = MAX_OPUSPIC_NUM;
                } else {
                    maxNum = MAX_OPUSPIC_NUM - curriculumApplyInfo.getCurriculumOpus().size();
                }
                if (maxNum > 0) {
                    onAddPic(false, maxNum);
                } else {
                    ToastUtil.show(mContext, "最多只能上传十张作品图片!");
                }

                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_next:
                // Passes the current bean and the isFromUserHome flag on to the contact step.
                GoToOtherActivity.startCurriculumApplyActivity(
                        (Activity) mContext, curriculumApplyInfo, ActivityCurriculumContact.class,
                        isFromUserHome, true, true);
                break;
            case R.id.ll_empty_space_title:
                if (!et_curriculumBreif.hasFocus()) {
                    et_curriculumBreif.requestFocus();
                }
                if (!rl_keyboardListener.isKeyBoardUp()) {
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
                break;
            case R.id.ll_city:
                onCickCitySelect();
                break;
            case R.id.iv_user_help:
                // Opens ActivityUserHelp with a question-detail title, a feedback label and the
                // teacher-application help endpoint.
                XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class, "问题详情", "意见反馈", SgkRequestAPI.APPLY_TEACHER_HELP_DETAILS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPhotoesResult(List<PhotoItem> photoItems) {
        if (photoItems == null || photoItems.size() == 0) {
            return;
        }
        List<BeanCurriculumApplyImg> curriculumOpus = curriculumApplyInfo.getCurriculumOpus();
        // A bean with no list yet gets a new one, which is stored back with setCurriculumOpus
        // after the row is rebuilt.
        curriculumOpus = curriculumOpus == null ? new ArrayList<BeanCurriculumApplyImg>() : curriculumOpus;

        for (PhotoItem photoItem : photoItems) {
            // The standard path is preferred as the image path, with the raw path as fallback when
            // it is empty; the thumb path is kept for display.
            curriculumOpus.add(new BeanCurriculumApplyImg(TextUtils.isEmpty(photoItem.getStandardPath()) ? photoItem.getPath() : photoItem.getStandardPath(), photoItem.getThumbPath()));
        }
        initOpusLayout(curriculumOpus);
        curriculumApplyInfo.setCurriculumOpus(curriculumOpus);
        resetNextButtonState();
    }

    // 创建选择框
    private void onCickLessonType() {
        lessonTypeSelectDialog = AlertDialogUtil.showLessonTypeSelectDialog(mContext, lessonTypeSelectDialog, new LessonTypeSelectTypeListener() {

            @Override
            public void onClickPhoto() {
                curriculumApplyInfo.setCurriculum_type("1");
                tv_cate.setText(R.string.sgk_curriculumapply_type_online);
            }

            @Override
            public void onClickGallery() {
                curriculumApplyInfo.setCurriculum_type("2");
                tv_cate.setText(R.string.sgk_curriculumapply_type_offline);
            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onDissmiss() {

            }
        });
    }

    private void onCickCitySelect() {
        startActivityForResult(new Intent(mContext, ActivitySelectCity.class), city_request_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == city_request_code) {
            mCity = (City) data.getSerializableExtra("class_city");
            if (mCity == null || TextUtils.isEmpty(mCity.getName()) || TextUtils.isEmpty(mCity.getCode())) {
                mCity = null;
                ToastUtil.show(mContext, "城市选择有误，请重新选择");
            } else {
                tv_city.setText(mCity.getName());
                curriculumApplyInfo.setCity_id(mCity.getCode());
                curriculumApplyInfo.setCity_name(mCity.getName());
            }
            resetNextButtonState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRegistReceiver() {

    }

    @Override
    protected void onUnRegistReceiver() {

    }

    @Override
    protected void resetNextButtonState() {

        if (TextUtils.isEmpty(curriculumApplyInfo.getCurriculum_breif())
                || TextUtils.isEmpty(curriculumApplyInfo.getCurriculum_teacherbreif())
                || TextUtils.isEmpty(curriculumApplyInfo.getCurriculum_type())
                || curriculumApplyInfo.getCurriculumOpus() == null
                || curriculumApplyInfo.getCurriculumOpus().size() == 0
                || isRunning()) {
            bt_next.setEnabled(false);
        } else {
            bt_next.setEnabled(true);
        }
    }

}
