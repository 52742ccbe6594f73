/*
 * Shows the camp list only to a logged-in user and shows a login prompt otherwise. It reloads the
 * list each time the fragment becomes visible after its views exist. Login and logout broadcasts
 * hide or show the prompt and either reload or empty the list. The receiver for those broadcasts
 * is registered in onRegisterReceiver and must be unregistered in onUnRegisterReceiver.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

/**
 * <p>我的首页 营地列表</p>
 */
public class FragmentMyCamp extends FragmentCamp {

    /**
     * Set in onInitView; setUserVisibleHint can be called before the views exist, so reloading
     * waits for this flag.
     */
    private boolean hasViewCreate;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After login, hide the prompt and reload from the start with an empty keyword;
            // getContentList now passes its login check.
            if ("com.selbemex.crafter.login".equals(action)) {
                mViewLogin.setVisibility(View.GONE);
                isRefresh = true;
                getContentList("");
            }else if("com.selbemex.crafter.logout".equals(action)){
                mViewLogin.setVisibility(View.VISIBLE);
                mAdapter.clearData();
            }
        }
    };

    /**
     * Stores the tag id and type in the arguments Bundle, so they are kept when the system
     * recreates the fragment.
     */
    public static FragmentMyCamp newInstance(String tagId, String tagType) {
        FragmentMyCamp fragment = new FragmentMyCamp();
        Bundle args = new Bundle();
        args.putString("params_tag_id", tagId);
        args.putString("params_tag_type", tagType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        hasViewCreate = true;
        // Sets the prompt's first state; later changes come from the broadcast receiver.
        if (!isLogin()) {
            mViewLogin.setVisibility(View.VISIBLE);
        } else {
            mViewLogin.setVisibility(View.GONE);
        }
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes context is an Activity; any other Context throws
                // ClassCastException.
                GoToOtherActivity.goToLogin((Activity)context);
            }
        });
    }

    @Override
    protected void getContentList(String keyword) {
        // A single guard for every load path (visibility, broadcast, inherited calls): no request
        // is sent while logged out.
        if(!isLogin()){
            return;
        }
        super.getContentList(keyword);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (hasViewCreate) {
                isRefresh = true;
                getContentList("");
            }
        }
    }

    /**
     * 判断用户是否登录
     */
    private boolean isLogin() {
        return SgkUserInfoUtil.userHasLogin(context);
    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so onRegisterReceiver must have run first.
            context.unregisterReceiver(broadcastReceiver);
        }
    }
}
