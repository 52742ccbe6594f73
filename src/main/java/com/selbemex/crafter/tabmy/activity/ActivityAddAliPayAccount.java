/*
 * Lets the user enter or edit an Alipay withdrawal account, made of an account and a real name,
 * and hands the saved values back to the caller. A caller starts it with launchActivityForResult
 * and the current values, and onInitData puts those values into the fields. When confirm is
 * tapped, toAdd checks the input and finishes at once if nothing changed. Otherwise it sends the
 * values to the presenter's editCashAccount with type "alipay", and on success it returns them as
 * a result intent. Callers read that intent back with getParamAccount and getParamRealName.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.tabmy.presenter.CashPresenter;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * Description :添加提现账户
 */

public class ActivityAddAliPayAccount extends BaseAppCompatActivity {
    private CashPresenter presenter;
    private TextView mTextLayoutCommonTopTitle;
    private ImageView mIvBack;
    private TextView mTvAccountType;
    private EditText mEtPhoneNumber;
    private EditText mEtRealName;
    private TextView mTvConfirmAdd;
    /**
     * The same extra keys are used in the launch intent and in the result intent, so one pair of
     * getters reads both.
     */
    private static final String PARAM_ACCOUNT = "param_account";
    private static final String PARAM_REAL_NAME = "param_real_name";
    /**
     * These hold the values passed in at launch, and toAdd compares against them to spot an
     * unchanged form. Either one is null when the caller passed null.
     */
    private String mOldAccount;
    private String mOldRealName;

    /**
     * The caller receives requestCode back in its onActivityResult. If account or realName is null
     * or empty, the matching field is left blank.
     */
    public static void launchActivityForResult(Activity context, int requestCode, String account, String realName) {
        Intent intent = new Intent(context, ActivityAddAliPayAccount.class);
        intent.putExtra(PARAM_ACCOUNT, account);
        intent.putExtra(PARAM_REAL_NAME, realName);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_cash_account;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mTextLayoutCommonTopTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
        mTextLayoutCommonTopTitle.setText("添加提现账户");
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mIvBack.setVisibility(View.VISIBLE);
        // The activity itself is the click listener, and onClick tells the back icon and the
        // confirm button apart by view id.
        mIvBack.setOnClickListener(this);
        mTvAccountType = (TextView) findViewById(R.id.tv_account_type);
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtRealName = (EditText) findViewById(R.id.et_real_name);
        mTvConfirmAdd = (TextView) findViewById(R.id.tv_confirm_add);
        mTvConfirmAdd.setOnClickListener(this);
        mTvAccountType.setText("支付宝账户");
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {
        // setText is called on the bound fields here, so onInitView must have run before this
        // point.
        mOldAccount = getIntent().getStringExtra(PARAM_ACCOUNT);
        mOldRealName = getIntent().getStringExtra(PARAM_REAL_NAME);
        if (!TextUtils.isEmpty(mOldAccount)) {
            mEtPhoneNumber.setText(mOldAccount);
        }
        if (!TextUtils.isEmpty(mOldRealName)) {
            mEtRealName.setText(mOldRealName);
        }
        presenter = new CashPresenter(this);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_left) {
            onBackPressed();

        } else if (i == R.id.tv_confirm_add) {
            toAdd();

        }
    }

    /**
     * 添加提现账户
     */
    private void toAdd() {
        // Trimming makes input made only of whitespace count as empty, so it fails the checks
        // below.
        final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        final String realName = mEtRealName.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请填写账号");
            return ;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show(this, "请填写真实姓名");
            return ;
        }

        // If the form was opened with "a@b" and "Li" and confirmed without edits, the activity
        // finishes without calling setResult and no request is sent. When the old values are null,
        // equals returns false, so the request goes ahead.
        if (phoneNumber.equals(mOldAccount)
                && realName.equals(mOldRealName)) {
            finish();
            return ;
        }

        // The dialog is shown as not cancelable. It is dismissed in onEditFinished, not in
        // onEditSuccess.
        ProgressDialogUtil.showDefaultProgress(this, "", false);
        presenter.editCashAccount(phoneNumber, realName, "alipay", new CashPresenter.EditCashAccountCallBack() {
            @Override
            public void onEditSuccess(String msg) {
                ToastUtil.show(ActivityAddAliPayAccount.this, msg);
                // The result carries the trimmed values the user entered, not the values passed in
                // at launch.
                Intent intent = buildResultIntent(phoneNumber, realName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onEditFinished() {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if the activity is destroyed before onInitData has run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * This builds the same extra layout as the launch intent, so getParamAccount and
     * getParamRealName work on either intent.
     */
    public static Intent buildResultIntent(String account, String realName) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_ACCOUNT, account);
        intent.putExtra(PARAM_REAL_NAME, realName);
        return intent;
    }

    /**
     * Returns null when the intent has no such extra.
     */
    public static String getParamAccount(Intent intent) {
        return intent.getStringExtra(PARAM_ACCOUNT);
    }

    public static String getParamRealName(Intent intent) {
        return intent.getStringExtra(PARAM_REAL_NAME);
    }
}
