/*
 * First step of changing the bound phone number: the user proves control of the current number
 * with an SMS code. launchActivity passes the old number under UNBIND_PHONE_NUM, and onInitView
 * registers with EventBus and attaches a UserChangeBindMobilePresenter to this view. Tapping next
 * sends the non-empty code to the presenter, and its editMobileVerification callback opens
 * ActivityBindNewPhone with the returned key. The countdown view asks the presenter to send a
 * code, and "not working" opens ActivityBindPhoneMobPass. An EventBusBindMobile event with refresh
 * set closes this screen; the presenter is detached in onDestroy.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.EventBusBindMobile;
import com.selbemex.crafter.tabmy.presenter.UserChangeBindMobilePresenter;
import com.selbemex.crafter.tabmy.view.UserChangeBindMobileView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.CountDownTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityUnbindPhone extends BaseActivity implements UserChangeBindMobileView {
    /**
     * 旧手机号码
     */
    protected static String UNBIND_PHONE_NUM = "unbind_phone_num";

    private CountDownTextView countDownTextView; // 计时发送验证码
    private TextView tvNext; // 下一步
    private TextView tvPhoneNum; // 手机号码
    private TextView tvNotWork;
    private EditText etCode; // 验证码

    private String phoneNum; // 绑定的手机号码
    private UserChangeBindMobilePresenter presenter;

    /**
     * 跳转有参数
     * @param context
     * @param oldPhoneNum 旧的手机号码
     */
    public static void launchActivity(Context context, String oldPhoneNum) {
        Intent intent = new Intent(context, ActivityUnbindPhone.class);
        intent.putExtra(UNBIND_PHONE_NUM, oldPhoneNum);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    protected void onRegisterReceiver() { }

    @Override
    protected void onInitView() {
        // Registered here and unregistered in onUnRegisterReceiver; getEventBus only receives
        // events while registered.
        EventBus.getDefault().register(this);

        presenter = new UserChangeBindMobilePresenter(mContext);
        // Attached before any listener is set, so clicks always find a presenter with a view.
        presenter.attachView(this);
        ((TextView)findViewById(R.id.tv_top_title)).setText(R.string.change_bind_mobile); // 标题

        phoneNum = getIntent().getStringExtra(UNBIND_PHONE_NUM);
        countDownTextView = (CountDownTextView) findViewById(R.id.cdtv_send);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvPhoneNum = (TextView) findViewById(R.id.tv_bind_phone);
        tvNotWork = (TextView) findViewById(R.id.tv_phone_not_work);
        etCode = (EditText)findViewById(R.id.et_code);
    }

    @Override
    protected void onInitData() {
        if(countDownTextView != null){
            // 设置倒计时背景, 红色 {通用}
            countDownTextView.setCountDownBackground(R.drawable.bg_common_w80_h24_ee554d_15, R.drawable.white);
            // Countdown length in milliseconds: 6000 gives six seconds before a new code can be
            // requested.
            countDownTextView.setCountDownMillis(6000);
            // 设置倒计时颜色, 白色，灰色 {通用}
            countDownTextView.setCountDownColor(R.color.white, R.color.sgk_text_999999);
            // 设置重新发送验证码的文本
            countDownTextView.setmHintAgainText(mContext.getString(R.string.unbind_phone_send_code_again));
        }
        // If the extra was missing or empty, the text view keeps whatever the layout set.
        if(!TextUtil.isEmpty(phoneNum)) {
            tvPhoneNum.setText(phoneNum);
        }
    }

    @Override
    protected void onSetListener() {
        tvNext.setOnClickListener(this);
        tvNotWork.setOnClickListener(this);
        countDownTextView.setOnClickListener(this);
        // A click on the code field reaches the default branch of onClick and does nothing.
        etCode.setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onAdapterLayout() { }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Trimmed, so a code of only spaces counts as empty and is rejected.
                String code = etCode.getText().toString().trim();
                if(TextUtil.isEmpty(code)) {
                    ToastUtil.show(mContext, "请填写验证码");
                    return;
                }
                if(presenter != null){
                    // The typed code is sent under the key "code"; the result comes back through
                    // editMobileVerification(String) below.
                    presenter.editMobileVerification("code", code, null, null);
                }
                break;
            case R.id.tv_phone_not_work:
                // 手机暂不使用
                ActivityBindPhoneMobPass.launchActivity(mContext);
                break;
            case R.id.cdtv_send:
                // 点击发送验证码
                if(presenter != null){
                    presenter.sendMobileCode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The presenter's code-sending callbacks have empty bodies, so this screen shows nothing on
     * send success or failure.
     */
    @Override
    public void sendMobileCode() {
    }

    @Override
    public void sendMobileCodeNewMobileSuccess() {
    }

    @Override
    public void sendMobileCodeNewMobileFail(String msg) {
    }

    @Override
    public void editMobileVerification(String key) {
        // The key from the presenter is passed on, so the next screen can continue the change that
        // was started here.
        ActivityBindNewPhone.launchActivity(mContext, key);
    }

    @Override
    public void setBindNewMobile(String mobile) {

    }

    @Subscribe
    public void getEventBus(EventBusBindMobile eventBusBindMobile) {
        // Events with refresh false are ignored.
        if(eventBusBindMobile.isRefresh()) { // 更改手机号结束当前 Activity.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
            // Nulled after detaching so the null checks in onClick skip the presenter from here
            // on.
            presenter = null;
        }
    }
}
