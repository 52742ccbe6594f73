/*
 * Hosts the "mine" tab with a single fragment, placed once in onInitView, and an invite-gift image
 * driven by stored advertising data. onInitData calls setInviteNewGiftData, which stores the
 * chosen advertising entry in advertisingData for onClick to read later. That method and
 * onSetListener both use the image view found in onInitView, so onInitView must run before them.
 * Every resume and every message-dot broadcast refreshes the fragment's unread-message tip through
 * IMMessageEvent. The fragment must implement that interface, or onResetMsgTipView throws.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.tabmy.fragment.FragmentTabMine;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

public class ActivityTabMineNew extends BaseAppCompatActivity {


    /**
     * Created once in onInitView and never replaced afterwards; onResetMsgTipView casts it to
     * IMMessageEvent.
     */
    private FragmentTabMine fragment;

    private ImageView imgInviteNewGifts;
    /**
     * Stays null until setInviteNewGiftData finds an entry of type 5, and onClick does nothing
     * while it is null.
     */
    private AppStartInfoData.Advertising advertisingData = null;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_mine_new;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        imgInviteNewGifts = (ImageView) findViewById(R.id.img_invitenewgifts);
        fragment = FragmentTabMine.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_mine_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onInitData() {
        setInviteNewGiftData();
    }

    @Override
    protected void onSetListener() {
        imgInviteNewGifts.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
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
        switch (v.getId()){
            case R.id.img_invitenewgifts: //邀请有礼
                // A tap before the data is set, or when no type 5 entry exists, is ignored.
                if (advertisingData != null) {
                    GoToOtherActivity.gotoInviteNewGift(this,advertisingData.getUrl());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_discover"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes the tip reflect messages that arrived while the tab was
        // hidden.
        onResetMsgTipView();
    }

    private void onResetMsgTipView() {
        // Fails fast with a RuntimeException when the fragment lacks IMMessageEvent, since the tip
        // refresh is reachable only through that interface.
        if (!(fragment instanceof IMMessageEvent)) {
            throw new RuntimeException(" Fragment 必须实现 ActivityTabMineNew.IMMessageEvent 接口");
        }
        ((IMMessageEvent) fragment).onResetMsgTipView();
    }

    private boolean isLogin() {
        return SgkUserInfoUtil.userHasLogin(this);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)
                    || "com.selbemex.crafter.logout".equals(action)
                    || "com.selbemex.crafter.user_avatar_updated".equals(action)) {
            } else if ("com.selbemex.crafter.message_receive_hide_dot".equals(action) || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                // Show-dot and hide-dot both trigger the same refresh, so the fragment itself
                // decides what the tip displays.
                onResetMsgTipView();
            } else if ("com.selbemex.crafter.user_identity_updated".equals(action)) {

            }
        }
    };

    public void setInviteNewGiftData() {
        // If the list is null, advertisingData and the image are left exactly as they were.
        List<AppStartInfoData.Advertising> inviteNewGiftData = Utils.getInviteNewGiftData(mContext);
        if (inviteNewGiftData!=null){
            // The scan keeps only the first entry of type 5. For example, types [2, 5, 5] select
            // index 1 and stop there.
            for (int i=0;i<inviteNewGiftData.size();i++){
                int type = inviteNewGiftData.get(i).getType();
                if (type == 5){
                    advertisingData = inviteNewGiftData.get(i);
                    break;
                }
            }
            if (advertisingData!=null){
                // An is_show value of 1 loads icon_img into the image with Glide and enables it.
                // Any other value disables and hides the image so it cannot be tapped. With no
                // type 5 entry neither branch runs, and the view keeps its layout state.
                if (advertisingData.getIs_show() == 1){
                    Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
                    imgInviteNewGifts.setEnabled(true);
                }else {
                    imgInviteNewGifts.setEnabled(false);
                    imgInviteNewGifts.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * The contract the hosted fragment must meet so the activity can refresh its unread-message
     * tip on resume and on message-dot broadcasts.
     */
    public interface IMMessageEvent {
        /**
         * 设置 IM消息 未读消息
         */
        void onResetMsgTipView();
    }
}
