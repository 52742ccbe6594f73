/*
 * Runs a phone-number registration screen: the user enters a mobile number, requests an SMS code,
 * types the code and a password, and submits. Three text watchers decide after every edit whether
 * the get-code and register buttons are enabled, and the phone watcher also reformats the number
 * into 3-4-4 groups whose spaces are stripped before any request. A successful code request locks
 * the phone field and starts a one-second Handler countdown that restores the button when it
 * reaches zero. Registration needs the agreement view to have reported consent, sends the
 * RSA-encrypted password, then saves the returned user data, broadcasts a login and opens the
 * profile screen.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.UserInfoBean;
import com.selbemex.crafter.common.widget.SgkAgreementView;
import com.selbemex.crafter.common.widget.UserPrivacyAgreementView;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.utils.rsautils.RSA;

import org.apache.http.Header;

public class ActivityRegist extends BaseAppCompatActivity implements SgkAgreementView.ClickIsAgree {
    private ImageView iv_back;
    private EditText phoneInput, codeInput, passwordInput;
    private ImageView showPassword;
    private TextView registBtn, back2Login;
    private Button getCodeBtn;
    private TextView tv_overseas_user_notice;
    private UserPrivacyAgreementView userprivacyagreementview;
    /**
     * Start value of the countdown in seconds; it is both the first label shown and the arg1 of
     * the first tick message.
     */
    private final int TIME = 60;// 60
    /**
     * Message code for countdown ticks; the literal 0 used when re-posting ticks and in
     * removeMessages must stay equal to it.
     */
    private final int MSG_START = 0;
    /**
     * Tells showOrHidePassWord which transformation to apply next; it starts true, so the first
     * tap reveals the password.
     */
    private boolean isHidden = true;
    /**
     * Set only through isClickAgreeClick; onRegist refuses to submit while it is false.
     */
    private Boolean isClickAgree = false;

    /**
     * Label suffix shown after the seconds on the code button, loaded in onInitData from a string
     * resource.
     */
    private String timer = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * ticks run on the UI thread and can change views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_START) {
                onReceiceMsg(msg);
            }
        }
    };

    private void onReceiceMsg(Message msg) {
        // Each tick shows its remaining seconds, then posts arg1 - 1 one second later; for example
        // arg1 = 1 shows "1 秒", posts 0, and the next tick resets the button.
        int time = msg.arg1;
        if (time <= 0) {// 倒计时结束后重置验证码按钮
            onResetCodeBtn();
        } else {
            getCodeBtn.setText(time + " 秒" + timer);
            time--;
            Message msgTmp = new Message();
            msgTmp.arg1 = time;
            msgTmp.what = 0;
            handler.sendMessageDelayed(msgTmp, 1000);
        }
    }

    /**
     * 恢复获取验证码按钮
     */
    private void onResetCodeBtn() {
        getCodeBtn.setText(getString(R.string.sgk_regist_get_code));
        // Drops any tick still queued, so a reset from a failed request cannot be overwritten by a
        // stale countdown label.
        handler.removeMessages(0);
        getCodeBtn.setEnabled(true);
        // The phone field was locked when the code was sent, so the number cannot change
        // mid-countdown; unlocking it here lets the user correct it.
        phoneInput.setEnabled(true);
    }

    @Override
    protected void onInitView() {
        //流-沉浸-状态栏，搭配下面 tv_seat
        Utils.setTransparentStatusBar(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView tv_seat = findViewById(R.id.tv_seat);
        int mStatusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        // The placeholder view gets exactly the status-bar height, so content laid out below it is
        // not covered by the transparent status bar.
        tv_seat.getLayoutParams().height = mStatusBarHeight;
        userprivacyagreementview = findViewById(R.id.userprivacyagreementview);
        tv_overseas_user_notice = findViewById(R.id.tv_overseas_user_notice);
        phoneInput = (EditText) findViewById(R.id.edit_activity_regist_phone);
        getCodeBtn = (Button) findViewById(R.id.btn_activity_regist_get_code);
        // Both buttons start disabled; only the text watchers enable them, once the field rules
        // hold.
        getCodeBtn.setEnabled(false);
        codeInput = (EditText) findViewById(R.id.edit_activity_regist_code);
        passwordInput = (EditText) findViewById(R.id.edit_activity_regist_password);
        showPassword = (ImageView) findViewById(R.id.ib_regist_show_password);
        registBtn = (TextView) findViewById(R.id.btn_activity_regist_regist);
        registBtn.setEnabled(false);
        back2Login = (TextView) findViewById(R.id.text_activity_regist_2_login);
        int sgk_red_common_bg = getResources().getColor(R.color.sgk_red_common_bg);
        String sgkLogin2Login = getString(R.string.sgk_regist_2_login);
        int length = sgkLogin2Login.length();
        // Only the last two characters of the "go to login" text are coloured with the red
        // resource colour; a string shorter than two characters would give a negative start index.
        back2Login.setText(SGKTextUtil.getSpannableStr(sgkLogin2Login, length - 2, length, sgk_red_common_bg));
    }

    @Override
    protected void onInitData() {
        timer = getResources().getString(R.string.sgk_regist_get_code_timer);

    }

    @Override
    protected void onSetListener() {
        userprivacyagreementview.setClickIsAgreeClickBack(this);
        iv_back.setOnClickListener(this);
        tv_overseas_user_notice.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        back2Login.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        //设置手机号码输入框的文本监听器
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats as the user types; setText below fires this watcher again, but the
                // second pass builds a string equal to its input and stops, which prevents endless
                // recursion.
                if (s != null && s.length() != 0) {
                    if (s.toString().trim().length() == 0) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    // 循环遍历所输入的字符，按 3-4-4 格式在第4、9位插入空格
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces are kept only where a separator belongs (index 3 or 8); any other
                        // space is dropped, and digits are copied in order.
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            // When the builder reaches length 4 or 9 and its last character is a
                            // digit, a space goes in before that digit. Example: typing "1381"
                            // appends '1' at length 4 and gives "138 1".
                            if (sb.length() == 4 || sb.length() == 9) {
                                char tempC = sb.charAt(sb.length() - 1);
                                if (tempC != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    if (!TextUtil.isEmpty(sb.toString().trim()) && !sb.toString().equals(s.toString())) {
                        // Moves the cursor past an inserted space. Typing the 4th digit: start =
                        // 3, before = 0, index = 4; "138 1" has a space at 3, so index becomes 5,
                        // the end of the text.
                        int index = start + 1;
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        phoneInput.setText(sb.toString());
                        // Clamped to the new length, because a deletion can make the computed
                        // index go past the end of the text.
                        phoneInput.setSelection(Math.min(index, sb.length()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tem = s.toString().trim();
                // All spaces are removed before validation, so the 3-4-4 display format does not
                // affect the checks.
                tem = tem.replaceAll(" ", "");
                //验证手机号码是否合法
                if (SGKTextUtil.checkPhoneNum(tem)) {
                    getCodeBtn.setEnabled(true);
                } else {
                    getCodeBtn.setEnabled(false);
                }
                //当手机号、验证码和密码都不为空时，注册按钮可用
                if (tem.length() == 11 && !TextUtil.isEmpty(codeInput.getText().toString().trim()) && passwordInput.getText().toString().trim().length() >= 6) {
                    registBtn.setEnabled(true);
                } else {
                    registBtn.setEnabled(false);
                }
            }
        });
        //设置密码输入框的文本监听器
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String codeText = codeInput.getText().toString().trim();
                String phoneNum = phoneInput.getText().toString().trim();
                phoneNum = phoneNum.replaceAll(" ", "");
                String passwordStr = s.toString().trim();
                // Same enable rule as in the phone watcher, here driven by password edits.
                if (!TextUtil.isEmpty(codeText) && passwordStr.length() >= 6 && phoneNum.length() == 11) {
                    registBtn.setEnabled(true);
                } else {
                    registBtn.setEnabled(false);
                }
            }
        });
        //设置验证码输入框的文本监听器
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = phoneInput.getText().toString().trim();
                phoneNum = phoneNum.replaceAll(" ", "");
                String passwordStr = passwordInput.getText().toString().trim();
                // Same enable rule again, driven by code edits; the code text is checked without
                // trimming here.
                if (!TextUtil.isEmpty(s.toString()) && passwordStr.length() >= 6 && phoneNum.length() == 11) {
                    registBtn.setEnabled(true);
                } else {
                    registBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * 控件点击事件回掉
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_regist_get_code: //发送验证码
                onGetCode();
                break;
            case R.id.btn_activity_regist_regist: //点击注册按钮
                onRegist();
                break;
            case R.id.ib_regist_show_password: //显示或隐藏密码输入框中的文本
                showOrHidePassWord();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.text_activity_regist_2_login: //已有账号，快速登录
                GoToOtherActivity.go2Login(this);
                // The registration screen is closed after opening login, so going back from login
                // does not return here.
                finish();
                break;
            case R.id.tv_overseas_user_notice:
                // Opens the help screen with fixed title strings and the overseas-user notice
                // address from SgkRequestAPI.
                XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class, "问题详情", "意见反馈", SgkRequestAPI.OVERSEAS_USER_NOTICE);
                break;
        }
    }

    /**
     * 显示或隐藏密码
     */
    private void showOrHidePassWord() {
        if (isHidden) {
            //显示密码
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPassword.setImageResource(R.drawable.sgk_login_pw_show);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPassword.setImageResource(R.drawable.sgk_login_pw_hide);
        }
        // The flag flips after the view is updated, so it always describes the next tap, not the
        // current state.
        isHidden = !isHidden;
        passwordInput.postInvalidate();
        //切换后将光标置于最后
        CharSequence charSequence = passwordInput.getText();
        // Changing the transformation method can move the cursor; Selection works only on
        // Spannable text, hence the type check before placing it at the end.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void onGetCode() {
        onSendGetCodeRequest();
    }

    /**
     * 发送请求，获取验证码
     */
    private void onSendGetCodeRequest() {
        // Spaces from the 3-4-4 display are stripped so the server receives only the digits.
        String phoneNum = phoneInput.getText().toString().replaceAll(" ", "");
        String app_version = PackageUtil.getVersion(this);
        String imei = DeviceUtil.getDeviceIMEI(this);
        //1、创建RequestParams对象用于封装请求参数
        RequestParams params = new RequestParams();
        //2、封装请求接口的参数
        params.put("mobile", phoneNum);
        params.put("pushToken", "");
        params.put("app_version", app_version);
        params.put("device_token", imei);
        // Register stays disabled until a text watcher runs again after a field edit.
        registBtn.setEnabled(false);
        //3、请求接口
        AsyncHttpUtil.doPost(this, SgkRequestAPI.REGIST_CODE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onPrintAndStopProgress(responseString);
                // If the response cannot be parsed the method returns with no toast, and the
                // button and countdown state stay unchanged.
                BaseSerializableBean baseSerializableBean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (baseSerializableBean == null) {
                    return;
                }
                // Only status 1 locks the phone field and starts the countdown; any other status
                // just shows the server's info text.
                if (baseSerializableBean.getStatus() == 1) { //请求成功
                    phoneInput.setEnabled(false);
                    getCodeBtn.setEnabled(false);
                    getCodeBtn.setText(TIME + " 秒" + timer);
                    Message msg = new Message();
                    msg.what = MSG_START;
                    msg.arg1 = TIME;
                    // The first tick arrives after one second with arg1 = TIME, and onReceiceMsg
                    // counts down from there.
                    handler.sendMessageDelayed(msg, 1000);
                }
                onPrintAndStopProgress(baseSerializableBean.getInfo());
                ToastUtil.showAtCenter(mContext, baseSerializableBean.getInfo());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
                // A network failure restores the button and unlocks the phone field so the user
                // can retry at once.
                onResetCodeBtn();
            }

        });

    }


    /**
     * 注册
     */
    private void onRegist() {
        // Consent is checked before anything else, so no progress dialog or request happens
        // without it.
        if (!isClickAgree) {
            ToastUtil.show(mContext, R.string.sgk_login_dissagree_userprivacy_agreement_regist);
            return;
        }
        // Disabled for the time the request is in flight to block double submission; both
        // callbacks enable it again.
        registBtn.setEnabled(false);
        ProgressDialogUtil.showDefaultProgress(mContext, "请稍后...");
        final String phone_number = phoneInput.getText().toString().replaceAll(" ", "");
        String registCode = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        //1、封装参数
        RequestParams params = new RequestParams();
        params.put("mobile", phone_number);
        params.put("code", registCode);
        params.put("channel", PackageUtil.getChannel(mContext));
        try {
            // The password is sent only as RSA ciphertext made with the embedded public key; if
            // encryption throws, the exception is printed and the request goes out without a
            // password field.
            String encrypt = RSA.encrypt(password,
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB");
            params.put("password", encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //2、请求接口
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.REGIST_REGIST, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                //请求成功后，停止加载进度条
                onPrintAndStopProgress(responseString);
                // The dialog is dismissed and the button re-enabled before parsing, so every later
                // early return leaves the form usable for a retry.
                ProgressDialogUtil.dismiss();
                registBtn.setEnabled(true);
                UserInfoBean userInfoBeanBean = JsonParseUtil.parseBean(responseString, UserInfoBean.class);
                if (userInfoBeanBean == null) {
                    ToastUtil.showFailedReason(mContext, responseString);
                    return;
                }
                //注册失败，status结果为0，info提示原因
                if (userInfoBeanBean.getStatus() <= 0) {
                    ToastUtil.show(mContext, userInfoBeanBean.getInfo());
                    return;
                }
                //注册成功，触发登录

                if (userInfoBeanBean.getData() != null) {
                    // The open type is set on the returned data before it is stored, so the saved
                    // user info includes it.
                    userInfoBeanBean.getData().setOpentype("0");
                } else {
                    ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    return;
                }
                //保存用户手机号
                if (phone_number.trim().matches("[1][123456789]\\d{9}")) {
                    SharedPreferencesUtil.saveBindingPhone(mContext, phone_number);
                }
                //保存用户信息
                SgkUserInfoUtil.saveUserInfo(mContext, userInfoBeanBean.getData());
                SgkUserInfoUtil.saveCircleCate(mContext, userInfoBeanBean.getData());
                //广播登录成功消息
                ManagerBroadCast.sendLogin(mContext, userInfoBeanBean.getData().getInCircle(),
                        userInfoBeanBean.getData().getDynamicCount(), -1);
                Intent intent = new Intent(ActivityRegist.this, ActivityRegistUserInfo.class);
                ActivityHandover.startActivity(ActivityRegist.this, intent);
                // Finishing removes the registration form from the back stack once the account
                // exists.
                finish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
                registBtn.setEnabled(true);
                ProgressDialogUtil.dismiss();
            }

        });
    }

    /**
     * Only logs a non-empty response body; callers close the progress dialog themselves.
     */
    private void onPrintAndStopProgress(String json) {
        if (!TextUtils.isEmpty(json)) {
            LogUtil.e(json);//①打印jSon字符串
        }
        //注意：这里不要停止加载进度条
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_regist;
    }

    @Override
    protected void onAdapterLayout() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered only while the screen is in the foreground and is
        // unregistered in onPause, so the two calls stay paired.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected void onDestroy() {
        // The countdown goes on while the screen is left; closing it clears all pending ticks.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 用户隐私用户协议点击回调
     * true--》允许用户点击注册，false--》提示不允许用户注册
     *
     * @param isAgree
     */
    @Override
    public void isClickAgreeClick(boolean isAgree) {
        // Stores the latest consent state reported by the agreement view; onRegist reads it each
        // time the register button is tapped.
        this.isClickAgree = isAgree;
    }
}
