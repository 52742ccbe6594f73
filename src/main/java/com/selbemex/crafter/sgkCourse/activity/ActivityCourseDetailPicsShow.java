/*
 * Full-screen pager of course step images that tracks which step is showing and reports it back on
 * exit. launchActivity passes the step list and a starting index. onInitView lays the content
 * under a transparent status bar. onInitData binds the pager, jumps to the starting index and
 * keeps selectPos and the "步骤N/M" title in step through a page listener. The shortcut opens
 * ActivityCourseDetailAllStep, whose chosen index comes back through onActivityResult and moves
 * the pager. The back key and the back arrow both go through back(), which returns selectPos as
 * "course_detail_position" with RESULT_OK.
 */
package com.selbemex.crafter.sgkCourse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.sgkCourse.adapter.AdapterCourseDetailPicsShow;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.utils.ActivityHandover;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情步骤大图显示页
 */
public class ActivityCourseDetailPicsShow extends BaseActivity{

    private AdapterCourseDetailPicsShow adapterCourseDetailPicsShow;
    private ViewPager viewPager;
    /**
     * Zero-based index of the visible page; the title shows it plus one, and back() returns it.
     */
    private int selectPos;
    private TextView tvTitle;
    private ImageView ivBack;
    private View viewStatusBar;
    private RelativeLayout rlShortcutStep;

    private List<BeanCourseDetailStep> stepList;
    public static final String COURSE_DETAIL_PICS_BEAN = "course_detail_pics_bean";
    public static final String COURSE_DETAIL_PICS_POSITION = "course_detail_pics_position";

    /**
     * Request code the caller's onActivityResult matches in order to read
     * "course_detail_position".
     */
    public static final int COURSE_DETAIL_REQUEST_CODE = 11;

    /**
     * 启动Activity
     * @param activity      上下文
     * @param stepList      课程步骤集合
     * @param selectPos     选中的步骤图片
     */
    public static void launchActivity(Context activity,List<BeanCourseDetailStep> stepList ,int selectPos){
        Intent intent = new Intent(activity,ActivityCourseDetailPicsShow.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_DETAIL_PICS_BEAN, (Serializable) stepList);
        intent.putExtras(bundle);
        intent.putExtra(COURSE_DETAIL_PICS_POSITION,selectPos);
        // Cast to Activity because a result can only return to an activity, so callers must pass
        // one.
        ActivityHandover.startActivityForResult((Activity) activity ,intent, COURSE_DETAIL_REQUEST_CODE);
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_course_detail_pic_show;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {

        // From Lollipop on, content is drawn beneath a transparent status bar; the spacer view
        // sized below keeps the toolbar clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        viewStatusBar = findViewById(R.id.view_status_bar);
        ivBack = (ImageView) findViewById(R.id.iv_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlShortcutStep = (RelativeLayout) findViewById(R.id.rl_shortcut_step);
        viewPager = (ViewPager) findViewById(R.id.vp_pics_show);
        // Sizes the spacer to the status bar height. mutate() gives it its own drawable, so
        // setting alpha 0 does not change other views that share that background resource.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        viewStatusBar.getBackground().mutate().setAlpha(0);

    }

    @Override
    protected void onInitData() {

        stepList = (List<BeanCourseDetailStep>) getIntent().getExtras().getSerializable(COURSE_DETAIL_PICS_BEAN);
        selectPos = getIntent().getIntExtra(COURSE_DETAIL_PICS_POSITION,0);

        // The title uses one-based numbering: starting at index 2 of 5 steps gives "步骤3/5", and a
        // null or empty list shows "步骤0/0".
        int curPos = (selectPos+1);
        if (stepList != null && stepList.size() > 0) {
            tvTitle.setText("步骤"+curPos + "/" + stepList.size());
        }else {
            tvTitle.setText("步骤"+ 0+"/" + 0);
        }
        adapterCourseDetailPicsShow = new AdapterCourseDetailPicsShow(mContext,stepList);
        viewPager.setAdapter(adapterCourseDetailPicsShow);
        // The listener is added only after this jump, so the title for the starting page is set by
        // hand above rather than by onPageSelected.
        viewPager.setCurrentItem(selectPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change, by a swipe or by setCurrentItem from onActivityResult, updates
                // the index that back() will return.
                selectPos = position;
                tvTitle.setText("步骤"+(position+1) + "/" + stepList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the activity always finishes through back() and the caller
        // receives the current position rather than a cancelled result.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("course_detail_position",selectPos);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK arrives only when a grid item was tapped; leaving the grid by its back arrow
        // gives no result, and the pager stays where it was.
        if (resultCode == RESULT_OK) {
            // The chosen grid index moves the pager without a scroll animation.
            if (requestCode == ActivityCourseDetailAllStep.ALL_STEP_REQUEST) {
                int select_pos = data.getIntExtra("select_pos", 0);
                viewPager.setCurrentItem(select_pos,false);
            }
        }
    }

    @Override
    protected void onSetListener() {
        ivBack.setOnClickListener(this);
        rlShortcutStep.setOnClickListener(this);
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
            case R.id.iv_left_back:
                back();
                break;
            case R.id.rl_shortcut_step:
                // Opens the grid with the same list, so the index it returns is valid for this
                // pager.
                ActivityCourseDetailAllStep.launchActivity(mContext,stepList);
                break;
        }
    }
}
