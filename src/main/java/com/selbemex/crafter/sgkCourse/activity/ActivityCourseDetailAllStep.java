/*
 * Shows every step of a course as a three-column grid and returns the tapped step's index to the
 * activity that opened it. launchActivity packs the step list into the extras and starts this
 * screen for a result. onInitView reads the list back and binds it to the adapter. The adapter's
 * picItemClick callback sets RESULT_OK with a "select_pos" extra and finishes. Leaving by the back
 * arrow finishes without setting a result, so the caller receives a cancelled result.
 */
package com.selbemex.crafter.sgkCourse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.sgkCourse.adapter.AdapterCourseDetailAllStep;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.ActivityHandover;

import java.io.Serializable;
import java.util.List;

public class ActivityCourseDetailAllStep extends BaseActivity implements AdapterCourseDetailAllStep.OnPicItemClickListener {

    private RecyclerView recyclerView;

    private AdapterCourseDetailAllStep adapterCourseDetailAllStep;
    private List<BeanCourseDetailStep> stepList;
    private GridLayoutManager gridLayoutManager;

    /**
     * The caller's onActivityResult matches this request code.
     */
    public static final int ALL_STEP_REQUEST = 0x0010;
    public static final String ALL_STEP_BEAN = "all_step_bean";

    /**
     * 启动本页面
     * @param activity      上下文
     * @param stepList      步骤集合
     */
    public static void launchActivity(Context activity ,List<BeanCourseDetailStep> stepList){
        Intent intent = new Intent(activity,ActivityCourseDetailAllStep.class);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the concrete list and its BeanCourseDetailStep
        // elements must be serializable when the intent is marshalled.
        bundle.putSerializable(ALL_STEP_BEAN, (Serializable) stepList);
        intent.putExtras(bundle);
        // The context is cast to Activity because a result can only be delivered to an activity,
        // so callers must pass one.
        ActivityHandover.startActivityForResult((Activity) activity ,intent,ALL_STEP_REQUEST);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_course_detail_all_step;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("全部步骤");

        // Relies on being started through launchActivity, which always supplies the extras bundle
        // that holds the list.
        stepList = (List<BeanCourseDetailStep>) getIntent().getExtras().getSerializable(ALL_STEP_BEAN);
        recyclerView = (RecyclerView) findViewById(R.id.rv_all_step);
        adapterCourseDetailAllStep = new AdapterCourseDetailAllStep(mContext,stepList);
        // Three columns, matching the span count of 3 given to SpacesItemDecoration below.
        gridLayoutManager = new GridLayoutManager(mContext, 3);//创建布局管理
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(mContext,DisplayUtil.dip2px(mContext,3.0F)),3));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapterCourseDetailAllStep);
        adapterCourseDetailAllStep.setOnPicItemClickListener(this);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void picItemClick(int pos) {
        // pos comes from the adapter's callback and is returned unchanged;
        // ActivityCourseDetailPicsShow feeds it straight into its pager as a page index.
        Intent intent2 = new Intent();
        intent2.putExtra("select_pos",pos);
        setResult(RESULT_OK,intent2);
        finish();
    }
}
