/*
 * Lets the user edit the description of one step out of a list of course steps passed in by
 * intent, and hands the whole list back as the result. onInitData reads the step index and the
 * serialized list, rejects bad input, then fills a position counter and the edit box. The text
 * watcher writes each edit straight into the step object held in stepList. Saving therefore only
 * has to return that same list with RESULT_OK, while cancel finishes without setting any result.
 */
package com.selbemex.crafter.make.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.make.base.BaseCourseMakeActivity;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;

import java.util.ArrayList;

/**
 * 页面说明：完善课程教程步骤描述，用作课程进度设置时查看编辑用
 */
public class ActivityCourseMakeStepDes extends BaseCourseMakeActivity {

    /* 标题 */
    private TextView tv_title;

    /* 取消 */
    private TextView tv_cancle;

    /* 保存 */
    private TextView tv_ok;

    /* 教程步骤描述 */
    private EditText et_stepDesc;

    /* 课程步骤列表（用来显示步骤序号） */
    private ArrayList<UserCourseStep> stepList;

    /* 当前步骤序号（从0开始） */
    private int currentStepIndex;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_coursemake_stepdes;
    }

    @Override
    protected boolean saveData(boolean isSaveOnly) {
        return false;
    }

    @Override
    protected void onInitTopAndBottom() {

    }

    @Override
    protected void initCourseId() {

    }

    @Override
    protected void onInitView() {
        tv_title = (TextView) findViewById(R.id.tv_position_tip);
        tv_cancle = (TextView) findViewById(R.id.bt_cancel);
        tv_ok = (TextView) findViewById(R.id.bt_ok);
        et_stepDesc = (EditText) findViewById(R.id.et_step_desc);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onInitData() {
        //接收数据（从intent中获得的序列化对象一定要做强制类型转换，不然有警告）
        Intent intent = getIntent();
        // -1 is the default when the extra is absent, and the check below treats it as invalid.
        currentStepIndex = intent.getIntExtra("coursemake_course_step_index", -1);
        stepList = (ArrayList<UserCourseStep>) intent.getSerializableExtra("coursemake_course_steps");
        // Valid indices run from 0 to size-1: with 3 steps, index 2 passes, but index 3 fails
        // because 3-1 < 3; a null or empty list also fails.
        if (-1 == currentStepIndex || null == stepList ||stepList.size() == 0 || stepList.size() - 1 < currentStepIndex){
            // Execution stops after reporting the error, so the updates below never read
            // stepList and the index.
            onCourseMakeError("数据异常");
            return;
        }
        //更新界面数据
        updateTitle();
        updateStepDes();
    }

    private void updateTitle() {
        // Shows a 1-based position: the expression is evaluated left to right, so index 0 of 3
        // steps gives 0+1=1 and then reads "1/3".
        tv_title.setText(currentStepIndex+1+"/"+stepList.size());
    }

    private void updateStepDes() {
        String stepDes = stepList.get(currentStepIndex).getStepDes();
        et_stepDesc.setText(stepDes);
        if (!TextUtils.isEmpty(stepDes)) {
            // Moves the cursor to the end of the loaded text; it is skipped for null or empty
            // text, whose length can't be used.
            et_stepDesc.setSelection(stepDes.length());
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        // Only afterTextChanged does any work, so the stored description always follows the box
        // without a separate save step.
        et_stepDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    //获取编辑框内容，添加到stepList中
                    String stepDes = s.toString().trim();
                    UserCourseStep courseStep = stepList.get(currentStepIndex);
                    courseStep.setStepDes(stepDes);
                } catch (Exception e) {
                    // A failure here is only printed, so the box can then show text that differs
                    // from the stored description.
                    e.printStackTrace();
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //cancel
            case R.id.bt_cancel:
                // No result is set, so the caller gets RESULT_CANCELED and no edited list.
                finish();
                break;
            //save
            case R.id.bt_ok:
                Intent intent = new Intent();
                // The list already holds every edit applied by the watcher, so nothing is read
                // from the edit box here.
                intent.putExtra("coursemake_course_steps", stepList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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

    }
}
