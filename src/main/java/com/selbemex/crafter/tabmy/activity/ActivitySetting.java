/*
 * Runs the settings screen. It shows the cached data size and the app version, sends taps on
 * setting rows to other screens or actions, and uses one bottom button for both login and logout.
 * onInitView must run before onSetListener and onInitData, because both use the button and cache
 * views that it looks up. Confirming logout calls onLogout, which tears down the server,
 * third-party, local, cookie and chat sessions and then broadcasts the logout. A receiver keeps
 * the button text in line with login and logout broadcasts and installs APKs whose download has
 * finished.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityAboutUs;
import com.selbemex.crafter.activity.ActivityAttentionWeiXin;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.ActivityModifyPassword;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.SgkLogoutCallBack;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.OpenIMChatSettingActivity;
import com.selbemex.crafter.third.LogoutHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ApkUtil;
import com.selbemex.crafter.utils.CacheTask;
import com.selbemex.crafter.utils.ClearCacheTask;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.tencent.bugly.beta.Beta;

import org.apache.http.Header;

/**
 * 设置页
 * */
public class ActivitySetting extends BaseActivity {

    private TextView cacheSize;
    private TextView version;
    private Button button;
    /**
     * Visible only while a ClearCacheTask is running, so onClickClearCache also uses it as a busy
     * flag to block a second clear.
     */
    private ProgressBar cacheBar = null;
    /**
     * Passed into AlertDialogUtil.showLogout on every tap and replaced by what it returns, so one
     * reference is kept across repeated logout prompts.
     */
    private Dialog mDialog;

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("设置");

