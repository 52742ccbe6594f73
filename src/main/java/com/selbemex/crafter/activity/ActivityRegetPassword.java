/*
 * Handles the first step of a password reset: the user enters an account, requests a verification
 * code, then submits that code. Both requests send the account RSA-encrypted along with "system"
 * set to "android". A successful code request starts a 60-second countdown, driven by delayed
 * Handler messages, that keeps the code button disabled. When the server accepts the code,
 * ActivityResetPassword opens with the account and code as extras. A broadcast receiver closes
 * this page when the reset-success broadcast arrives.
 */
package com.selbemex.crafter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.utils.rsautils.RSA;

import org.apache.http.Header;

/**
 * 重置密码第一步：输入帐号获取验证码
 */
public class ActivityRegetPassword extends BaseActivity{

    private EditText inputAccount;
    private Button buttonCode;
    private EditText inputCode;
    private Button buttonNext;
    /**
     * Countdown length in seconds; it is both the first number shown and the arg1 of the first
     * delayed message.
     */
    private final int TIME = 60;
    /**
     * The what code of countdown messages; onReceiceMsg removes queued messages with this code
     * when the count ends.
     */
    private final int MSG_START = 0;
    /**
     * Suffix text shown after the seconds, loaded in onInitData; it must be loaded before a
     * countdown starts, or "null" would be shown.
     */
    private String timer = null;
    /**
     * Shown only for the next-step request and hidden by every callback of both requests.
     */
    private ProgressBar progressBar = null;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_reget_password;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_activity_title);
        tvTitle.setText(R.string.sgk_regist_reget_password_title);
        inputAccount = (EditText) findViewById(R.id.edit_activity_reget_password);
        inputCode = (EditText) findViewById(R.id.edit_activity_reget_password_code);
        buttonCode = (Button) findViewById(R.id.btn_activity_reget_password_get_code);
        buttonNext = (Button) findViewById(R.id.btn_activity_reget_password_next);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    protected void onInitData() {
        this.timer = getResources().getString(R.string.sgk_regist_get_code_timer);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        buttonCode.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:// 返回按钮
                onBackPressed();
                break;
            case R.id.btn_activity_reget_password_get_code :// 点击获取验证码
                onClickGetCode();
                break;
            case R.id.btn_activity_reget_password_next// 点击下一步
                    :
                onClickNextStep();
                break;
        }
    }

    /**
     * 点击获取验证码
     */
    private void onClickGetCode() {
        // 检测帐号输入是否为空
        String pNo = inputAccount.getText().toString();
        // An empty account does nothing and shows no message.
        if(TextUtils.isEmpty(pNo)){
            return;
        }
        // 发送验证码请求
        onSendGetCodeRequest();
    }

    /**
     * 开始获取验证码计时
     */
    private void onStartTimer(){
        // Disabling the button stops a second code request while a countdown runs.
        buttonCode.setEnabled(false);
        buttonCode.setText(TIME+" 秒 "+timer);
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = TIME;
        // The first tick arrives one second later and carries the full count in arg1.
        handler.sendMessageDelayed(msg,1000);
    }

    /**
     * 发送获取验证码请求
     */
    private void onSendGetCodeRequest() {
        String pNo = inputAccount.getText().toString().trim();
        RequestParams params = new RequestParams();
        //帐号调用RSA库加密
        try {
            params.put("account", RSA.encrypt(pNo,
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("system", "android");
        AsyncHttpUtil.doPost(this, SgkRequestAPI.REGIST_REGET_PASSWORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 关闭进度条
                onPrintAndStopProgress(responseString);
                BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (bean == null) return;
                // The countdown starts only on status 1, while the server's info text is logged
                // and shown for any status.
                if(bean.getStatus() == 1){
                    onStartTimer();
                }
                LogUtil.e(TAG,bean.getInfo());
                ToastUtil.showAtCenter(mContext, bean.getInfo());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 关闭进度条
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
            }

        });

    }

    /**
     * 打印获取到的结果并且关闭进度条
     * @param responseString
     */
    private void onPrintAndStopProgress(String responseString){
        // Logs only non-empty responses, but always hides the progress bar so that neither
        // callback leaves it spinning.
        if(!TextUtils.isEmpty(responseString)){
            LogUtil.e(responseString);
        }
        // 关闭进度条
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 点击下一步
     */
    private void onClickNextStep() {
        // 验证码不能为空
        Editable pCode = inputCode.getText();
        // An empty code ends the step with no request and no message.
        if(TextUtils.isEmpty(pCode)){
            return;
        }

        // 发送验证码给服务器，并获取验证码是否正确
        String pNo = inputAccount.getText().toString().trim();
        RequestParams params = new RequestParams();
        //帐号调用RSA库加密
        try {
            params.put("account", RSA.encrypt(pNo,
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\njEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\nlpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\nG+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\nbj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\ntwIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("system","android");
        // The code is sent exactly as typed, without trimming.
        params.put("code",pCode.toString());

        // 开启进度条
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.RESET_PASSWORD, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // 关闭进度条
                onPrintAndStopProgress(responseString);
                BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (bean == null) return;
                ToastUtil.showAtCenter(mContext, bean.getInfo());
                // On status 1, the untrimmed account text and the code are passed on under
                // "reset_pwd_account" and "reset_pwd_code".
                if(bean.getStatus() == 1){
                    Intent intent = new Intent(mContext,ActivityResetPassword.class);
                    intent.putExtra("reset_pwd_account",inputAccount.getText().toString());
                    intent.putExtra("reset_pwd_code",inputCode.getText().toString());
                    ActivityHandover.startActivity(ActivityRegetPassword.this,intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 关闭进度条
                onPrintAndStopProgress(responseString);
                ToastUtil.showNetWorkFailed(mContext);
            }

        });
    }

    /**
     * Created while the activity is constructed, so its messages run on the thread that built the
     * activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onReceiceMsg(msg);
        }
    };

    /**
     * 接收到msg处理
     * @param msg
     */
    private void onReceiceMsg(Message msg){
        // arg1 holds the seconds left; for example, 2 shows "2 秒" and posts 1, then 1 shows "1 秒"
        // and posts 0, and 0 restores the label and re-enables the button.
        int time = msg.arg1;
        if(time<=0){
            buttonCode.setText(getString(R.string.sgk_regist_get_code));
            // Clears any countdown message still queued so that the restored label is not
            // overwritten.
            handler.removeMessages(MSG_START);
            buttonCode.setEnabled(true);
        }else{
            buttonCode.setText(time+" 秒"+timer);
            time--;
            Message msg2 = new Message();
            msg2.arg1 = time;
            msg2.what = MSG_START;
            // Each tick schedules the next one, so the countdown keeps running until a message
            // arrives with 0.
            handler.sendMessageDelayed(msg2,1000);
        }
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Either action closes the page, but only the reset-success action is added to the
            // filter below.
            if("com.selbemex.crafter.reset_pwd_success".equals(action)||"com.selbemex.crafter.login".equals(action)){
                finish();
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.reset_pwd_success");
        // Registered through the base class's register hook and released in onUnRegisterReceiver.
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is active only while the page is in the foreground and is released again
        // in onPause.
        XUtils.registerFeedbackShake(this);//注册摇动
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();//取消注册摇动
    }
}
