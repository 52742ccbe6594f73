/*
 * Lets a signed-in user close their account and then clears the local sessions. The agreement view
 * reports its checkbox through isClickAgreeClick into isAgree. The apply button checks that flag,
 * asks for confirmation, and only then calls requestForCancelAccount. A status of 1 from the close
 * request leads to onLogout, which sends the logout request and, without waiting for its answer,
 * clears stored user data, third-party authorization, cookies and the chat SDK login, then
 * broadcasts the logout. Navigation back to the main screen happens only when the logout request
 * succeeds.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.common.widget.CancelAccountView;
import com.selbemex.crafter.common.widget.SgkAgreementView;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.third.LogoutHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import org.apache.http.Header;

/**
 * 注销行为
 */
public class ActivityCancelAccount extends BaseActivity implements SgkAgreementView.ClickIsAgree {
    CancelAccountView cancelaccountagreementview;
    TextView txt_apply_cancel;
    /**
     * Starts false, so the apply button refuses to go on until the agreement view has reported a
     * tick through isClickAgreeClick.
     */
    Boolean isAgree = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_center)).setText(getString(R.string.cancelaccount));
        cancelaccountagreementview = (CancelAccountView) findViewById(R.id.cancelaccountagreementview);
        txt_apply_cancel = (TextView) findViewById(R.id.txt_apply_cancel);
        //返回键
        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        // Registering this activity is what keeps isAgree in step with the agreement checkbox;
        // without it isAgree would stay false and the button would only ever show the reminder
        // toast.
        cancelaccountagreementview.setClickIsAgreeClickBack(this);
        txt_apply_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgree) {
                    ToastUtil.showAtCenter(mContext, "请先阅读并同意《手工客账号注销须知》");
                } else {
                    // The account is closed only after both the agreement check and this
                    // confirmation; cancelling the dialog does nothing.
                    AlertPopupWindowUtil.showAlertWindow(ActivityCancelAccount.this, "确定注销此账号吗？",
                            getResources().getString(R.string.cancel_account_later), "cancel_account", new OnDialogClickListener() {
                                //确定
                                @Override
                                public void onClickOk() {
                                    requestForCancelAccount();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                }
            }
        });
    }

    /**
     * 请求接口注销账号
     */
    private void requestForCancelAccount() {

        RequestParams params = new RequestParams();
        // is_close=1 is the only parameter sent; the request itself names no account.
        params.put("is_close", 1);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.CANCEL_ACCOUNT, params, new TextHttpResponseHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onSuccess(int i, Header[] headers, String s) {
                BaseSerializableBean baseSerializableBean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                // An unparsable body ends handling silently, with no toast and no logout; network
                // failures are likewise ignored by the empty onFailure below.
                if (baseSerializableBean == null) {
                    return;
                }
                ToastUtil.show(mContext, baseSerializableBean.getInfo());
                // Any other status only shows the server's info text and leaves the user signed
                // in.
                if (baseSerializableBean.getStatus() == 1) {
                    //成功提示后，退出本账号的登录
                    onLogout();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * 退出登陆
     */
    private void onLogout() {
        // The request runs asynchronously, so the local cleanup below happens before its response
        // arrives. The main screen is opened only from onSuccess; a failure just logs, leaving the
        // user on this screen but already signed out locally.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LOGOUT, new TextHttpResponseHandler() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                Utils.clecarCookies(mContext);
                Intent i = new Intent(mContext, ActivityMain.class);
                i.putExtra("index", 0);
                ActivityHandover.startActivity(ActivityCancelAccount.this, i);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, responseString);
            }
        });

        // The open type is read before SgkUserInfoUtil.userLogout below, so the third-party logout
        // gets the values of the account being closed; with no stored user info this step is
        // skipped.
        UserInfoBeanData mBeanUserInfo = SgkUserInfoUtil.getUserInfo(mContext);
        if (mBeanUserInfo != null) {
            String openType = mBeanUserInfo.getOpentype();
            //取消第三方授权
            LogoutHelper.logout(mContext, openType);
        }
        SgkUserInfoUtil.userLogout(mContext);
        AsyncHttpUtil.clearCookie();
        //自行分发处理注销广播
        ManagerBroadCast.sendLogout(mContext);
        //注销云信
        NIMClient.getService(AuthService.class).logout();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void isClickAgreeClick(boolean isClick) {
        // Called by the agreement view whenever its tick changes; the latest value wins.
        isAgree = isClick;
    }
}
