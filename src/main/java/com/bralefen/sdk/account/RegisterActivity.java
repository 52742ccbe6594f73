/*
 * Runs the first step of phone registration, or of binding a phone when the launching intent
 * carries type 1: the user enters a mobile number and a password, and the screen requests an SMS
 * code. onNextClick validates the input, shows the loading overlay and calls UserHttpManager.
 * UserBean events delivered to onEventMainThread then decide what follows: a captcha dialog, an
 * error toast or ValidateCodeActivity. When that activity returns OK, this screen passes the
 * mobile back and finishes. The bus subscription is held from onCreate or onResume until onStop.
 */
package com.bralefen.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusHelper;
import com.bralefen.sdk.hjbase.utils.InputValidator;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;

public class RegisterActivity extends BaseFragmentActivity{

    private View loadingView;
    
    private TopBarView           topBar;
    private EditText             mobileEt;
    private EditText             pwdEt;
    private TextView             pwdSafeTv;
    private ImageView            pwdVisibleIv;
    private Button               nextBtn;
    /**
     * These hold the current input and are package-private, so classes in the same package can
     * read and write them. onNextClick validates them and goToValidateCode forwards them.
     */
    String                       mobile;
    String                       password;
    
    /**
     * Read from the launching intent and only forwarded to ValidateCodeActivity.
     */
    private String nickname;
    private String avatar;

    /**
     * Created for the first captcha and then reused, so later captchas refresh the same dialog.
     */
    private CaptchaDialog       captchaDialog;

    /**
     * With 0 the screen registers. With 1 it binds a phone: the title changes, the agreement link
     * is hidden and the request uses "bind" instead of "reg".
     */
    private int type = 0;

    /**
     * 手机号码输入框监控
     */
    private TextWatcher          mobileWatcher    = new MobileTextWatcher(this);

    /**
     * 密码输入框监控
     */
    private TextWatcher          pwdWatcher       = new PasswordTextWatcher(this);

    /**
     * 返回按钮事件
     */
    private View.OnClickListener backListener     = new BackClickListener(this);

    /**
     * 密码可视化按钮事件
     */
    private View.OnClickListener pwdVisibleListener = new PasswordVisibleClickListener(this);

    /**
     * 下一步按钮事件
     */
    private View.OnClickListener nextListener       = new NextClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check matters because onResume repeats this step, and it keeps the subscriber from
        // being registered twice.
        if(!EventBusHelper.isRegistered(this)){
            EventBusHelper.register(this);
        }
        // Reading the extras is wrapped, so any failure leaves the defaults: type 0 and a null
        // nickname and avatar.
        try{
            if (getIntent()!=null) {
                type = getIntent().getIntExtra("type", 0);
                avatar = getIntent().getStringExtra("avatar");
                nickname = getIntent().getStringExtra("nickname");
            }
        }catch(Exception e){}

