/*
 * Shows a team announcement passed in through the launching intent and lets a permitted user edit
 * it and save it through the NIM TeamService. The screen switches between a read-only mode (a text
 * view inside a scroll view) and an edit mode (the EditText with the soft keyboard). The submit
 * flag tracks the current mode, and the edit button reads it to decide whether a tap starts
 * editing or saves. An unchanged notice just closes the screen; a changed one is sent as the
 * Announcement field and, on success, returned to the caller with RESULT_OK.
 */
package com.selbemex.crafter.sgkim.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 编辑部落群公告
 */
public class EditTeamNoticeActivity extends BaseActivity {

    private EditText et_tribe_notice;
    private TextView tv_tribe_notice;
    private NestedScrollView nsv_tribe_notice;
    private TextView bt_edit_notice;
    private ImageView iv_button_back;
    /**
     * Kept unchanged so updateTribeInfo can compare the edited text against it and skip the server
     * call when nothing changed.
     */
    private String oldTribeNotice;
    private String mTribeId;
    /**
     * True only while in edit mode; initEditView sets it and submitEditView clears it.
     */
    private boolean submit = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_tribe_notice;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_common_title)).setText("群公告");
        et_tribe_notice = (EditText) findViewById(R.id.et_tribe_notice);
        tv_tribe_notice = (TextView) findViewById(R.id.tv_tribe_notice);
        nsv_tribe_notice = (NestedScrollView) findViewById(R.id.nsv_tribe_notice);
        bt_edit_notice = (TextView) findViewById(R.id.tv_edit_notice);
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Used as the team id in the updateTeam call.
        mTribeId = getIntent().getStringExtra("tribeId");//群ID
        oldTribeNotice = getIntent().getStringExtra("tribeNotice");//旧的群公告
        boolean noticeEdit = getIntent().getBooleanExtra("notice_edit", false);
        boolean noticeEditIv = getIntent().getBooleanExtra("notice_edit_iv", false);
        tv_tribe_notice.setText(oldTribeNotice);
        et_tribe_notice.setText(oldTribeNotice);
        // Needs the tribeNotice extra to be present, because its length places the cursor at the
        // end of the prefilled text.
        et_tribe_notice.setSelection(oldTribeNotice.length());
        // Only this flag changes the button's visibility here; otherwise it keeps whatever
        // visibility the layout gives it.
        if (noticeEdit) {//如果有修改权限，那么可以看到编辑按钮
            bt_edit_notice.setVisibility(View.VISIBLE);
        }
        // Lets the caller open the screen already in edit mode, skipping the first tap on the edit
        // button.
        if (noticeEditIv) {
            initEditView();
        }
    }

    private void initEditView() {
        submit = true;
        // From now on a tap on the same button saves instead of entering edit mode.
        bt_edit_notice.setText("提交");
        tv_tribe_notice.setVisibility(View.GONE);
        nsv_tribe_notice.setVisibility(View.GONE);
        et_tribe_notice.setVisibility(View.VISIBLE);
        // The EditText must be focusable in touch mode before requestFocus, or it cannot take
        // focus and the keyboard has no target.
        et_tribe_notice.setFocusableInTouchMode(true);
        et_tribe_notice.setFocusable(true);
        et_tribe_notice.requestFocus();
        et_tribe_notice.findFocus();
        InputManagerUtil.showSoftInputMethod(mContext, et_tribe_notice);
        // Puts the cursor after any text typed earlier, since the text may have changed since
        // onInitData set it.
        et_tribe_notice.setSelection(et_tribe_notice.getText().length());
    }

    private void submitEditView() {
        submit = false;
        tv_tribe_notice.setVisibility(View.VISIBLE);
        nsv_tribe_notice.setVisibility(View.VISIBLE);
        et_tribe_notice.setVisibility(View.GONE);
        // Copies the edited text into the read-only view, so it shows the new notice once the
        // editor is hidden.
        tv_tribe_notice.setText(et_tribe_notice.getText().toString());
        InputManagerUtil.collapseSoftInputMethod(mContext, et_tribe_notice);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        // Both listeners are this activity, and onClick tells the views apart by their view id.
        bt_edit_notice.setOnClickListener(this);//编辑按钮点击事件
        iv_button_back.setOnClickListener(this);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_button_back://返回键
                onBackPressed();
                break;
            // The label switches back to "编辑" before the update result is known; a failed update
            // sets it back to "提交" while submit is still true.
            case R.id.tv_edit_notice://编辑按钮
                if (submit) {
                    bt_edit_notice.setText("编辑");
                    updateTribeInfo();//更新群公告
                } else {
                    initEditView();
                }
                break;

            default:
                break;
        }

    }

    private void updateTribeInfo() {
        final String newNotice = et_tribe_notice.getText().toString();
        // When the text equals the old notice, the screen closes without setting a result, so the
        // caller receives no "notice" extra.
        if (newNotice.equals(oldTribeNotice)) {
            submitEditView();
            finish();
            return;
        }
        if (!newNotice.equals(oldTribeNotice)) {
            // The result intent is set only in onSuccess; onFailed and onException show a message
            // and leave the screen open in edit mode.
            NIMClient.getService(TeamService.class).updateTeam(mTribeId, TeamFieldEnum.Announcement, newNotice)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ToastUtil.show(mContext, "修改成功！");
                            Intent intent = new Intent();
                            // Reads the EditText again when the callback runs instead of using
                            // newNotice.
                            intent.putExtra("notice", et_tribe_notice.getText().toString());
                            setResult(RESULT_OK, intent);
                            submitEditView();
                            finish();
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.show(mContext, "修改失败！");
                            bt_edit_notice.setText("提交");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtil.show(mContext, "修改失败！");
                            bt_edit_notice.setText("提交");
                        }
                    });
        }
    }

}
