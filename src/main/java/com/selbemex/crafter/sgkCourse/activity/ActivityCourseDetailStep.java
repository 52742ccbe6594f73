/*
 * Pages through course steps and slides up a bottom panel that lists the course's materials and
 * tools. launchActivity puts the step, tools, materials and comment lists into the intent.
 * onInitData reads them back, binds the steps to the pager and binds the two lists to vertical
 * recycler views. A page's adapter calls onCheckMaterialsTools to open the panel. The confirm
 * button, a tap on the dimmed background or the back key closes it. isBottomShow records whether
 * the panel is open, so each slide runs only once per change. isBottomShowComment is set by the
 * leave-message button and cleared by the back key before the screen can close.
 */
package com.selbemex.crafter.sgkCourse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.bean.receive.BeanCourseDetailTools;
import com.selbemex.crafter.course.bean.BeanComment;
import com.selbemex.crafter.sgkCourse.adapter.AdapterCourseDetailMaterialsTools;
import com.selbemex.crafter.sgkCourse.adapter.AdapterCourseDetailStepVP;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.utils.ActivityHandover;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情步骤
 */
public class ActivityCourseDetailStep extends BaseActivity implements AdapterCourseDetailStepVP.CheckMaterialsToolsListener {

    private View viewStatusBar;
    private ImageView ivWhiteShare;
    private ImageView ivBlackShare;
    private RelativeLayout rlTitle;
    private TextView tvTitle;
    private ViewPager viewPager;
    private RelativeLayout rlPopView;
    private RelativeLayout rlAlphaBg;
    private RelativeLayout rlContent;
    private RecyclerView rvMaterials;
    private RecyclerView rvTools;
    private TextView tvTrue;

    private TextView tvSendComment;

    /**
     * True while the materials and tools panel is up; it guards both opening and closing, so a
     * repeated tap does not replay the slide.
     */
    private boolean isBottomShow = false;
    /**
     * Extra keys written by launchActivity and read back in onInitData; both sides must use the
     * same key.
     */
    protected static final String COURSE_DETAIL_STEP_PICS = "course_detail_step_pics";
    protected static final String COURSE_DETAIL_STEP_TOOLS = "course_detail_step_tools";
    protected static final String COURSE_DETAIL_STEP_MATERIALS = "course_detail_step_materials";
    protected static final String COURSE_DETAIL_STEP_COMMENT = "course_detail_step_comment";
    private List<BeanCourseDetailStep> stepList;
    private List<BeanCourseDetailTools> toolsList;
    private List<BeanCourseDetailTools> materialsList;
    private List<BeanComment> commentList;

    private AdapterCourseDetailStepVP adapterCourseDetailStepVP;
    private AdapterCourseDetailMaterialsTools adapterCourseDetailMaterials;
    private AdapterCourseDetailMaterialsTools adapterCourseDetailTools;
    /**
     * Panel height and slide distance in pixels, five sevenths of the screen height, set in
     * onInitView.
     */
    private int popToolsHeight;
    /**
     * Set by the leave-message button; the back key clears it before letting the screen close.
     */
    private boolean isBottomShowComment = false;
    private int popCommentHeight;

    /**
     * 启动Activity
     * @param activity      上下文
     * @param stepList      课程步骤
     * @param toolsList     所需工具
     * @param materialsList 所需材料
     * @param commentList   评论
     */
    public static void launchActivity(Context activity, List<BeanCourseDetailStep> stepList,
                                      List<BeanCourseDetailTools> toolsList, List<BeanCourseDetailTools> materialsList, List<BeanComment> commentList) {
        Intent intent = new Intent(activity, ActivityCourseDetailStep.class);
        intent.putExtra(COURSE_DETAIL_STEP_PICS, (Serializable) stepList);
        intent.putExtra(COURSE_DETAIL_STEP_TOOLS, (Serializable) toolsList);
        intent.putExtra(COURSE_DETAIL_STEP_MATERIALS, (Serializable) materialsList);
        intent.putExtra(COURSE_DETAIL_STEP_COMMENT, (Serializable) commentList);
        // No result is expected, so a plain start is used. The context is still cast to Activity,
        // so callers must pass one.
        ActivityHandover.startActivity((Activity) activity, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_course_detail_step;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // From Lollipop on, content extends under a transparent status bar; the status bar spacer
        // sized below reserves that space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        viewStatusBar = findViewById(R.id.view_status_bar);
        ivBlackShare = (ImageView) findViewById(R.id.iv_share_normal);
        ivWhiteShare = (ImageView) findViewById(R.id.iv_share_select);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTrue = (TextView) findViewById(R.id.tv_true);
        tvSendComment = (TextView) findViewById(R.id.tv_leave_msg_bottom);
        viewPager = (ViewPager) findViewById(R.id.vp_course_detail_step);
        rlPopView = (RelativeLayout) findViewById(R.id.rl_pop_view);
        rlAlphaBg = (RelativeLayout) findViewById(R.id.rl_alpha_bg);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        rvMaterials = (RecyclerView) findViewById(R.id.rv_material);
        rvTools = (RecyclerView) findViewById(R.id.rv_tools);

        // The title bar and its text start fully transparent.
        ivBlackShare.setVisibility(View.VISIBLE);
        ivWhiteShare.setVisibility(View.VISIBLE);
        // mutate() gives the title bar its own background drawable, so alpha 0 does not change
        // other views that use the same resource.
        rlTitle.getBackground().mutate().setAlpha(0);
        tvTitle.setTextColor(Color.argb(0, 0, 0, 0));

        viewStatusBar.getBackground().mutate().setAlpha(0);
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);

        // Example: on a 1920-pixel-high screen this is 1920 * 5 / 7 = 1371 after integer division.
        // The content panel is given that height and the full screen width, and the same value is
        // the distance it slides.
        popToolsHeight = DeviceUtil.getScreenHeight(mContext) * 5 / 7;
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.width = DeviceUtil.getScreenWidth(mContext);
        layoutParams.height = popToolsHeight;
    }

