/*
 * Second step of rebinding an account to a new phone number: the user types a number, requests an
 * SMS code, enters the code and confirms. Two text watchers format and check the input and turn
 * the send-code and confirm buttons on or off. Clicks go to UserChangeBindMobilePresenter, which
 * reports back through the UserChangeBindMobileView callbacks. The uid from the launching intent
 * is sent with the bind request. On success the plain number is posted on EventBus and the screen
 * closes. The presenter is attached in onInitView and detached in onDestroy.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.selbemex.crafter.utils.KeyboardUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.rsautils.RSA;
import com.selbemex.crafter.widgets.CountDownTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定新手机
 */
public class ActivityBindNewPhone extends BaseActivity implements UserChangeBindMobileView {
    /**
     * Intent extra key under which launchActivity stores the uid and onInitView reads it back.
     */
    private static String NEW_ACCOUNT_UID="new_account_uid";
    private TextView tvTrue;
    private CountDownTextView countDownTextView;
    private EditText etMobile;
    private EditText etCode;
    /**
     * Set only in onClick, just before the number is replaced by its ciphertext, so
     * setBindNewMobile can post the unencrypted number.
     */
    private String newMobile;//新手机号
    /**
     * Uid received from the previous screen; it is sent unchanged with the bind request.
     */
    private String uidString;
    private UserChangeBindMobilePresenter presenter;

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException.
     */
    public static void launchActivity(Context context, String uid){
        Intent intent=new Intent(context,ActivityBindNewPhone.class);
        intent.putExtra(NEW_ACCOUNT_UID,uid);
        ActivityHandover.startActivity((Activity)context,intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_bind_new_phone;
    }

    @Override
    protected void onInitView() {
        // The presenter is attached before any listener exists, so every callback below can reach
        // it. onDestroy detaches it and sets the field to null, which the null checks in onClick
        // rely on.
        presenter =new UserChangeBindMobilePresenter(mContext);
        presenter.attachView(this);
        TextView tvTopTittle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTittle.setText(R.string.unbind_phone_bind_new_phone);
        uidString = getIntent().getStringExtra(NEW_ACCOUNT_UID);
        countDownTextView= (CountDownTextView) findViewById(R.id.cdtv_send);
        etMobile = (EditText) findViewById(R.id.et_input_mobile);//手机号
        etCode = (EditText) findViewById(R.id.et_input_code);//验证码
        tvTrue = (TextView) findViewById(R.id.tv_true);//确定
        // Both buttons start disabled; only the text watchers in setInputContentBtnShowHide turn
        // them on once the input is valid.
        countDownTextView.setEnabled(false);
        tvTrue.setEnabled(false);
    }

    @Override
    protected void onInitData() {
        if (countDownTextView!=null) {
            //设置EditTex对象，需要根据该对象内信息获取手机号码
            countDownTextView.setMobEditText(etMobile);
            countDownTextView.setCountDownBackground(R.drawable.bg_common_w80_h24_ee554d_15, R.drawable.white);
            // A 60000 ms (60 second) countdown, started by sendMobileCodeNewMobileSuccess.
            countDownTextView.setCountDownMillis(60000L);
            countDownTextView.setCountDownColor(R.color.white, R.color.sgk_text_999999);
            countDownTextView.setmHintAgainText(mContext.getString(R.string.unbind_phone_send_code_again));
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        tvTrue.setOnClickListener(this);
        countDownTextView.setOnClickListener(this);
        KeyboardUtil.setListenerToRootView((Activity) mContext, etMobile);
        KeyboardUtil.setListenerToRootView((Activity) mContext, etCode);
        //手机号
        etMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is allowed from the first touch, and returning false lets the EditText
                // still handle the touch itself, such as placing the cursor.
                etMobile.setFocusable(true);
                etMobile.setFocusableInTouchMode(true);
                return false;
            }
        });

        etCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etCode.setFocusable(true);
                etCode.setFocusableInTouchMode(true);
                return false;
            }
        });
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setInputContentBtnShowHide();

    }

    /**
     * 监听手机号和验证码
     */
    private void setInputContentBtnShowHide() {
        //手机号
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text needs no formatting; afterTextChanged still runs and disables the
                // buttons.
                if (s == null || s.length() == 0) return;
                // Rebuilds the text as digits grouped 3-4-4, with spaces only at index 3 and 8,
                // e.g. "138 1234 5678"; spaces anywhere else are dropped.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // 位置不是3或8且字符为' '时，不添加到StringBuilder对象中
                    if (!(i == 3 || i == 8) && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // 长度为4或9时，在最后一个字符前插入空格
                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // setText below fires this watcher again; on that pass the rebuilt string equals
                // the input, so this check ends the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // Cursor fix-up, continuing the example: start is 3, sb.charAt(3) is the
                    // inserted space and before is 0, so index goes from 4 to 5 and the cursor
                    // lands after the '1'. When a character was deleted (before 1), the index
                    // steps back instead.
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
                    etMobile.setText(sb.toString());
                    // Math.min keeps the cursor inside the new text when characters were removed.
                    etMobile.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The formatting spaces are stripped, so the checks see only the digits.
                String phone = s.toString().trim().replaceAll(" ", "");

                // SGKTextUtil.checkPhoneNum decides when a code may be requested, while confirming
                // needs only 11 digits plus a non-empty code.
                if (SGKTextUtil.checkPhoneNum(phone)) {
                    countDownTextView.setEnabled(true);
                } else {
                    countDownTextView.setEnabled(false);
                }

                if (phone.length()==11 && !TextUtil.isEmpty(etCode.getText().toString().trim())){
                    tvTrue.setEnabled(true);
                }else {
                    tvTrue.setEnabled(false);
                }
            }
        });
        //验证码
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same confirm rule as in the mobile watcher, re-run here so that editing either
                // field updates the button.
                String phone = etMobile.getText().toString().trim().replaceAll(" ", "");
                if (!TextUtil.isEmpty(s.toString()) && phone.length()==11){
                    tvTrue.setEnabled(true);
                }else {
                    tvTrue.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId== R.id.cdtv_send){//发送验证码
            // The number is sent without the display spaces.
            String phone = etMobile.getText().toString().trim().replaceAll(" ", "");
            if (presenter!=null) {
                presenter.sendMobileCodeNewMobile(phone);
            }
        } else if (viewId== R.id.tv_true){
            String phone = etMobile.getText().toString().trim().replaceAll(" ", "");
            String code = etCode.getText().toString().trim();

            // The watchers already gate the button; these checks are a second guard that shows a
            // toast.
            if (TextUtil.isEmpty(phone)) {
                ToastUtil.show(mContext, "请输入手机号");
                return;
            }
            if (TextUtil.isEmpty(code)) {
                ToastUtil.show(mContext, "请输入验证码");
                return;
            }
            // Keeps the plain form before phone is overwritten with its RSA ciphertext.
            newMobile = phone;
            try {
                // Only the number is encrypted with the embedded public key; the code is sent as
                // typed. If encryption throws, the trace is printed and no bind request is sent.
                phone = RSA.encrypt(phone,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB");
                if (presenter!=null){
                    presenter.setBindNewMobile(uidString, phone, code);
                }
            } catch (Exception e) {
                e.printStackTrace();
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
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void sendMobileCodeNewMobileFail(String msg) {
        ToastUtil.show(mContext,msg);
        // After a failed send the button is enabled again so the user can retry.
        countDownTextView.setEnabled(true);
        countDownTextView.setViewIsClickable(false);
    }

    @Override
    public void sendMobileCodeNewMobileSuccess() {
        // After a successful send the button is disabled and the 60 second countdown starts.
        countDownTextView.setEnabled(false);
        countDownTextView.setViewIsClickable(true);
        countDownTextView.start();
    }

    @Override
    public void sendMobileCode() {

    }

    @Override
    public void setBindNewMobile(String msg) {
        ToastUtil.show(mContext,msg);
        // Posts the plain number with the refresh flag set to true. ActivityBindPhoneMobPass
        // subscribes to this event and finishes as well.
        EventBus.getDefault().post(new EventBusBindMobile(true,newMobile));
        finish();
    }

    @Override
    public void editMobileVerification(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching and nulling the presenter keeps late callbacks away from a destroyed
            // screen and makes the presenter checks in onClick skip.
            presenter.detachView();
            presenter=null;
        }
    }

}
