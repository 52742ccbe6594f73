/*
 * Lets the user pick a gender with two radio buttons and submits it to the server's user-info
 * update endpoint. The base activity sets up the screen through getActivityLayout, onInitView and
 * onSetListener, and sends clicks to onClick. Tapping done turns the checked button into a code
 * and posts it. On a success status it saves the code locally, returns it to the caller under the
 * "user_sex" extra and finishes. A parse error, a failing status or a network failure only shows a
 * toast and leaves the screen open.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import org.apache.http.Header;

/**
 * 性别界面
 */
public class ActivityEditUserGender extends BaseActivity {
    private RadioButton man;
    private RadioButton women;
    private TextView buttonDone;
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_edit_user_gender;
    }

    @Override
    protected void onInitView() {
        TextView textView = (TextView)findViewById(R.id.tv_top_title);
        textView.setText(R.string.sgk_regist_edit_sex_title);
        man=(RadioButton)findViewById(R.id.rbtn_activity_edit_sex_man);
        women=(RadioButton)findViewById(R.id.rbtn_activity_edit_sex_wemon);
        // Women starts checked whatever gender is stored, so "0" is sent unless the user picks the
        // other button.
        women.setChecked(true);
        buttonDone = (TextView)findViewById(R.id.tv_right_complete);
        buttonDone.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        buttonDone.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if(resId== R.id.iv_left_back){
            onBackPressed();
        }else if(resId==R.id.tv_right_complete){
            onClickDone();
        }
    }

    private void onClickDone() {
        boolean isWomen = women.isChecked();
        // Only the women button is checked here: if it is checked the code is "0", and in every
        // other case "1", which matches the codes listed on onUpdate.
        String type = isWomen ? "0" : "1";
        onUpdate(type);
    }

    private void onBack(String sex) {
        Intent intent = new Intent();
        intent.putExtra("user_sex", sex);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * @param gender 性别类型：1-->男 ,0-->女
     */
    private void onUpdate(final String gender) {
        RequestParams params = new RequestParams();
        params.put("field", "gender");
        params.put("value", gender);
        // The response arrives later in this handler, and the activity stays open until a success
        // status comes back.
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.UPDATE_USER_INFO, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                BaseSerializableBean baseSerializableBean = JsonParseUtil.parseBean(
                        responseString, BaseSerializableBean.class);
                if (baseSerializableBean == null) {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                } else if (1 == baseSerializableBean.getStatus()) {
                    onSaveLocal(gender);
                    LogUtil.e(TAG,"gender is   "+   gender);
                    LogUtil.e(TAG,"local is "+ SgkUserInfoUtil.getUserGender(mContext));
                    onBack(gender);
                } else {
                    // On any other status, the server's info text is shown as the toast.
                    ToastUtil.show(mContext, baseSerializableBean.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        });
    }


    private void onSaveLocal(String gender) {
        // Saves under the key "gender", the same field name posted to the server.
        SgkUserInfoUtil.update(mContext, "gender", gender);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered here and removed in onPause, so it is active only while
        // this screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

}
