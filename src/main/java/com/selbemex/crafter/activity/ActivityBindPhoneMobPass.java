/*
 * First step of rebinding a phone: the user proves ownership of the account with account and
 * password, or opens customer self-service. Both values are RSA-encrypted and passed to
 * UserChangeBindMobilePresenter as a "password" verification. The editMobileVerification callback
 * then opens ActivityBindNewPhone with the received string as its uid. The screen registers on
 * EventBus in onInitView and unregisters in onUnRegisterReceiver, and it finishes when
 * ActivityBindNewPhone posts a refresh EventBusBindMobile, so both steps close together.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.EventBusBindMobile;
import com.selbemex.crafter.tabmy.activity.ActivitySelfService;
import com.selbemex.crafter.tabmy.presenter.UserChangeBindMobilePresenter;
import com.selbemex.crafter.tabmy.view.UserChangeBindMobileView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.rsautils.RSA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定新手机 - 输入账号和密码
 */
public class ActivityBindPhoneMobPass extends BaseActivity implements UserChangeBindMobileView {
    private TextView tvService;
    private TextView tvNext;
    private EditText etAccount;
    private EditText etPassword;
    /**
     * True while the password is masked; setPasswordShowHide flips it after every click, so the
     * first click reveals the password.
     */
    private boolean isHidden = true;
    private ImageView showPassword;
    private UserChangeBindMobilePresenter presenter;

    /**
     * The context is cast to Activity, so it must be an Activity.
     */
    public static void launchActivity(Context context){
        Intent intent=new Intent(context,ActivityBindPhoneMobPass.class);
        ActivityHandover.startActivity((Activity)context,intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_bind_phone_mob_pass;
    }

    @Override
    protected void onInitView() {
        // Registering here lets the event that ActivityBindNewPhone posts after binding reach
        // getEventBus while this screen is still open underneath.
        EventBus.getDefault().register(this);
        presenter =new UserChangeBindMobilePresenter(mContext);
        presenter.attachView(this);
        TextView tvTopTittle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTittle.setText(R.string.unbind_phone_bind_mob_pass);

        tvService = (TextView) findViewById(R.id.tv_contact_customer_service);//联系客服
        tvNext = (TextView) findViewById(R.id.tv_next);//下一步
        etAccount = (EditText) findViewById(R.id.et_input_mobile);//账号
        etPassword = (EditText) findViewById(R.id.et_input_password);//密码
        showPassword = (ImageView) findViewById(R.id.ib_regist_show_password);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        tvService.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId== R.id.tv_contact_customer_service){//联系客服
            ActivitySelfService.start(mContext);
        } else if (viewId== R.id.ib_regist_show_password){//显示隐藏密码
            setPasswordShowHide();
        } else if (viewId== R.id.tv_next){
            // Both values are trimmed, so leading or trailing spaces in the password are not sent.
            String account = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (TextUtil.isEmpty(account)){
                ToastUtil.show(mContext,"请输入账号");
                return;
            }
            if (TextUtil.isEmpty(password)){
                ToastUtil.show(mContext,"请输入密码");
                return;
            }
            // The password and the account are encrypted with the same embedded public key. If
            // either call throws, the trace is printed and no verification request is made.
            try {
                password = RSA.encrypt(password,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB");
                account = RSA.encrypt(account,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB");
                if (presenter!=null){
                    // Reached only after both values were encrypted.
                    presenter.editMobileVerification("password",null,password,account);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置密码显示隐藏
     */
    private void setPasswordShowHide(){
        if (isHidden) {//显示密码
            // HideReturnsTransformationMethod shows the text as typed and
            // PasswordTransformationMethod below masks it again; the icon is swapped to match each
            // state.
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPassword.setImageResource(R.drawable.sgk_login_pw_show);
        } else {//隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPassword.setImageResource(R.drawable.sgk_login_pw_hide);
        }
        isHidden = !isHidden;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void editMobileVerification(String msg) {
        // The received message becomes the uid that ActivityBindNewPhone sends with its bind
        // request. This screen is not finished here and stays beneath it.
        ActivityBindNewPhone.launchActivity(mContext,msg);
    }

    @Override
    public void sendMobileCode() {

    }

    @Override
    public void sendMobileCodeNewMobileFail(String msg) {

    }

    @Override
    public void sendMobileCodeNewMobileSuccess() {

    }

    @Override
    public void setBindNewMobile(String msg) {

    }

    @Subscribe
    public void getEventBus(EventBusBindMobile bindMobile){
        // Only an event with the refresh flag closes this screen; ActivityBindNewPhone posts it
        // with true after a successful binding.
        if (bindMobile.isRefresh()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenter keeps late callbacks away from a destroyed screen
        // and makes the presenter check in onClick skip.
        if (presenter != null) {
            presenter.detachView();
            presenter=null;
        }
    }

}
