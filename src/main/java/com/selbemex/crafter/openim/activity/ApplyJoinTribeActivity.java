/*
 * Screen where the user writes a reason for joining a chat group and submits it. The group id
 * comes from the "tribe_id" intent extra. A text watcher enables the send button only while there
 * is text, shows a count out of 100 and trims input past 100 characters. Sending posts group_id
 * and msg, and on an accepted status hides the keyboard, returns RESULT_OK to the caller and
 * closes.
 */
package com.selbemex.crafter.openim.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * description:申请加入聊天群
 */
public class ApplyJoinTribeActivity extends BaseActivity {
    private ImageView iv_button_back;
    private EditText et_apply_reason;
    private TextView tv_text_total;
    private TextView tv_send_apply_reason;
    /**
     * Read from the "tribe_id" extra in onInitData; it is sent as-is in the group_id parameter,
     * even when the extra is absent.
     */
    private String group_id;

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_head_title)).setText("申请加群");
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
        iv_button_back.setVisibility(View.VISIBLE);
        et_apply_reason = (EditText) findViewById(R.id.et_apply_reason);
        tv_text_total = (TextView) findViewById(R.id.tv_text_total);
        tv_send_apply_reason = (TextView) findViewById(R.id.tv_send_apply_reason);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        group_id = intent.getStringExtra("tribe_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_button_back:
                finish();
                break;
            case R.id.tv_send_apply_reason://发送申请
                sendApplyReason();
                break;
        }
    }

    /**
     * 发送申请
     */
    private void sendApplyReason() {
        // The text is trimmed first, so a reason made only of spaces is rejected here, even though
        // the watcher enabled the button for it.
        String content = et_apply_reason.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, "申请理由不能为空！");
            return;
        }
        //发送申请
        RequestParams params = new RequestParams();
        params.put("group_id", group_id);
        params.put("msg", content);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.SEND_JOIN_APPLE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "请检查网络后再次提交");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean applyBean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                // When the response cannot be parsed into a bean, nothing is shown and the screen
                // stays open.
                if (applyBean != null) {
                    // Both status codes count as success: the keyboard is hidden before finishing,
                    // and the caller receives RESULT_OK.
                    if (applyBean.getStatus() == 1 || applyBean.getStatus() == -10343) {
                        InputManagerUtil.collapseSoftInputMethod(mContext, et_apply_reason);
                        ApplyJoinTribeActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        // Any other status keeps the screen open and shows the server's info text.
                        ToastUtil.show(mContext, applyBean.getInfo());
                    }
                }
            }
        });
    }

    @Override
    protected void onSetListener() {
        iv_button_back.setOnClickListener(this);
        tv_send_apply_reason.setOnClickListener(this);
        et_apply_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed length is checked here, so whitespace alone enables the button.
                if (et_apply_reason.getText().toString().length() > 0) {
                    tv_send_apply_reason.setEnabled(true);
                } else {
                    tv_send_apply_reason.setEnabled(false);
                }
                // This plain count is usually replaced by one of the branches below. Editing s
                // inside afterTextChanged calls this watcher again, so pasting 120 characters
                // first shows "120/100". The delete down to 100 then re-enters the watcher, which
                // takes the exactly-100 branch.
                tv_text_total.setText(s.length() + "/100");
                if (s.length() > 100) {
                    s.delete(100, s.length());
                    ToastUtil.showAtCenter(mContext, "申请理由最多100个字");
                } else if (s.length() == 100) {
                    // At exactly 100 characters only the number is wrapped in a font tag, so the
                    // limit is marked visually.
                    tv_text_total.setText(Html.fromHtml("<font color=\"0xee554d\">" + s.length() + "</font>/100"));
                } else {
                    tv_text_total.setText(Html.fromHtml(s.length() + "/100"));
                }
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_apply_join_tribe_layout;
    }
}
