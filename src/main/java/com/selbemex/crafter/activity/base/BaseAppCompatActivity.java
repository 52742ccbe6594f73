/*
 * Base for AppCompat screens. onCreate locks portrait, sets the layout and styles the status bar,
 * then calls the subclass hooks in a fixed order and registers a receiver for the app-exit
 * broadcast. Page start, end, resume and pause are reported to MobclickAgent. finish() also opens
 * ActivityMain when this is the last activity on the application's stack, while realFinish closes
 * without that redirect.
 */
package com.selbemex.crafter.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.rxlife.activity.RxAppCompatActivity;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseAppCompatActivity extends RxAppCompatActivity implements View.OnClickListener {

    protected final String TAG = getClass().getCanonicalName();
    protected Context mContext;
    /**
     * Closes this screen through realFinish when the exit broadcast arrives, so the last screen
     * does not reopen the main page.
     */
    private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            realFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 禁止屏幕旋转
         */
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        setContentView(getActivityLayout());
        mContext = this;
        /**
         * 设置状态栏样式
         */
        changeStatusBar();
        // Hook order matters to subclasses: views exist before data is loaded, and both exist
        // before adapters and listeners are attached.
        onInitView();
        onInitData();
        onAdapterLayout();
        onSetListener();
        onRegisterReceiver();
        // From API 33 a receiver registered at runtime must state its export flag; not exported
        // means broadcasts from other apps cannot trigger the exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mExitReceiver, new IntentFilter("com.selbemex.crafter.action_exit_app"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mExitReceiver, new IntentFilter("com.selbemex.crafter.action_exit_app"));
        }

    }

    protected void changeStatusBar() {
        Utils.setLightStatusBar(this);
    }

    /**
     * 获取Activity的布局
     */
    protected abstract int getActivityLayout();

    /**
     * 组件初始化，例如View
     */
    protected abstract void onInitView();

    /**
     * 初始化数据，例如获取Intent传递过来的数据
     */
    protected abstract void onInitData();

    /**
     * 组件布局，例如Adapter
     */
    protected abstract void onAdapterLayout();

    /**
     * 组件监听，例如OnClickListener、OnScrollListener
     */
    protected abstract void onSetListener();

    /**
     * 注册广播，主要是注册Receiver
     */
    protected abstract void onRegisterReceiver();

    /**
     * 注销广播，主要注销Receiver
     */
    protected abstract void onUnRegisterReceiver();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getCanonicalName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
        MobclickAgent.onPause(this);
    }


    protected void realFinish() {
        super.finish();
    }

    /**
     * Teardown order: cancel network requests keyed by mContext (this activity), let the subclass
     * unregister its receivers, unregister the exit receiver, then call super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // 取消网络访问
        AsyncHttpUtil.cancelRequests(mContext);
        // 注销广播
        onUnRegisterReceiver();
        if (mExitReceiver != null) {
            unregisterReceiver(mExitReceiver);
        }
        super.onDestroy();
    }

    /**
     * Both branches close this activity. With one activity or fewer on the stack it also starts
     * ActivityMain, so backing out of the last page lands on the main screen instead of leaving
     * the app.
     */
    @Override
    public void finish() {
        CrafterApplication app = (CrafterApplication) getApplication();
        //只剩当前页面一个activity了，逐个finish应该返回主界面，而不是直接退出程序
        if (app.getActivityStackSize() > 1) {
            super.finish();
        } else {
            super.finish();
            // 返回主界面
            startActivity(new Intent(this, ActivityMain.class));
        }
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call resets the configuration to defaults and applies it, so settings such as a
        // changed system font scale do not alter this app's sizing.
        Configuration conf = new Configuration();
        conf.setToDefaults();
        res.updateConfiguration(conf, res.getDisplayMetrics());
        return res;
    }

}
