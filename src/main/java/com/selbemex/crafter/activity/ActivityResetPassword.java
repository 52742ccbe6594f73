/*
 * Lets the user set a new password after verification, using the account and code passed in the
 * starting Intent. The confirm button is enabled only while the confirm field equals a non-empty
 * new-password field. On click, the entries are checked again, then the account and password are
 * RSA-encrypted and posted with the code to the reset endpoint. A reply with status 1 opens login,
 * broadcasts the reset and closes this screen.
 */
package com.selbemex.crafter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.utils.rsautils.RSA;

import org.apache.http.Header;

/**
 * 重置密码
 * 该页面用于修改新密码
 * 点击完成按钮之后，跳到登录页面
 */
public class ActivityResetPassword extends BaseActivity {
    private ProgressBar progressBar;
    private EditText inputNew;
    private EditText inputConfirm;
    private Button buttonConfirm;

    /**
     * Both are read from the Intent in onInitData and stay null if the starter left them out. The
     * code is sent as given, and the account is encrypted first.
     */
    private String account = null;// 账号
    private String code = null;// 验证码

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_reset_pwd;
    }

    @Override
    protected void onInitView() {
        TextView title = (TextView) findViewById(R.id.text_title_public_des);
        title.setText(R.string.sgk_regist_reset_password_title);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        inputNew = (EditText) findViewById(R.id.edit_acticity_reset_pwd);
        inputConfirm = (EditText) findViewById(R.id.edit_activity_reset_pwd_confirm);

        buttonConfirm = (Button) findViewById(R.id.btn_activity_reset_pwd_done);
        // Stays disabled until the watcher below sees matching, non-empty entries.
        buttonConfirm.setEnabled(false);// 确认不可用（确认密码=密码？）
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        account = getIntent().getStringExtra("reset_pwd_account");
        code = getIntent().getStringExtra("reset_pwd_code");
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);

        // The button state is re-evaluated only when the confirm field changes, not when the
        // new-password field is edited.
        inputConfirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ps = inputNew.getText().toString();
                // Example: new "abc123" with confirm "abc123" enables the button, while confirm
                // "abc12" or two empty fields disable it.
                if (!TextUtils.isEmpty(ps) && ps.equals(s.toString())) {
                    buttonConfirm.setEnabled(true);
                } else {
                    buttonConfirm.setEnabled(false);
                }
            }
        });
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
        if (id == R.id.btn_activity_reset_pwd_done) {
            onClickConfirm();
        } else if (id == R.id.img_back) {
            onBackPressed();
        }
    }

    /**
     * 点击确认
     */
    private void onClickConfirm() {
        String pwd = inputNew.getText().toString().trim();
        String confirm = inputConfirm.getText().toString().trim();

        //密码有值校验
        if (!TextUtils.isEmpty(pwd) && pwd.length() < 6) {
            ToastUtil.show(mContext, R.string.sgk_tip_password_length);
            return;
        }
        //确认密码不一致
        if (!pwd.equals(confirm)) {
            ToastUtil.show(mContext, R.string.sgk_tip_password_not_equals);
            inputConfirm.setText("");
            inputNew.setText("");
            inputConfirm.requestFocus();
            return;
        }
        RequestParams params = new RequestParams();
        // If encryption throws, the exception is only printed, and the request is still sent
        // without the account parameter.
        try {
            params.put("account", RSA.encrypt(account, "MIIBIjANBgkqhkiG9w0NJMRPZKHIQG5QARKVDxYLKSETwEcc09CJHJeoEDad6PaR\n8Uxa7pm5ETknE/S9DikYKIduvJ91n9xesjdqTR2cm9gbzxzxP7kyQuvnfGdRcQze\naYdMJ4EFdOI5Kotd8jqKQrvBEsdJpPJhTPDfjMfxLKA2ey9/hNbvTx8UHSsD5QFf\ndoRb+gxNWEvE0ZefnJ6FCa2+Jits5zCkmAkGKWiE0kH+vmqRx5YJd9iYJcBc2YQt\nB+yeUdcj5/nlHE5s86GCTmODtGqxxq/M4S5L//Sz6bptoECE12OBIl16CcovMK7I\nlh3I2FOfnXNSvEJn3DmkLnW1HljszMwzHiQqRbgB5S91OFpy9Kvo8gazclIm9RBm\nfcEJFTIG"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("system", "android");
        params.put("setpass", String.valueOf(true));
        params.put("code", code);
        try {
            // Sends the untrimmed confirm text, which had to match the new-password field for the
            // button to be enabled.
            params.put("password", RSA.encrypt(inputConfirm.getText().toString(), "MIIBIjANBgkqhkiG9w0NJMRPZKHIQG5QARKVDxYLKSETwEcc09CJHJeoEDad6PaR\n8Uxa7pm5ETknE/S9DikYKIduvJ91n9xesjdqTR2cm9gbzxzxP7kyQuvnfGdRcQze\naYdMJ4EFdOI5Kotd8jqKQrvBEsdJpPJhTPDfjMfxLKA2ey9/hNbvTx8UHSsD5QFf\ndoRb+gxNWEvE0ZefnJ6FCa2+Jits5zCkmAkGKWiE0kH+vmqRx5YJd9iYJcBc2YQt\nB+yeUdcj5/nlHE5s86GCTmODtGqxxq/M4S5L//Sz6bptoECE12OBIl16CcovMK7I\nlh3I2FOfnXNSvEJn3DmkLnW1HljszMwzHiQqRbgB5S91OFpy9Kvo8gazclIm9RBm\nfcEJFTIG"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden again in both callbacks through onPrintAndStopProgress.
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.RESET_PASSWORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onPrintAndStopProgress(responseString);

                BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                // An unparseable response keeps the user on this screen with no message; any
                // parsed response shows its info text, and only status 1 completes.
                if (bean == null) {
                    return;
                }
                ToastUtil.showAtCenter(mContext, bean.getInfo());
                // A refused reset, e.g. a wrong or expired code, keeps the user on this screen.
                if (bean.getStatus() == 1) {
                    onComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
            }

        });
    }

    /**
     * 完成
     */
    private void onComplete() {
        // Opens login and announces the reset through ManagerBroadCast, then finishes so back does
        // not return here.
        GoToOtherActivity.go2Login(this);
        ManagerBroadCast.sendResetPwd(this);

        finish();
    }

    /**
     * 打印数据
     *
     * @param responseString
     */
    private void onPrintAndStopProgress(String responseString) {
        // Only a non-empty body is logged, but the progress bar is hidden every time, including a
        // failure with a null body.
        if (!TextUtils.isEmpty(responseString)) {
            LogUtil.e(responseString);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Shake feedback is registered on resume and removed in onPause, so it stays limited to
        // the foreground.
        super.onResume();
        //注册摇一摇
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //反注册摇一摇
        XUtils.unregisterFeedbackShake();
    }
}
