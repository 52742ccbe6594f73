/*
 * Shows a tribe's notice and lets the user edit it and submit it through the tribe service.
 * onInitData reads the tribe id, the current notice and two flags from the launching Intent: one
 * flag reveals the edit button, the other opens the editor at once. The submit field makes the one
 * button toggle between opening the editor and sending the draft. ModifyTribeInfoCallback brings
 * the outcome back to the UI thread, and on success sets RESULT_OK with the new notice.
 */
package com.selbemex.crafter.openim.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.ToastUtil;

public class EditTribeNoticeActivity extends BaseActivity {
    private IYWTribeService tribeService;
    private long mTribeId;
    private EditText et_tribe_notice;
    private TextView tv_tribe_notice;
    private NestedScrollView nsv_tribe_notice;
    private TextView bt_edit_notice;
    private String oldTribeNotice;
    private YWTribe mTribe;
    /**
     * True while the editor is shown; onClick reads it to choose between submitting and opening
     * the editor.
     */
    private boolean submit = false;
    private ImageView iv_button_back;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_tribe_notice;
    }

    @Override
    protected void onInitView() {
        TextView tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("群公告");
        et_tribe_notice = (EditText) findViewById(R.id.et_tribe_notice);
        tv_tribe_notice = (TextView) findViewById(R.id.tv_tribe_notice);
        nsv_tribe_notice = (NestedScrollView)findViewById(R.id.nsv_tribe_notice);
        bt_edit_notice = (TextView) findViewById(R.id.tv_edit_notice);
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        tribeService = TribeHelper.getTribeService();
        mTribeId = getIntent().getLongExtra("tribeId", 0);
        // This extra is required, since setSelection below calls length() on it.
        oldTribeNotice = getIntent().getStringExtra("tribeNotice");
        mTribe = TribeHelper.getTribe(mTribeId);
        boolean notice_edit = getIntent().getBooleanExtra("notice_edit",false);
        boolean notice_edit_iv = getIntent().getBooleanExtra("notice_edit_iv", false);
        tv_tribe_notice.setText(oldTribeNotice);
        et_tribe_notice.setText(oldTribeNotice);
        // Puts the cursor after the preloaded text, so typing appends to the old notice.
        et_tribe_notice.setSelection(oldTribeNotice.length());

        if (notice_edit) {
            bt_edit_notice.setVisibility(View.VISIBLE);
        }

        if (notice_edit_iv) {
            initEditView();
        }
    }

    /**
     * Switches to edit mode by hiding the read-only text and its scroll view and showing the
     * EditText. It then takes focus and raises the keyboard. The cursor is moved to the end after
     * focusing, so typing continues the existing text.
     */
    private void initEditView() {
        submit = true;
        bt_edit_notice.setText("提交");
        tv_tribe_notice.setVisibility(View.GONE);
        nsv_tribe_notice.setVisibility(View.GONE);
        et_tribe_notice.setVisibility(View.VISIBLE);
        et_tribe_notice.setFocusableInTouchMode(true);
        et_tribe_notice.setFocusable(true);
        et_tribe_notice.requestFocus();
        et_tribe_notice.findFocus();
        InputManagerUtil.showSoftInputMethod(mContext, et_tribe_notice);
        et_tribe_notice.setSelection(et_tribe_notice.getText().length());
    }

    /**
     * Returns to read mode and copies the draft into the text view, so the shown notice matches
     * what was sent.
     */
    private void submitEditView() {
        submit = false;
        tv_tribe_notice.setVisibility(View.VISIBLE);
        nsv_tribe_notice.setVisibility(View.VISIBLE);
        et_tribe_notice.setVisibility(View.GONE);
        tv_tribe_notice.setText(et_tribe_notice.getText().toString());
        InputManagerUtil.collapseSoftInputMethod(mContext,et_tribe_notice);
    }


    @Override
    protected void onSetListener() {
        bt_edit_notice.setOnClickListener(this);
        iv_button_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_notice:
                if (submit) {
                    // The label changes before the request finishes; submit stays true until
                    // submitEditView runs, so onError can restore "提交" and a second tap resubmits.
                    bt_edit_notice.setText("编辑");
                    updateTribeInfo();

                } else {
                   initEditView();
                }
                break;
            case R.id.iv_button_back:
                onBackPressed();
                break;
        }
    }

    private ModifyTribeInfoCallback callback;
    /**
     * Unchanged text only leaves edit mode, with no service call. Changed text goes to
     * modifyTribeInfo with a callback that is created once and reused on later submissions.
     */
    private void updateTribeInfo() {
        String notice = et_tribe_notice.getText().toString();
        if (notice.equals(oldTribeNotice)) {
            submitEditView();
        } else {
            if (callback == null) {
                callback = new ModifyTribeInfoCallback();
            }
            // 只有与旧值不一样才调用接口
            if(!notice.equals(oldTribeNotice)) {
                tribeService.modifyTribeInfo(callback, mTribeId,
                        null, notice);
            }
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    private class ModifyTribeInfoCallback implements IWxCallback{
        @Override
        public void onSuccess(Object... result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, "修改成功！");

                    // The caller gets the new notice under the "notice" key along with RESULT_OK.
                    Intent data = new Intent();
                    data.putExtra("notice", et_tribe_notice.getText().toString());
                    EditTribeNoticeActivity.this.setResult(RESULT_OK, data);
                    submitEditView();
                }
            });
        }

        @Override
        public void onError(int code, String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bt_edit_notice.setText("提交");
                    // The error code is ignored: an empty draft gets the "cannot be empty" toast
                    // and any other failure gets the generic one.
                    if (TextUtils.isEmpty(et_tribe_notice.getText().toString())) {
                        ToastUtil.show(mContext, "群公告不能为空！");
                    } else {
                        ToastUtil.show(mContext, "修改失败！");
                    }
                }
            });
        }

        @Override
        public void onProgress(int i) {

        }
    }
}