        setContentView(R.layout.hj_shell_activity_register_view);
        initViews();
    }

    private void initViews(){
        loadingView = findViewById(R.id.loading_view);
        // The overlay starts hidden, and showLoading shows it only once a request is sent.
        hideLoading();
        topBar = (TopBarView)findViewById(R.id.topbar_view);
        topBar.titleView.setVisibility(View.VISIBLE);
        topBar.leftButton.setOnClickListener(backListener);

        if(type==1){
            topBar.titleView.setText(getString(R.string.hj_shell_title_bind_mobile_text));
        }else{
            topBar.titleView.setText(getString(R.string.hj_shell_title_register_text));
        }

        mobileEt = (EditText)findViewById(R.id.mobile_et);
        pwdEt = (EditText)findViewById(R.id.pwd_et);
        mobileEt.addTextChangedListener(mobileWatcher);
        pwdEt.addTextChangedListener(pwdWatcher);

        pwdSafeTv = (TextView)findViewById(R.id.pwd_safey_tv);
        pwdVisibleIv = (ImageView)findViewById(R.id.pwd_visible_iv);
        nextBtn = (Button)findViewById(R.id.next_btn);
        pwdVisibleIv.setOnClickListener(pwdVisibleListener);
        nextBtn.setOnClickListener(nextListener);
        
        if (type==1) {
            findViewById(R.id.agreement).setVisibility(View.GONE);
        }

    }

    final void updateNextButton(){
        // TextUtils.isEmpty treats null as empty, so the button is disabled while either value is
        // null or "".
        if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)){
            nextBtn.setEnabled(true);
        }else {
            nextBtn.setEnabled(false);
        }
    }
    
    public void onClickAgreenListener(View v){
        startActivity(new Intent(this, ActivityUserAgreement.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again after onStop, so events are received once the screen is back in front.
        if(!EventBusHelper.isRegistered(this)){
            EventBusHelper.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribes while hidden, so events posted while ValidateCodeActivity or another screen
        // covers this one are not handled here.
        if(EventBusHelper.isRegistered(this)){
            EventBusHelper.unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(final UserBean userBean){
        // Nothing runs once the activity is finishing, so a closing screen starts no toast or
        // navigation.
        if(isFinishing()) {
            return;
        }
        // Each handled type hides the overlay first; any other type matches no case and leaves the
        // overlay as it is.
        switch (userBean.type) {
            case 5: {
                hideLoading();
                // errno 0 confirms the code was sent and moves on; any other errno shows the
                // server message and stays here.
                if (userBean.errno == 0) {
                    ToastUtils.showShort(this, getString(R.string.hj_shell_sms_code_send_ok_text));
                    goToValidateCode();
                } else {
                    ToastUtils.showShort(this, userBean.errmsg);
                }
            }
            break;
            case 16: {
                hideLoading();
                if (userBean.errno == 0) {
                    // A non-empty captcha opens or refreshes the dialog; an empty one with errno 0
                    // changes nothing visible.
                    if (!TextUtils.isEmpty(userBean.captcha)) {
                        showCaptchaDialog(userBean.captcha);
                    }
                } else {
                    ToastUtils.showShort(this, userBean.errmsg);
                }
            }
            break;
            case 30: {
                hideLoading();
                if (userBean.errno == 0) {
                    ToastUtils.showShort(this, getString(R.string.hj_shell_sms_code_send_ok_text));
                    // The dialog exists only if a captcha was shown earlier, hence the null check.
                    if (captchaDialog != null) {
                        captchaDialog.dismiss();
                    }
                    goToValidateCode();
                } else {
                    // For errno 1120 the message is shown only when a captcha came with it, and a
                    // new captcha is requested in either case.
                    if (userBean.errno == 1120) { 
                        //重新获取验证码
                        if (!TextUtils.isEmpty(userBean.captcha)) {
                            ToastUtils.showShort(this, userBean.errmsg);
                        }
                        requestCaptcha();
                    }else{
                        ToastUtils.showShort(this, userBean.errmsg);
                    }
                }
            }
            break;
        }
    }

    final void togglePasswordVisibility(){
        // Any current type other than 0x90 switches to 0x90 with the eye-off icon, and 0x90
        // switches to 0x81 with the eye-on icon, so repeated clicks alternate between exactly
        // these two.
        if (pwdEt.getInputType() != 0x90){
            pwdEt.setInputType(0x90);
            pwdVisibleIv.setImageResource(R.drawable.hj_shell_eye_off);
        } else {
            pwdEt.setInputType(0x81);
            pwdVisibleIv.setImageResource(R.drawable.hj_shell_eye_on);
        }
    }

    final void onNextClick(){
        // The checks run in order and each failure returns before any request: connectivity,
        // mobile format, password format, then strength.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShort(this, getString(R.string.hj_shell_network_disabled));
            return;
        }
        if(!InputValidator.isValidMobile(mobile)) {
            ToastUtils.showShort(this, getString(R.string.hj_shell_mobile_num_pattern_error_text));
            return;
        }
        if(!InputValidator.isValidPassword(password)) {
            ToastUtils.showShort(this, getString(R.string.hj_shell_pwd_pattern_error_text));
            return;
        }
        // A weak password only reveals the hint and stops; a strong one hides any hint left from
        // an earlier attempt.
        if(!InputValidator.isStrongPassword(password)){
            pwdSafeTv.setVisibility(View.VISIBLE);
            return;
        }else{
            pwdSafeTv.setVisibility(View.GONE);
        }
        // The overlay stays up until an event of type 5, 16 or 30 arrives.
        showLoading();
        // Binding requests a "bind" code; registration uses the newer call with "reg" and an empty
        // extra argument.
        if(type==1){
            UserHttpManager.getInstance().getMobileCode(mobile, "bind", null);    
        }else{
            UserHttpManager.getInstance().getMobileCodeNew(mobile, "reg", "", null);
        }
    }

    final void requestCaptcha(){
        // Uses the current mobile value; within this class, only the errno 1120 branch calls it.
        UserHttpManager.getInstance().getCaptchaNew(mobile, null);
    }

    private void showCaptchaDialog(String text){
        if(captchaDialog==null){
            captchaDialog = new CaptchaDialog(this);
        }
        // A dialog that is already showing only gets the new captcha text; otherwise the dialog is
        // shown again with a fresh input listener bound to this activity.
        if(captchaDialog.dialog!=null && captchaDialog.dialog.isShowing()) {
            captchaDialog.showCaptcha(text);
        }else{
            captchaDialog.showCaptcha(text, new CaptchaInputListener(this));
        }
    }

    private void goToValidateCode(){
        // Forwards everything the code-check step needs; request code 101 is matched in
        // onActivityResult.
        Intent intent = new Intent(this, ValidateCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        intent.putExtra("type", type);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the code step closes this screen; a cancel or any other
        // result leaves the form open for edits. The returned mobile is passed on if present;
        // otherwise only RESULT_OK is set.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data!=null && data.hasExtra("mobile")) {
                String mobile = data.getStringExtra("mobile");
                Intent intent = new Intent();
                intent.putExtra("mobile", mobile);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else{
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void showLoading(){
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading(){
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


}
