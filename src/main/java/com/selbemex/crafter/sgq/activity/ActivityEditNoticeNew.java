/*
 * Lets the user edit a circle's notice text and returns the new text to the caller. onInitData
 * reads circle_id and the current notice circle_des from the Intent, fills the field and opens the
 * soft keyboard. On submit, unchanged text just closes the screen, and empty text shows a toast.
 * Otherwise cate_id and cate_des are posted to EDIT_CIRCLE_NOTICE. A status of 200 ends the
 * activity with RESULT_OK and the field text under circle_des.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.text.TextUtils;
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

public class ActivityEditNoticeNew extends BaseActivity {
    private EditText et_notice; //群公告
    private TextView bt_edit_notice;
    private ImageView iv_button_back;

    private String circle_id;//圈子id
    /**
     * Kept from the Intent so that submitting unchanged text closes the screen without a request;
     * it may be null when no extra was passed.
     */
    private String oldTribeNotice;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_notice_new;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("修改圈子公告");
        et_notice = (EditText) findViewById(R.id.et_notice);
        bt_edit_notice = (TextView) findViewById(R.id.tv_edit_notice);
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
    }

    @Override
    protected void onInitData() {
        circle_id = getIntent().getStringExtra("circle_id");
        oldTribeNotice = getIntent().getStringExtra("circle_des");
        if(!TextUtils.isEmpty(oldTribeNotice)){
            et_notice.setText(oldTribeNotice);
        }
        initEditView();
    }

    private void initEditView() {
        bt_edit_notice.setText("提交");
        bt_edit_notice.setVisibility(View.VISIBLE);
        et_notice.setFocusableInTouchMode(true);
        et_notice.setFocusable(true);
        et_notice.requestFocus();
        // The input field is made focusable and focused before the keyboard is shown, so the
        // keyboard attaches to it.
        et_notice.findFocus();
        InputManagerUtil.showSoftInputMethod(mContext, et_notice);
        // Moves the cursor to the end of the prefilled notice.
        et_notice.setSelection(et_notice.getText().length());

    }

    @Override
    protected void onSetListener() {
        bt_edit_notice.setOnClickListener(this);
        iv_button_back.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_button_back) {
            onBackPressed();
        }else if (id == R.id.tv_edit_notice) {
            updateTribeInfo();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is collapsed after super.onBackPressed, using the same field that showed
        // it.
        InputManagerUtil.collapseSoftInputMethod(mContext, et_notice);

    }

    /**
     * 更新部落信息
     */
    private void updateTribeInfo() {
        String trim = et_notice.getText().toString().trim();
        // The trimmed text is compared with the original, so adding only spaces counts as
        // unchanged. A null original never matches and falls through to the empty check.
        if(trim.equals(oldTribeNotice)){
            InputManagerUtil.collapseSoftInputMethod(mContext,et_notice);
            finish();
        }else if(TextUtils.isEmpty(trim)){
            ToastUtil.show(mContext, "圈子公告不可为空");
        }else{
            RequestParams requestParams = new RequestParams();
            requestParams.put("cate_id", circle_id);
            requestParams.put("cate_des",trim);
            uploadProfile(SgkRequestAPI.EDIT_CIRCLE_NOTICE, requestParams);
        }
    }



    /**
     * 圈子信息更新提交
     */
    private void uploadProfile(String url, RequestParams params) {
        AsyncHttpUtil.doPost(mContext, url, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        BaseSerializableBean bean = JsonParseUtil.parseBean(arg2, BaseSerializableBean.class);
                        // A response that fails to parse, or any status other than 200, shows the
                        // failure toast and keeps the screen open.
                        if (bean != null
                                && bean.getStatus() == 200) {
                            ToastUtil.show(mContext, bean.getInfo());
                            InputManagerUtil.collapseSoftInputMethod(mContext, et_notice);
                            Intent intent = new Intent();
                            // Returns the field's current text untrimmed, while the request sent
                            // the trimmed value.
                            intent.putExtra("circle_des",et_notice.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtil.show(mContext, "修改失败");
                        }
                    }

                    // Network failures are ignored, leaving the screen open with no message.
                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                    }
                });

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

}
