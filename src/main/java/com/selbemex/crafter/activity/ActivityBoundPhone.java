/*
 * Screen where the user binds a mobile number, or re-binds a different one, by entering the number
 * and an SMS code. The field bind selects the mode: 1 for a first binding and 2 for a re-binding,
 * which starts when the user confirms in a popup. The get-code button checks the number, posts a
 * code request to the endpoint for the current mode, and starts a countdown that a Handler drives
 * by re-posting itself every second. The confirm button posts number, code and uid. Status 1
 * stores the phone, status 2 replaces the saved session and logs IM in again, and the activity
 * then finishes. Text watchers enable confirm only for an 11-character number plus a non-empty
 * code.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanBindPhone;
import com.selbemex.crafter.bean.receive.UserInfoBean;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.interf.SgkAction;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.LoginUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.utils.rsautils.RSA;

import org.apache.http.Header;

/**
 *绑定手机
 */
public class ActivityBoundPhone extends BaseActivity implements SgkAction {

    /**
     * Clear icons beside the code and phone fields; the text watchers show them only while their
     * field holds text.
     */
    private ImageView cleanCode;
    private ImageView cleanPhone;
    private EditText inputPhone;// 输入绑定手机号
    private EditText inputCode;// 输入获取的验证码
    private Button getCode;// 获取验证码
    /**
     * Confirm button for both modes; it starts disabled and is enabled by the text watchers and
     * re-enabled after each bind response.
     */
    private Button boundBtn;// 绑定和确定两个按钮

    private ProgressBar progressBar = null;
    private RelativeLayout bottomBack;// 底部返回按钮相对布局组件

    private TextView top_title, jump, tv_notice,tv_wx_notice,tv_overseas_user_notice;// 头布局标题和绑定手机页面下跳过按钮和底部小提示文字
    /**
     * Only checked for being non-empty; its content is never read.
     */
    private String entry;// 进入绑定界面入口标记

    /**
     * Seconds the countdown starts from in onStartTimer.
     */
    private final int TIME = 60;// 定义获取验证码时间
    /**
     * The what value of countdown messages, also used by removeMessages to cancel a running
     * countdown.
     */
    private final int MSG_START = 0;// 消息类型
    /**
     * Suffix appended to the seconds on the get-code button, loaded in onInitData; onStartTimer
     * must not run before that or the text ends in "null".
     */
    private String timer = null;// 倒计时文字
    /**
     * Popup shown when the code request reports that the number is already in use; it is given
     * this activity as its SgkAction callback.
     */
    private PopupWindow mPopWindowBindPN = null;

    /**
     * message handler
     */

    private void onReceiceMsg(Message msg) {
        // arg1 holds the seconds to show. onStartTimer posts 60 after one second, so "60" shows
        // twice, then each tick shows arg and posts arg-1. Example: the tick for 1 posts 0, and
        // the tick for 0 restores the button. A full run therefore takes about 61 seconds.
        int arg = msg.arg1;
        if (arg <= 0) {
            getCode.setText(getString(R.string.sgk_regist_get_code));
            // Drops any countdown message still queued, for example from a second timer, so the
            // restored text is not overwritten.
            handler.removeMessages(MSG_START);
            getCode.setEnabled(true);
        } else {
            getCode.setText(arg +"秒" + timer);
            arg--;
            // A fresh Message is posted instead of resending msg, because the Looper recycles the
            // delivered message once handleMessage returns.
            Message newMsg = new Message();
            newMsg.arg1 = arg;
            newMsg.what = MSG_START;
            handler.sendMessageDelayed(newMsg, 1000);
        }
    }