    @Override
    protected void onInitData() {

        // Each list is null if launchActivity was given null; the lists are passed straight to the
        // adapters.
        stepList = (List<BeanCourseDetailStep>) getIntent().getSerializableExtra(COURSE_DETAIL_STEP_PICS);
        toolsList = (List<BeanCourseDetailTools>) getIntent().getSerializableExtra(COURSE_DETAIL_STEP_TOOLS);
        materialsList = (List<BeanCourseDetailTools>) getIntent().getSerializableExtra(COURSE_DETAIL_STEP_MATERIALS);
        commentList = (List<BeanComment>) getIntent().getSerializableExtra(COURSE_DETAIL_STEP_COMMENT);

        adapterCourseDetailStepVP = new AdapterCourseDetailStepVP(mContext, stepList);
        // Registers this activity so a page can call onCheckMaterialsTools to open the panel.
        adapterCourseDetailStepVP.setListener(this);
        viewPager.setAdapter(adapterCourseDetailStepVP);
        // One adapter class serves both lists; materials and tools differ only in the data given.
        adapterCourseDetailMaterials = new AdapterCourseDetailMaterialsTools(mContext, materialsList);
        rvMaterials.setLayoutManager(new LinearLayoutManager(mContext));
        rvMaterials.setAdapter(adapterCourseDetailMaterials);

        adapterCourseDetailTools = new AdapterCourseDetailMaterialsTools(mContext, toolsList);
        rvTools.setLayoutManager(new LinearLayoutManager(mContext));
        rvTools.setAdapter(adapterCourseDetailTools);
    }

    @Override
    protected void onSetListener() {
        tvTrue.setOnClickListener(this);
        rlAlphaBg.setOnClickListener(this);
        tvSendComment.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_true:
            // The confirm button and a tap on the dimmed background both close the panel, and only
            // when it is open.
            case R.id.rl_alpha_bg:
                if (isBottomShow) {
                    isBottomShow = false;
                    setRlBottomGone(rlContent, rlAlphaBg, rlPopView,popToolsHeight);
                }
                break;
            case R.id.tv_leave_msg_bottom:
                if (!isBottomShowComment) {
                    isBottomShowComment = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open panel first, then clears the comment flag, and leaves the screen
        // only when neither is set, so one press undoes one layer.
        if (isBottomShow) {
            isBottomShow = false;
            setRlBottomGone(rlContent, rlAlphaBg, rlPopView,popToolsHeight);
        } else if (isBottomShowComment) {
            isBottomShowComment = false;
        } else {
            super.onBackPressed();
        }
    }

    private void setRlBottomGone(final View rlContent, final View rlAlphaBg, final View rlPopView ,int translationY) {
        if (rlAlphaBg != null && rlPopView != null) {
            // The pop view is hidden after 300 ms, the same length as the slide-down, so it stays
            // visible until the panel has moved away.
            rlAlphaBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlPopView.setVisibility(View.GONE);
                }
            },300);
        }
        // Starts at once, alongside the delayed hide above, with the matching 300 ms duration.
        AnimationUtils.addCartDown(rlContent, rlAlphaBg, translationY, 300);
    }
    private void setRlBottomVisible(final View rlContent, final View rlAlphaBg, final View rlPopView,int translationY) {
        if (rlAlphaBg != null) {
            // The pop view is made visible before the slide-up starts, so the panel is seen moving
            // in.
            rlPopView.setVisibility(View.VISIBLE);
        }
        AnimationUtils.addCartUp(rlContent, rlAlphaBg, translationY, 300);
    }

    @Override
    public void onCheckMaterialsTools() {

        // The flag is set before the animation starts, so a second callback while it runs is
        // ignored.
        if (!isBottomShow) {
            isBottomShow = true;
            setRlBottomVisible(rlContent, rlAlphaBg, rlPopView,popToolsHeight);
        }

    }
}
