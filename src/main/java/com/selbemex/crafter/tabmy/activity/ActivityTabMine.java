/*
 * Hosts the "mine" tab by filling a container with either a logged-in or a logged-out fragment.
 * notifyUI chooses the fragment from the current login state and replaces the container's content.
 * It runs on every resume and again when login, logout or message-dot broadcasts arrive. The
 * fragment field is shared between notifyUI and the receiver's handlers. The receiver is attached
 * and detached through the base class's register hooks.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.tabmy.fragment.BaseTabMineFragment;
import com.selbemex.crafter.tabmy.fragment.FragmentMineHasLogin;
import com.selbemex.crafter.tabmy.fragment.FragmentMineNoLogin;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

public class ActivityTabMine extends BaseAppCompatActivity {


    /**
     * Holds the last fragment placed by notifyUI; it is null until the first resume, which is why
     * the handlers that use it check for null.
     */
    private BaseTabMineFragment fragment;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_mine;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {

    }
    @Override
    protected void onRegisterReceiver() {
        // One filter gathers the app's account and message actions plus the system
        // download-complete action, and all of them go to the same receiver.
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        intentFilter.addAction("com.selbemex.crafter.user_identity_updated");
        intentFilter.addAction("com.selbemex.crafter.message_receive_show_dot");
        intentFilter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        intentFilter.addAction("com.selbemex.crafter.download_file_success");
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume lets the tab show a login state that changed elsewhere while
        // it was in the background.
        notifyUI();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)
                    || "com.selbemex.crafter.logout".equals(action)) {
                notifyUI();
            } else if ("com.selbemex.crafter.user_avatar_updated".equals(action)) {
                if (fragment != null)
                    fragment.notifyUserAvatar();
            } else if ("com.selbemex.crafter.message_receive_hide_dot".equals(action) || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                // The current fragment's tip view is reset first, and then notifyUI swaps in a
                // fresh fragment for the current login state.
                onResetMsgTipView();
                notifyUI();
            } else if ("com.selbemex.crafter.user_identity_updated".equals(action)) {
             }
        }
    };

    private void notifyUI() {
        if (isLogin()) {
            fragment = FragmentMineHasLogin.getInstance();
        } else {
            fragment = FragmentMineNoLogin.getInstance();
        }
        // commitAllowingStateLoss lets the swap run from a broadcast even after the activity has
        // saved its state, though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_mine_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super, so the activity stays open; the broadcast asks another part
        // of the app to switch to the discover tab.
        sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_discover"));
    }

    private void onResetMsgTipView() {
        if (fragment != null) {
            fragment.onResetMsgTipView();
        }
    }

    private boolean isLogin() {
        return SgkUserInfoUtil.userHasLogin(this);
    }
}