        cacheBar = (ProgressBar) findViewById(R.id.progress_cache);
        cacheSize = (TextView) findViewById(R.id.text_per_setting_clear_cache);
        version = (TextView) findViewById(R.id.text_per_setting_version);
        // The version label is set once, from PackageUtil.getVersion, and never changes
        // afterwards.
        version.setText(PackageUtil.getVersion(mContext));
        button = (Button) findViewById(R.id.btn_per_setting_bottom);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        // refresh starts an asynchronous cache-size count that fills cacheSize later; the button
        // text is set at once from the stored login state.
        refresh();
        onInitLogionButtonText();
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.rl_address_manager).setOnClickListener(this);
        findViewById(R.id.rl_setting_push).setOnClickListener(this);
        findViewById(R.id.rl_setting_profile).setOnClickListener(this);
        findViewById(R.id.rl_setting_level).setOnClickListener(this);
        findViewById(R.id.rl_setting_password).setOnClickListener(this);
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_setting_feedback).setOnClickListener(this);
        findViewById(R.id.rl_setting_about).setOnClickListener(this);
        findViewById(R.id.rl_attention_weixin).setOnClickListener(this);
        findViewById(R.id.rl_setting_version).setOnClickListener(this);
        findViewById(R.id.rl_setting_grade).setOnClickListener(this);
        // button is assigned in onInitView, so it would be null here if that hook had not already
        // run.
        button.setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address_manager://地址管理

                // Address, profile and password rows need a logged-in user; otherwise the tap
                // opens the login screen instead.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityHandover.startActivity(this, new Intent(this, ActivityDeliveryAddressM.class));
                } else {
                    GoToOtherActivity.go2Login(this);
                }

                break;
            case R.id.rl_setting_push:

                // The push-settings and points rows open without a login check.
                Intent intentSetPush = new Intent(mContext, OpenIMChatSettingActivity.class);
                // The cast needs mContext to be an Activity, or it throws ClassCastException.
                ActivityHandover.startActivity((Activity) mContext, intentSetPush);

                break;
            case R.id.rl_setting_profile://我的资料

                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityHandover.startActivity(this, new Intent(this, ActivityEditUserInfo.class));
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_level://积分规则

                Intent intentLevel = new Intent(mContext, ActivityIntegralMall.class);
                ActivityHandover.startActivity((Activity) mContext, intentLevel);
                break;
            case R.id.rl_setting_password://修改密码

                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityHandover.startActivity(this, new Intent(this, ActivityModifyPassword.class));
                } else {
                    GoToOtherActivity.go2Login(this);
                }

                break;
            case R.id.rl_setting_clear_cache://清除缓存

                // The task below is skipped while a clear is already running, but the Glide
                // disk-cache clear on the next line runs on every tap.
                onClickClearCache();
                GlideUtils.clearImageDiskCache(mContext);

                break;
            case R.id.rl_setting_feedback://意见反馈

                ActivityFeedback.start(mContext);

                break;
            case R.id.rl_setting_about://关于我们

                ActivityHandover.startActivity(this, new Intent(this, ActivityAboutUs.class));

                break;
            case R.id.rl_setting_grade://好评助力

                onClickGrade();

                break;
            case R.id.btn_per_setting_bottom://弹出提示框

                onClickButton();

                break;
            case R.id.rl_attention_weixin://关注微信号

                ActivityHandover.startActivity(this, new Intent(this, ActivityAttentionWeiXin.class));

                break;
            case R.id.rl_setting_version:
                //手动检查新版本

                Beta.checkUpgrade();
                break;
            case R.id.iv_left_back: //返回

                onBackPressed();
                break;
            default:
                break;
        }
    }

    //弹出提示框确认操作
    private void onClickButton() {
        //确认退出
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            // The prompt appears only for a logged-in user. Confirming tears down the session and
            // closes this screen; cancelling leaves everything unchanged.
            mDialog = AlertDialogUtil.showLogout(mContext, mDialog, new SgkLogoutCallBack() {
                @Override
                public void trueLogout() {
                    onLogout();
                    finish();
                }

                @Override
                public void cancelLogout() {

                }

            });
        } else {
            GoToOtherActivity.go2Login(this);
        }
    }

    //退出时的向service发送退出请求
    private void onLogout() {

        // The request is asynchronous, and the local teardown below runs at once without waiting
        // for the reply. Utils.clecarCookies runs only if the request succeeds, while
        // AsyncHttpUtil.clearCookie below always runs.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LOGOUT, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                Utils.clecarCookies(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, responseString);
            }
        });

        //退出第三方分享平台
        UserInfoBeanData userInfoBean = SgkUserInfoUtil.getUserInfo(mContext);
        // The stored user record is read before SgkUserInfoUtil.userLogout, so its opentype tells
        // LogoutHelper which third-party platform to sign out of.
        if (userInfoBean != null) {
            String opentype = userInfoBean.getOpentype();
            LogoutHelper.logout(mContext, opentype);
        }
        //销毁用户信息
        SgkUserInfoUtil.userLogout(mContext);
        //清除Cookies
        AsyncHttpUtil.clearCookie();
        //发通知退出
        ManagerBroadCast.sendLogout(mContext);
        //网易注销
        NIMClient.getService(AuthService.class).logout();
    }

    //好评助力
    private void onClickGrade() {
        try {
            // A market: URI opens this package's page in an app-store app. If launching it throws,
            // the catch ignores the exception and the tap does nothing.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHandover.startActivity(this, intent);
        } catch (Exception e) {
        }
    }

    //清除缓存
    private void onClickClearCache() {
        // isShown is true only while the bar is visible on screen, which happens only after the
        // line below sets it during a running clear. A second tap during that time just logs and
        // returns.
        if (cacheBar.isShown()) {
            LogUtil.e(TAG, "clean cache progress ");
            return;
        }
        // INVISIBLE rather than GONE hides the size text but keeps its layout space, so the row
        // does not shift while the bar spins.
        cacheBar.setVisibility(View.VISIBLE);
        cacheSize.setVisibility(View.INVISIBLE);
        new ClearCacheTask(mContext, cacheBar, cacheSize).execute();
    }

    //刷新
    public void refresh() {
        // A fresh CacheTask is started on each call, and it writes the computed size into
        // cacheSize.
        new CacheTask(mContext, cacheSize).execute();
    }

    //初始化button内容
    private void onInitLogionButtonText() {
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            // The same button acts as logout when a user is logged in, and as login otherwise.
            button.setText(R.string.sgk_logout);
        } else {
            button.setText(R.string.sgk_login);
        }
    }

    @Override
    protected void onRegisterReceiver() {
        // The login, logout and download_file_success actions are the ones onReceive acts on.
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        intentFilter.addAction("com.selbemex.crafter.download_file_success");
        intentFilter.addAction("com.selbemex.crafter.user_identity_updated");
        //表示下载完成
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery to this
        // app's own broadcasts and system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(broadcastReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null)
            mContext.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_setting;
    }

    /**
     * Created with the activity, so it already exists by the time onRegisterReceiver registers it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action) ||
                    "com.selbemex.crafter.logout".equals(action)) {
                // Both actions re-read the login state, instead of inferring it from which action
                // arrived.
                onInitLogionButtonText();
            } else if ("com.selbemex.crafter.download_file_success".equals(action)) {
                // The APK path arrives in the download_file_path extra and is handed directly to
                // ApkUtil.install.
                String filePath = intent.getStringExtra("download_file_path");
                ApkUtil.install(filePath, context);
            }
        }
    };
}
