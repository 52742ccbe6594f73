/*
 * Second step of the course application. It collects a contact name and mobile number into the
 * application bean inherited from the base activity, then submits the whole application in one
 * multipart POST. A single text watcher copies both fields into the bean on every edit and
 * recomputes whether next is enabled, so submit reads from the bean rather than from the views.
 * Submit checks the mobile format, sends the course fields and attaches each artwork file. On
 * status 1 it sends the finish broadcast. Going back reopens the title step and carries the same
 * bean along.
 */
package com.selbemex.crafter.curriculum;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumApplyImg;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

import java.io.File;
import java.util.List;

/**
 * 申请开课第二步：填写联系人与手机号，连同上一步的课程信息与作品图提交申请；
 * 提交成功后发出 curriculumapply_finish 广播关闭整个申请流程
 */
public class ActivityCurriculumContact extends BaseCurriculumActivity {
    private EditText et_name;
    private EditText et_mobile;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_curriculumapply_contact;
    }

    @Override
    protected void onInitTopAndBottom() {
        tv_title.setText(R.string.sgk_curriculumapply_contact_title);
    }

    @Override
    protected void onInitView() {
        et_name = (EditText) findViewById(R.id.et_contact_name);
        et_mobile = (EditText) findViewById(R.id.et_contact_mobile);
    }

    @Override
    protected void onInitData() {
        // Prefill from the bean so that values survive moving between steps; the next button state
        // then reflects those prefilled values.
        if (curriculumApplyInfo != null) {
            et_name.setText(curriculumApplyInfo.getContact_name());
            et_mobile.setText(curriculumApplyInfo.getContact_mobile());
        }
        resetNextButtonState();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetLinstener() {
        bt_next.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        // One watcher serves both fields. Whichever field changes, both trimmed values are written
        // back, which keeps the bean in step with the screen.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (curriculumApplyInfo != null) {
                    curriculumApplyInfo.setContact_name(et_name.getText().toString().trim());
                    curriculumApplyInfo.setContact_mobile(et_mobile.getText().toString().trim());
                }
                resetNextButtonState();
            }
        };
        et_name.addTextChangedListener(watcher);
        et_mobile.addTextChangedListener(watcher);
    }

    @Override
    protected void onRegistReceiver() {
    }

    @Override
    protected void onUnRegistReceiver() {
    }

    @Override
    protected void resetNextButtonState() {
        // Next is enabled only when there is a bean, isRunning() is false, and both the name and
        // the mobile are non-empty after trimming. For example, a name made only of spaces trims
        // to empty and keeps the button disabled.
        bt_next.setEnabled(curriculumApplyInfo != null && !isRunning()
                && !TextUtils.isEmpty(curriculumApplyInfo.getContact_name())
                && !TextUtils.isEmpty(curriculumApplyInfo.getContact_mobile()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the default back behaviour, so the system back key also goes to the title step
     * instead of closing this screen; super is never called.
     */
    @Override
    public void onBackPressed() {
        // 回到上一步时带上已填写的信息
        GoToOtherActivity.startCurriculumApplyActivity((Activity) mContext, curriculumApplyInfo,
                ActivityCurriculumapplyTitle.class, isFromUserHome, true, false);
    }

    private void submit() {
        // The mobile must be exactly 11 digits starting with 1, because matches requires the whole
        // string to fit the pattern. For example, 13800000000 passes, while 23800000000 and the
        // ten-digit 1380000000 both fail.
        if (!curriculumApplyInfo.getContact_mobile().matches("1\\d{10}")) {
            ToastUtil.show(mContext, R.string.sgk_curriculumapply_contact_mobile_error);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", curriculumApplyInfo.getUser_id());
        params.put("type", curriculumApplyInfo.getCurriculum_type());
        params.put("title", curriculumApplyInfo.getCurriculum_breif());
        params.put("teacher_des", curriculumApplyInfo.getCurriculum_teacherbreif());
        params.put("city_id", curriculumApplyInfo.getCity_id());
        params.put("city_name", curriculumApplyInfo.getCity_name());
        params.put("uname", curriculumApplyInfo.getContact_name());
        params.put("mobile", curriculumApplyInfo.getContact_mobile());
        // Each artwork's imgUrl is treated as a local file path and attached under pic plus its
        // list index, so the server receives pic0, pic1 and so on in list order.
        List<BeanCurriculumApplyImg> opus = curriculumApplyInfo.getCurriculumOpus();
        if (opus != null) {
            for (int i = 0; i < opus.size(); i++) {
                File file = new File(opus.get(i).getImgUrl());
                try {
                    // A failed put drops only that image, and the index still advances. Later
                    // images therefore keep their positions, for example pic0 and pic2 with no
                    // pic1.
                    params.put("pic" + i, file);
                } catch (Exception e) {
                    // 作品图已不在本地时不上传该张
                }
            }
        }
        AsyncHttpUtil.getHttpClient(mContext).post(SgkRequestAPI.CURRICULUM_APPLYINFO_SUBMIT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The base class's progress indicator stays up for the whole request until
                // onFinish hides it.
                setProgressVisible(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean result = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                // On status 1 this screen does not call finish itself. It only shows the success
                // toast and sends the curriculumapply_finish broadcast.
                if (result != null && 1 == result.getStatus()) {
                    ToastUtil.show(mContext, R.string.sgk_curriculumapply_submit_success);
                    sendBroadcast(new android.content.Intent("com.selbemex.crafter.curriculumapply_finish"));
                } else {
                    ToastUtil.show(mContext, result == null ? getString(R.string.sgk_tip_data_parse_error) : result.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showNetWorkFailed(mContext);
            }

            @Override
            public void onFinish() {
                setProgressVisible(false);
            }
        });
    }
}
