/*
 * Edits the user's signature. The stored "desc" value is shown only as a hint, and a label counts
 * down the characters left against an integer resource limit. Tapping done posts the field's raw
 * text to UPDATE_USER_INFO as field "title". A reply with status 1 stores the text under "desc"
 * and finishes with it in "user_signed"; otherwise a toast explains the failure.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import org.apache.http.Header;

/**
 * @Description: 设置个性签名
 */
public class ActivityEditUserSign extends BaseActivity {

    private EditText mEditText = null;
    private TextView mText = null;
    /**
     * The limit comes from the sgk_user_sign_max_len resource in onInitView and stays 0 until
     * then.
     */
    int maxLength = 0;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_edit_user_sign;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("设置个性签名");
        mEditText = (EditText) findViewById(R.id.edit_edit_user_sign);
        mText = (TextView) findViewById(R.id.text_edit_user_sign);
        maxLength = getResources().getInteger(R.integer.sgk_user_sign_max_len);
    }

    @Override
    protected void onInitData() {
        // The old signature goes into the hint, not the text, so the field starts empty and
        // tapping done without typing posts an empty value.
        String signed = SgkUserInfoUtil.query(this, "desc");
        if (!TextUtils.isEmpty(signed)) {
            mEditText.setHint(signed);
        }
    }

    @Override
    protected void onSetListener() {
        TextView doneBtn = (TextView) findViewById(R.id.tv_right_complete);
        doneBtn.setVisibility(View.VISIBLE);
        doneBtn.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                textChange(content);
            }
        });
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void textChange(String content) {
        // An empty field returns early and leaves the counter showing its previous value.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int currentLength = content.length();
        // The remaining count is clamped at zero. With a limit of 30, 12 characters show 18 and 35
        // characters show 0.
        mText.setText(String.valueOf((maxLength - currentLength < 0) ? 0 : (maxLength - currentLength)));
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_right_complete == id) {
            onClickDone();
        }
    }

    /**
     * 点击完成，保存签名
     */
    private void onClickDone() {
        // Unlike the nickname screen, the text is not trimmed or checked for emptiness before it
        // is sent.
        String str = mEditText.getText().toString();
        onUpdate(str);
    }

    /**
     * 用户签名保存到本地
     *
     * @param str
     */
    private void onSaveLocal(String str) {
        // The value is stored locally under "desc", which is the key onInitData reads, even though
        // the server field is "title".
        SgkUserInfoUtil.update(mContext, "desc", str);
    }

    /**
     * 返回上一界面，用户签名带回
     *
     * @param sign
     */
    private void onBack(String sign) {
        Intent it = new Intent();
        it.putExtra("user_signed", sign);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * 修改用户信息
     *
     * @param sign 用户签名
     */
    private void onUpdate(final String sign) {
        RequestParams rp = new RequestParams();
        // The server field name for the signature is "title".
        rp.put("field", "title");
        rp.put("value", sign);
        AsyncHttpUtil.doPost(ActivityEditUserSign.this.mContext, SgkRequestAPI.UPDATE_USER_INFO, rp, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseSerializableBean bean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                if (bean == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    return;
                }
                // Only status 1 saves and closes. Other statuses show the server's info text and
                // leave the screen open.
                if (1 == bean.getStatus()) {
                    onSaveLocal(sign);
                    onBack(sign);
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        });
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

}