    /**
     * Built with the no-argument constructor on the main thread, so ticks run on the UI thread and
     * may touch getCode directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onReceiceMsg(msg);
        }
    };

    @Override
    protected int getActivityLayout() {
        // Layout holding every view looked up in onInitView.
        return R.layout.activity_bound_phone;
    }

    /**
     * This screen needs no layout adaptation or receivers, so these base-class hooks stay empty.
     */
    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        // Looks up all views. Confirm starts disabled and both clear icons hidden until the
        // watchers see input.
        tv_overseas_user_notice = (TextView) findViewById(R.id.tv_overseas_user_notice);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        top_title = (TextView) findViewById(R.id.top_title);
        jump = (TextView) findViewById(R.id.tv_jump_binding_phone);
        inputPhone = (EditText) findViewById(R.id.edit_activity_bound_phone);
        inputCode = (EditText) findViewById(R.id.edit_activity_bound_phone_code);
        getCode = (Button) findViewById(R.id.btn_activity_bound_phone_get_code);
        boundBtn = (Button) findViewById(R.id.btn_activity_bound_phone);//绑定手机确定按钮
        boundBtn.setEnabled(false);
        bottomBack = (RelativeLayout) findViewById(R.id.rl_bottom_back);//底部返回按钮
        cleanPhone = (ImageView) findViewById(R.id.im_clean_phone_text);
        cleanPhone.setVisibility(View.GONE);
        cleanCode=(ImageView)findViewById(R.id.im_clean_code_text);
        cleanCode.setVisibility(View.GONE);
        tv_notice=(TextView) findViewById(R.id.tv_notice);
        tv_wx_notice=(TextView) findViewById(R.id.tv_wx_notice);
    }

    @Override
    protected void onInitData() {
        // Must run before any code request can start the timer, since onStartTimer and each tick
        // concatenate this suffix.
        timer = getResources().getString(R.string.sgk_regist_get_code_timer);
        Intent intent = getIntent();
        //登录界面点击绑定手机进入时,绑定手机界面会显示出底部返回按钮,否则不显示
        entry = intent.getStringExtra("login");
        // A non-empty "login" extra hides the skip link and shows the bottom back area instead.
        if (!TextUtils.isEmpty(entry)){
            jump.setVisibility(View.GONE);
            bottomBack.setVisibility(View.VISIBLE);
        }
        String login_type = intent.getStringExtra("login_type");
        // A login_type of exactly "5" switches the title and button to the verification wording
        // and shows the extra notice. Any other value, or none, uses the bind texts and hides that
        // notice.
        if (!TextUtils.isEmpty(login_type) && "5".equals(login_type)){
            top_title.setText("验证手机");
            boundBtn.setText("完成");
            tv_wx_notice.setVisibility(View.VISIBLE);
        }else {
            tv_wx_notice.setVisibility(View.GONE);
            boundBtn.setText(R.string.sgk_bound_phone);
            top_title.setText(R.string.sgk_bound_phone_title);
        }
    }

    @Override
    protected void onSetListener() {
        // Every click goes to onClick through this activity; the watchers keep the clear icons and
        // the confirm button's state in step with the input.
        findViewById(R.id.img_back).setOnClickListener(this);
        getCode.setOnClickListener(this);
        boundBtn.setOnClickListener(this);
        jump.setOnClickListener(this);
        cleanPhone.setOnClickListener(this);
        cleanCode.setOnClickListener(this);
        tv_overseas_user_notice.setOnClickListener(this);
        inputPhone.addTextChangedListener(pTextWatcher);
        inputCode.addTextChangedListener(cTextWatcher);
    }

    /**
     * Reads the raw phone text. Empty input only shows a toast; a valid number calls the request
     * for the current bind mode.
     */
    private void onClickGetCode() {
        String getPhone = inputPhone.getText().toString();// 重点,绑定手机获取验证码时要先拿到输入的手机号码
        if (TextUtils.isEmpty(getPhone)){
            ToastUtil.showBoundPhone(mContext, "请输入手机号", R.drawable.sgk_common_top_cancle_normal, 0);
            return;
        }
        // 手机号格式正确时获取验证码
        if (getPhone.matches("[1][123456789]\\d{9}")){
            if (bind == 2){
                onSendGetCodeRequest2();
            } else {
                onSendGetCodeRequest();
            }
        }else {
            ToastUtil.showBoundPhone(mContext, "手机号格式不正确", R.drawable.sgk_common_top_cancle_normal, 2000);
        }
    }

    /**
     * 确认歩改变手机号码
     */
    @Override
    public void onClickPopButton() {
        // Called by the in-use popup when the user chooses to change numbers. It first stops the
        // countdown so a code for the new number can be requested at once.
        getCode.setText(getString(R.string.sgk_regist_get_code));
        handler.removeMessages(MSG_START);
        getCode.setEnabled(true);

        // Switches the screen to re-bind mode: new title and notice, and both fields cleared so
        // the old number and code cannot be submitted.
        top_title.setText(R.string.sgk_bound_phone_title_2);
        boundBtn.setText("确定");
        tv_notice.setText("注意 : 重新绑定后, 旧账号将不可再登录 !");
        inputPhone.setText("");
        inputCode.setText("");
        bind = 2;
    }

    /**
     * 1 = first binding, 2 = re-binding. Read by onClickGetCode, onClick and onBackPressed; set
     * only by onClickPopButton and onBackPressed.
     */
    int bind =1;
    @Override
    public void onBackPressed() {
        // In re-bind mode, back only returns to first-bind mode with cleared fields and stays on
        // the screen.
        if (bind == 2){
            top_title.setText(R.string.sgk_bound_phone_title);
            boundBtn.setText("确定");
            tv_notice.setText("注意 : 重新绑定后, 旧账号将不可再登录 !");
            inputPhone.setText("");
            inputCode.setText("");
            bind = 1;
        } else {
            // 该界面属于登录注册流程,点击bottomBackLayout相对布局退出
            LoginUtils.LoginOut(mContext);
            GoToOtherActivity.goToLogin(this);
            finish();
        }
    }

    /**
     * 各个点击事件只在OnClick()方法下操作
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
            case R.id.tv_jump_binding_phone:
                // The back icon and the skip link share the back behaviour, so skipping also logs
                // the user out unless in re-bind mode.
                onBackPressed();
                break;
            case R.id.btn_activity_bound_phone_get_code:
                onClickGetCode();
                break;
            case R.id.btn_activity_bound_phone:
                // The confirm button submits to the endpoint that matches the current bind mode.
                if (bind == 2){
                    onClickBoundPhone2();
                } else {
                    onClickBoundPhone();
                }
                break;
            case R.id.tv_overseas_user_notice://问题详情
                XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class, "问题详情", "意见反馈", SgkRequestAPI.OVERSEAS_USER_NOTICE);
                break;
            case R.id.im_clean_phone_text:
                inputPhone.setText("");
                break;
            case R.id.im_clean_code_text:
                inputCode.setText("");
                break;
            default:
                break;
        }
    }

    private void onClickBoundPhone() {
        // First-binding submit. Empty phone or code stops with a toast before any request.
        LogUtil.i("686","___________uid = "+SgkUserInfoUtil.getUserId(mContext));
         /*
        绑定手机时手机号和验证码为必填项，在没有填手机号和验证码的情况下提示“请输入手机和验证码”
         */
        final String bingPhone = inputPhone.getText().toString();
        final String bingCode = inputCode.getText().toString();
        if (TextUtils.isEmpty(bingPhone) || TextUtils.isEmpty(bingCode)) {
            ToastUtil.showBoundPhone(mContext, "请输入手机号和验证码", R.drawable.sgk_common_top_cancle_normal, 2000);
            return;

        }
        // The server checks the code against the telephone; uid names the account to bind.
        RequestParams params = new RequestParams();
        params.put("code", bingCode);
        params.put("uid", SgkUserInfoUtil.getUserId(mContext));
        params.put("telephone", bingPhone);
        // Progress is shown and confirm disabled so it cannot be submitted twice; both callbacks
        // undo this.
        progressBar.setVisibility(View.VISIBLE);
        boundBtn.setEnabled(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.VERIFICATION_BINDING_PHONE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                LogUtil.i("686", "______验证成功回调参数:"+response);
                onPrintAndStopProgress(response);
                boundBtn.setEnabled(true);
                // 非登录用户绑定手机成功后,保存手机号码,并且直接登录
                // 已登录用户绑定或修改手机号码
                UserInfoBean data = JsonParseUtil.parseBean(response, UserInfoBean.class);
                if (data == null) {
                    ToastUtil.showFailedReason(mContext, response);
                    return;
                }
                // Zero or negative status is a rejection: its message is shown and the user can
                // retry.
                if (data.getStatus() <= 0) {
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_cancle_normal, 2000);
                    return;
                } else if (data.getStatus() == 1) {// 绑定成功
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_confirm_normal, 3000);
                    // Status 1 stores the number locally and in the cached user info, and returns
                    // it to the caller as rsq_params_phone_mob with RESULT_OK.
                    SharedPreferencesUtil.saveBindingPhone(mContext, bingPhone);
                    SgkUserInfoUtil.getUserInfo(mContext).setPhone_mob(bingPhone);
                    Intent intent = new Intent();
                    intent.putExtra("rsq_params_phone_mob", bingPhone);
                    setResult(Activity.RESULT_OK, intent);
                } else if (data.getStatus() == 2) {// 登录成功,保存uid
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_confirm_normal, 2000);
                    // Status 2 carries a full user record, which replaces the saved session; a
                    // missing record or uid only shows a parse-error toast.
                    UserInfoBeanData userData = data.getData();
                    if (userData != null) {
                        if (!TextUtils.isEmpty(userData.getUid())) {
                            // The pending binding phone is cleared because the user is now fully
                            // logged in.
                            SharedPreferencesUtil.saveBindingPhone(mContext, "");
                            SgkUserInfoUtil.saveUserInfo(mContext, userData);
                            SgkUserInfoUtil.saveCircleCate(mContext, userData);
                            SgkUserInfoUtil.saveUserSginInInfo(mContext, userData.getSign_info());
                            // Saved VIP info is removed when the reply has none, so stale VIP data
                            // cannot stay stored.
                            if(userData.getVip_info() != null){
                                SgkUserInfoUtil.saveUserVipInfo(mContext, userData.getVip_info());
                            } else {
                                //防止清理掉完vip信息,本地仍有vip信息
                                SgkUserInfoUtil.removeUserVipInfo(mContext);
                            }
                            //退出IM账号，再登录
                            ManagerBroadCast.sendLogout(mContext);
                            // IM success needs no feedback here; start and failure only show
                            // toasts and do not stop this flow.
                            SgkImHelper.loginNIM(mContext, 0, null, new SgkImHelper.IMLoginCallback() {
                                @Override
                                public void IMLoginSuccess() {

                                }

                                @Override
                                public void IMLoginStart() {
                                    ToastUtil.show(mContext, "您的IM账号正在重新登录,请稍等。");
                                }

                                @Override
                                public void IMLoginFailed() {
                                    ToastUtil.show(mContext, "您的IM账号登录失败,请重试。");
                                }
                            });

                            // Login broadcast carries circle membership and dynamic count from the
                            // new user record.
                            ManagerBroadCast.sendLogin(mContext, userData.getInCircle(), userData.getDynamicCount(), -1);
                        } else {
                            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    }
                }
                // Reached for status 1, for status 2 even after a parse-error toast, and for any
                // other positive status such as 3, which is handled no further.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure keeps the screen open and re-enables confirm for a retry.
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
                boundBtn.setEnabled(true);
            }
        });
    }

    /**
     * 主动重绑定手机号码点击方法
     */
    private void onClickBoundPhone2() {
        // Re-binding submit; it uses the same checks and parameters as the first-binding submit,
        // sent to the change endpoint.
        final String bingPhone = inputPhone.getText().toString();
        final String bingCode = inputCode.getText().toString();
        if (TextUtils.isEmpty(bingPhone) || TextUtils.isEmpty(bingCode)) {
            ToastUtil.showBoundPhone(mContext, "请输入手机号和验证码", R.drawable.sgk_common_top_cancle_normal, 2000);
            return;

        }
        RequestParams params = new RequestParams();
        params.put("uid", SgkUserInfoUtil.getUserId(mContext));
        params.put("telephone", bingPhone);
        params.put("code", bingCode);
        progressBar.setVisibility(View.VISIBLE);
        boundBtn.setEnabled(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.VERIFICATION_CHANGE_BINDING_PHONE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                onPrintAndStopProgress(response);
                boundBtn.setEnabled(true);
                // 已登录用户绑定或修改手机号码,修改手机成功,根据数据绑定手机号码
                BeanBindPhone data = JsonParseUtil.parseBean(response, BeanBindPhone.class);
                if (data == null) {
                    ToastUtil.showFailedReason(mContext, response);
                    return;
                }
                // On status 1 the local binding phone is always saved. The cached user info is
                // updated with the entered number only when the reply's phone field is non-empty.
                // No result is set for the caller here.
                String phoneNum = "";
                if (data.getStatus() == 1) {// 绑定成功
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_confirm_normal, 3000);
                    SharedPreferencesUtil.saveBindingPhone(mContext, bingPhone);
                    phoneNum = data.phone;
                    if (!TextUtils.isEmpty(phoneNum)) {
                        SgkUserInfoUtil.getUserInfo(mContext).setPhone_mob(bingPhone);
                    }
                } else if (data.getStatus() == 2) {// 登录成功,保存uid
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_confirm_normal, 2000);
                    UserInfoBeanData userData = data.getData();
                    if (userData != null) {
                        if (!TextUtils.isEmpty(userData.getUid())) {
                            SharedPreferencesUtil.saveBindingPhone(mContext, "");
                            SgkUserInfoUtil.saveUserInfo(mContext, userData);
                            SgkUserInfoUtil.saveCircleCate(mContext, userData);
                            SgkUserInfoUtil.saveUserSginInInfo(mContext, userData.getSign_info());
                            if(userData.getVip_info() != null){
                                SgkUserInfoUtil.saveUserVipInfo(mContext, userData.getVip_info());
                            } else {
                                //防止清理掉完vip信息,本地仍有vip信息
                                SgkUserInfoUtil.removeUserVipInfo(mContext);
                            }
                            //退出IM账号，再登录
                            ManagerBroadCast.sendLogout(mContext);
                            SgkImHelper.loginNIM(mContext, 0, null, new SgkImHelper.IMLoginCallback() {
                                @Override
                                public void IMLoginSuccess() {

                                }

                                @Override
                                public void IMLoginStart() {
                                    ToastUtil.show(mContext, "您的IM账号正在重新登录,请稍等。");
                                }

                                @Override
                                public void IMLoginFailed() {
                                    ToastUtil.show(mContext, "您的IM账号登录失败,请重试。");
                                }
                            });
                            ManagerBroadCast.sendLogin(mContext, userData.getInCircle(), userData.getDynamicCount(), -1);
                        } else {
                            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    }
                } else {
                    // Every other status, zero or negative included, shows the server message and
                    // keeps the screen open. Unlike the first path, unknown positive statuses do
                    // not finish.
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_cancle_normal, 2000);
                    return;
                }
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
                boundBtn.setEnabled(true);
            }
        });
    }

    /**
     * 发送绑定手机验证码请求
     */
    private void onSendGetCodeRequest() {
        // First-binding code request; the number was already checked by onClickGetCode.
        final String phoneNumber = inputPhone.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("telephone", phoneNumber);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.BINDING_PHONE, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                onPrintAndStopProgress(response);
                BaseSerializableBean data = JsonParseUtil.parseBean(response, BaseSerializableBean.class);
                // An unparseable reply returns silently: no toast and no countdown.
                if (data == null) {
                    return;
                }
                LogUtil.e(TAG, data.getInfo());
                // Status 1 means the code was sent, so the countdown starts.
                if (data.getStatus() == 1) {
                    onStartTimer();
                    ToastUtil.showAtCenter(mContext, data.getInfo());
                }else if(data.getStatus() == -100306){
                    onStartTimer();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputPhone.getWindowToken(), 0);
                    mPopWindowBindPN = AlertPopupWindowUtil.showPopWindowBindPN(mContext, true, ActivityBoundPhone.this);
                    mPopWindowBindPN.showAtLocation(boundBtn, Gravity.CENTER, 0, 0);
                }else if (data.getStatus() == -100307){
                    onStartTimer();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputPhone.getWindowToken(), 0);
                    mPopWindowBindPN = AlertPopupWindowUtil.showPopWindowBindPN(mContext, false, ActivityBoundPhone.this);
                    mPopWindowBindPN.showAtLocation(boundBtn, Gravity.CENTER, 0, 0);
                }else {
                    ToastUtil.showBoundPhone(mContext, data.getInfo(), R.drawable.sgk_common_top_cancle_normal, 2000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
            }

        });

    }

    /**
     * 重新绑定手机时获取验证码
     */
    private void onSendGetCodeRequest2() {
        // Re-binding code request, sent to a separate endpoint with the number under the account
        // parameter.
        String mRegetPassword = null;
        final String phoneNumber = inputPhone.getText().toString().trim();
        //获取验证码要添加一个参数说明是客户端安卓还是ios
        RequestParams params = new RequestParams();
        // The number is RSA-encrypted with the embedded public key. If encryption throws, the
        // trace is printed and the request goes out without account.
        try {
            //RSA加密
            params.put("account", RSA.encrypt(phoneNumber, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tells the server the request comes from the Android client.
        params.put("system", "android");
        mRegetPassword = SgkRequestAPI.REGIST_REGET_PASSWORD;
        AsyncHttpUtil.doPost(mContext, mRegetPassword, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String response) {
                onPrintAndStopProgress(response);
                BaseSerializableBean data = JsonParseUtil.parseBean(response, BaseSerializableBean.class);
                if (data == null) {
                    return;
                }
                // Unlike the first-binding request, any parsed reply starts the countdown whatever
                // its status.
                onStartTimer();
                LogUtil.e(TAG, data.getInfo());
                ToastUtil.showAtCenter(mContext, data.getInfo());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
            }

        });

    }

    /**
     * 验证码获取后计时触发事件和文本显示
     */
    private void onStartTimer() {
        // Disabling the button stops repeated taps from starting overlapping countdowns; the first
        // tick follows one second later.
        getCode.setEnabled(false);
        getCode.setText("60秒" + timer);
        Message msg = new Message();
        msg.what = MSG_START;
        msg.arg1 = TIME;
        handler.sendMessageDelayed(msg, 1000);
    }

    private void onPrintAndStopProgress(String response) {
        // Shared by all callbacks: logs a non-empty body, then always hides the progress bar.
        if (!TextUtils.isEmpty(response)) {
            LogUtil.e(response);
        }
        progressBar.setVisibility(View.GONE);
    }

    /*
    * 输入手机号码内容监听器
    * */
    TextWatcher pTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            cleanPhone.setVisibility(View.GONE);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cleanPhone.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (inputPhone.getText().toString() == null || inputPhone.getText().toString().equals("")){
                cleanPhone.setVisibility(View.GONE);
            }else {
                cleanPhone.setVisibility(View.VISIBLE);
            }
            // Confirm is enabled only when the number is exactly 11 characters and the trimmed
            // code has at least one character. Example: a 10-character number keeps it disabled.
            if(s.length()==11 && inputCode.getText().toString().trim().length()>=1){
                boundBtn.setEnabled(true);
            }else {
                boundBtn.setEnabled(false);
            }
        }
    };

    /*
    * 输入验证码内容监听器
    * */
    TextWatcher cTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            cleanCode.setVisibility(View.GONE);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            cleanCode.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (inputCode.getText().toString() == null || inputCode.getText().toString().equals("")){
                cleanCode.setVisibility(View.GONE);
            }else {
                cleanCode.setVisibility(View.VISIBLE);
            }
            // Same enable rule, checked from the code side so typing in either field updates the
            // button. Here the phone is trimmed and the code is not.
            if(s.length()>=1 && inputPhone.getText().toString().trim().length()==11){
                boundBtn.setEnabled(true);
            }else {
                boundBtn.setEnabled(false);
            }
        }
    };
}
