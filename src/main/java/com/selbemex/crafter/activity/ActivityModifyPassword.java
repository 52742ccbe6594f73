/*
 * Lets the user change their password by entering the old password, the new one and the new one
 * again. Each field has a clear icon. The done button is enabled or disabled as the confirmation
 * field changes. On submit, the new password must be at least six characters and match the
 * confirmation. Both passwords are then RSA-encrypted with the public key, posted to the server,
 * and the server's message is shown, with the screen closing when the returned status is 1. A
 * shake-feedback listener is registered only while the screen is resumed.
 */
package com.selbemex.crafter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.utils.rsautils.RSA;

import org.apache.http.Header;

public class ActivityModifyPassword extends BaseActivity {

    // 加密密码用的RSA公钥
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB";

    private TextView textTop;
    private View ivBack;
    private EditText inputNewPwd;
    private EditText inputAuthPwd;
    private EditText inputOldPwd;
    private View buttonDone;
    private ProgressBar progressBar;
    private ImageView mIvCloseOldPwd, mIvCloseNewPwd,mIvCloseNewAgainPwd;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_modify_password;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        textTop = (TextView) findViewById(R.id.tv_center_title);
        textTop.setText(getString(R.string.sgk_per_setting_password));
        ivBack = findViewById(R.id.iv_left_back);
        ivBack.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mIvCloseOldPwd = (ImageView) findViewById(R.id.iv_close_old_pwd);
        mIvCloseNewPwd = (ImageView) findViewById(R.id.iv_close_new_pwd);
        mIvCloseNewAgainPwd = (ImageView) findViewById(R.id.iv_close_new_again_pwd);
        inputNewPwd = (EditText) findViewById(R.id.edit_activity_modify_pwd_new);
        inputOldPwd = (EditText) findViewById(R.id.edit_activity_modify_pwd_old);
        inputAuthPwd = (EditText) findViewById(R.id.edit_activity_modify_pwd_auth);
        buttonDone = findViewById(R.id.tv_right_complete);
        buttonDone.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        buttonDone.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        mIvCloseOldPwd.setOnClickListener(this);
        mIvCloseNewPwd.setOnClickListener(this);
        mIvCloseNewAgainPwd.setOnClickListener(this);
        // 旧密码
        inputOldPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while editing; the clear-icon branches in onClick hide it
                // again after emptying the field.
                mIvCloseOldPwd.setVisibility(inputOldPwd.getText() == null ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 新密码
        inputNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvCloseNewPwd.setVisibility(inputOldPwd.getText() == null ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 确认新密码
        inputAuthPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvCloseNewAgainPwd.setVisibility(inputOldPwd.getText() == null ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 验证密码长度
                checkPasswordLen(s);
            }
        });
    }
    // 验证密码长度
    private void  checkPasswordLen(Editable s){
        String oldPwd = inputOldPwd.getText().toString();
        String newPwd = inputNewPwd.getText().toString();
        // When either password is shorter than six characters, the button keeps whatever state it
        // had; for example, "abc" in the old field leaves it unchanged.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && oldPwd.length() >= 6 && newPwd.length() >= 6) {
            // s is the confirmation field's text, so the button is enabled only when it equals the
            // new password exactly.
            if (newPwd.equals(s.toString())){
                buttonDone.setEnabled(true);
            }else{
                buttonDone.setEnabled(false);
            }
        }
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
        switch (id){
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.iv_close_old_pwd:
                // Clearing the Editable empties the field in place, and the icon is hidden by hand
                // right after.
                inputOldPwd.getText().clear();
                mIvCloseOldPwd.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_close_new_pwd:
                inputNewPwd.getText().clear();
                mIvCloseNewPwd.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_close_new_again_pwd:
                inputAuthPwd.getText().clear();
                mIvCloseNewAgainPwd.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_right_complete:
                onSendRequest();
                break;
        }
    }

    private void onSendRequest() {
        String newPassword = inputNewPwd.getText().toString();
        String oldPassword = inputOldPwd.getText().toString();
        String authPassword = inputAuthPwd.getText().toString();
        // An empty new password fails this length test as well.
        if (newPassword.length() < 6) {
            ToastUtil.show(mContext, R.string.sgk_tip_password_length);
            return;
        }
        // The new password is checked first; the old password is not checked here and is sent
        // whatever its length.
        if (!newPassword.equals(authPassword)) {
            ToastUtil.show(this, R.string.sgk_tip_password_eqauls);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("system", "android");
        try{
            // If encryption throws, the stack trace is printed and this field is left out, while
            // the request is still sent.
            params.put("password", RSA.encrypt(oldPassword, PUBLIC_KEY));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            params.put("newpassword", RSA.encrypt(newPassword, PUBLIC_KEY));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The progress bar is hidden again in both the success and the failure callback.
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.MODIFY_PASSWORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progressBar.setVisibility(View.GONE);
                BaseSerializableBean baseBean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                // A response that cannot be parsed hides the progress bar but shows no message.
                if (baseBean == null) {
                    return;
                }
                // The server's info text is shown whatever the status; only status 1 leaves the
                // screen.
                ToastUtil.show(mContext, baseBean.getInfo());
                if (baseBean.getStatus() == 1) {
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any HTTP or network failure shows the same generic network message.
                progressBar.setVisibility(View.GONE);
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the shake listener is active only while this
        // screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
