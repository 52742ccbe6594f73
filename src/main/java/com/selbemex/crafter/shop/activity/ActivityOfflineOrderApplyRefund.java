/*
 * Collects a refund reason for the order id passed in the "order_id" extra and posts it to
 * URL_OFFLINE_ORDER_REFUND. The submit button starts disabled, and the text watcher enables it
 * only while the trimmed reason has at least 8 characters. A response with status 1 sets RESULT_OK
 * and closes the page, so the starting activity receives that result.
 */
package com.selbemex.crafter.shop.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * description: 申请退款
 */


public class ActivityOfflineOrderApplyRefund extends BaseActivity {

    private EditText etRefundReason;
    private TextView tvLengthHint;
    private TextView tvSubmit;
    private ImageView ivLeftBack;
    /**
     * Overwritten in onInitData. If the extra is missing it becomes null, and no order_id
     * parameter is then sent.
     */
    String order_id = "";

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("申请退款");

        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);

        etRefundReason = (EditText) findViewById(R.id.et_refund_reason);
        tvLengthHint = (TextView) findViewById(R.id.tv_length_hint);

        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Disabled until the text watcher set in onSetListener sees a long enough reason.
        tvSubmit.setEnabled(false);
    }

    @Override
    protected void onInitData() {
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submitRefundApply();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSetListener() {
        ivLeftBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        etRefundReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //退款原因至少8个字才可提交
                tvLengthHint.setVisibility(s.toString().trim().length() >= 8 ? View.INVISIBLE : View.VISIBLE);
                tvSubmit.setEnabled(s.toString().trim().length() >= 8);
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_order_apply_refund;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * 申请退款
     */
    private void submitRefundApply() {
        RequestParams requestParams = new RequestParams();
        // Empty values are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(order_id)) {
            requestParams.put("order_id", order_id);
        }
        if (!TextUtils.isEmpty(etRefundReason.getText().toString().trim())) {
            requestParams.put("reason", etRefundReason.getText().toString().trim());
        }
        AsyncHttpUtil.doPost(mContext, ConstantsPayApi.URL_OFFLINE_ORDER_REFUND, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse baseResponse = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                // A response with empty info is ignored entirely, even if its status is 1.
                // Otherwise info is toasted, and the page closes only for status 1. A failed
                // request shows nothing.
                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getInfo())) {
                    ToastUtil.show(mContext, baseResponse.getInfo());
                    if (1 == baseResponse.getStatus()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
