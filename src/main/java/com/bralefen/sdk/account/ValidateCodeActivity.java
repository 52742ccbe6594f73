/*
 * Activity where the user enters the SMS code sent to a mobile number passed in the intent. The
 * intent's type extra only chooses the title. Submitting a non-empty code calls
 * UserHttpManager.register with the mobile number and password from the intent. A zero errno
 * returns RESULT_OK with the mobile number and closes the screen; any other errno shows its
 * message and stays.
 */
package com.bralefen.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;

/**
 * 输入短信验证码, 完成注册(type 0)或绑定手机(type 1); 成功后带回手机号
 */
public class ValidateCodeActivity extends BaseFragmentActivity {

    private String mobile;
    private String password;
    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_shell_activity_validate_code);
        // Missing extras leave mobile and password null; type defaults to 0.
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        int type = getIntent().getIntExtra("type", 0);
        TopBarView topBar = (TopBarView) findViewById(R.id.topbar_view);
        topBar.titleView.setVisibility(View.VISIBLE);
        // Type 1 shows the bind-mobile title; every other value shows the register title.
        topBar.titleView.setText(getString(type == 1 ? R.string.hj_shell_title_bind_mobile_text : R.string.hj_shell_title_register_text));
        topBar.leftButton.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.code_tips_tv)).setText(getString(R.string.hj_shell_sms_code_sent_to, mobile));
        codeEt = (EditText) findViewById(R.id.code_et);
        Button submit = (Button) findViewById(R.id.submit_btn);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Whitespace-only input counts as empty and is rejected before any request.
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this, getString(R.string.hj_shell_sms_code_empty));
            return;
        }
        UserHttpManager.getInstance().register(mobile, password, code, new UserHttpManager.Listener() {
            @Override
            public void onResult(UserBean bean) {
                // A nonzero errno is shown as a toast and the screen stays open for another try.
                if (bean.errno != 0) {
                    ToastUtils.showShort(ValidateCodeActivity.this, bean.errmsg);
                    return;
                }
                // The result carries only the mobile number; the password is not returned.
                setResult(Activity.RESULT_OK, new Intent().putExtra("mobile", mobile));
                finish();
            }
        });
    }
}
