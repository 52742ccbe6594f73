/*
 * Shows every step of a course in a grid, built from the BeanCourseDetailData passed under
 * "course_detail_data". Tapping a cell returns a step position to the caller under
 * "course_detail_position" with RESULT_OK and then closes the screen. The back button closes the
 * screen without setting any result.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActCourseAllStep;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.utils.XUtils;

/**
 * @Description:    课程全部步骤页面
 */
public class ActivityCourseAllStep extends BaseActivity {
    private GridView gridView;
    private BaseAdapter adapter;
    private BeanCourseDetailData dataBean;

    @Override
    protected void onInitView() {
        // The extra must be present; getExtras() or the cast fails otherwise, and the adapter is
        // built from this bean.
        dataBean = (BeanCourseDetailData) getIntent().getExtras().get("course_detail_data");
        gridView = (GridView)findViewById(R.id.grid_activity_all_step);
        adapter = new AdapterActCourseAllStep(mContext, dataBean);
        gridView.setAdapter(adapter);
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.sgk_course_all_step_title));
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 非首项时返回的位置后移一位
                if(position != 0){
                    position += 1;
                }
                Intent intent = new Intent();
                intent.putExtra("course_detail_position", position);
                // The result is set before leaving so that it is delivered when the activity
                // finishes.
                setResult(Activity.RESULT_OK,intent);
                onBackPressed();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // No result is set on this path, so the caller receives RESULT_CANCELED by
                // default.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_course_all_step;
    }
}
