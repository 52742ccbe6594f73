/*
 * Shows a tabbed list of live streams and a toolbar button whose label and target depend on the
 * user's live-apply state. One GET to LIVE_HOME_BASE yields both the tag list and the state: each
 * tag becomes a FragmentLiveList page, and the state drives updateRightButtonState and the click
 * branch in onClick. Broadcasts then update the state in place, refetch it after login, or store a
 * live id. A runtime-permission result for request code 2017 then starts watching that stored id,
 * or offers the system settings page when any permission is denied.
 */
package com.selbemex.crafter.openim.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJTagsLive;
import com.selbemex.crafter.openim.bean.HJTagsLiveData;
import com.selbemex.crafter.openim.fragment.FragmentLiveList;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class HJHandcraftLiveActivity extends BaseActivity {

    private TextView rightButton;
    private ImageView leftBack;
    private ImageView backTop;
    private Toolbar mToolbar;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgressWheel mProgressWheel;

    @Override
    protected void onInitView() {
        // The title view is looked up by id and filled here; no field keeps it because the text
        // never changes afterwards.
        TextView textView = (TextView) findViewById(R.id.tv_top_title);
        textView.setText("手作直播");

        leftBack = (ImageView) findViewById(R.id.iv_left_back);
        // The back icon is hidden, yet it is still wired to finish() in onClick, so showing it
        // again needs no other change.
        leftBack.setVisibility(View.GONE);
        rightButton = (TextView) findViewById(R.id.tv_right_button);
        rightButton.setVisibility(View.VISIBLE);
        backTop = (ImageView) findViewById(R.id.iv_back_top);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
    }

    /**
     * Stays null until the first successful tag response; the pager adapter reads it directly, so
     * the adapter must never be created before this is assigned.
     */
    private List<HJTagsLiveData.TagListBean> tags;

    @Override
    protected void onInitData() {
        getTagsBaseInfo();
    }

    /**
     * The progress wheel is hidden on every path that reaches a visible end: after the adapter is
     * set, when the data or tag list is missing, and on failure.
     */
    private void getTagsBaseInfo() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LIVE_HOME_BASE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HJTagsLive tagsLive = JsonParseUtil.parseBean(s, HJTagsLive.class);
                if (tagsLive != null) {
                    if (tagsLive.data != null && tagsLive.data.tag_list != null) {
                        tags = tagsLive.data.tag_list;
                        // The state comes from the same response as the tabs, so the button label
                        // is correct as soon as the tabs appear.
                        apply_live_state = tagsLive.data.user_statuds;
                        // With an empty list no adapter is attached, but the button label is still
                        // refreshed below.
                        if (tagsLive.data.tag_list.size() > 0) {
                            setFragmentAdapter();
                        }
                        updateRightButtonState();
                    } else {
                        mProgressWheel.setVisibility(View.GONE);
                        // Covers a parsed response whose data or tag_list is null; the server's
                        // info text is shown instead of tabs.
                        ToastUtil.show(mContext, tagsLive.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mProgressWheel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_back_top:
                // Posts a fresh, empty BaseResponse on the default EventBus; this screen does
                // nothing else for the click and leaves any reaction to subscribers.
                EventBus.getDefault().post(new BaseResponse());
                break;
            case R.id.tv_right_button:
                // A logged-out user always goes to login, whatever the stored state.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    // Must match the test in updateRightButtonState, so that the label and the
                    // opened screen agree: "-10" or "0" opens HJApplyCreateLiveActivity, and any
                    // other value, including null, opens HJMyLiveManagerActivity.
                    if ("-10".equals(apply_live_state) || "0".equals(apply_live_state)) {
                        Intent simpleIntent = new Intent(mContext, HJApplyCreateLiveActivity.class);
                        ActivityHandover.startActivity((Activity) mContext, simpleIntent);
                    } else {
                        Intent simpleIntent = new Intent(mContext, HJMyLiveManagerActivity.class);
                        ActivityHandover.startActivity((Activity) mContext, simpleIntent);
                    }
                } else {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                }

                break;
        }
    }

    /**
     * Public so that other code can show the scroll-to-top icon; within this class it is only ever
     * hidden, by pager scroll-state changes.
     */
    public void setBackTopVisible(boolean visible) {
        backTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSetListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Fires on every scroll-state change, idle included, so switching tabs always
                // hides the scroll-to-top icon.
                backTop.setVisibility(View.GONE);
            }
        });

        rightButton.setOnClickListener(this);
        leftBack.setOnClickListener(this);
        backTop.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // These three action strings must match the if-chain in broadcastReceiver exactly, or the
        // receiver will not react to them.
        intentFilter.addAction("submit");
        intentFilter.addAction("com.selbemex.crafter.login");
        intentFilter.addAction("live_replay_get_live_id");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hj_handcraft_live;
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Runs on the main thread, so it can update the button text directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("submit".equals(intent.getAction())) {
                // "20" falls outside the "-10"/"0" group, so after a submit the button at once
                // switches to the branch that opens HJMyLiveManagerActivity, without asking the
                // server.
                apply_live_state = "20";
                updateRightButtonState();
            } else if ("com.selbemex.crafter.login".equals(intent.getAction())) {
                getUpdateRightButtonState();
            } else if ("live_replay_get_live_id".equals(intent.getAction())) {
                // Only stored here; it is used later in onRequestPermissionsResult.
                live_play_id = intent.getStringExtra("live_play_id");
            }
        }
    };

    /**
     * Starts at "0", so before any response a click opens the apply screen.
     */
    private String apply_live_state = "0";

    private void updateRightButtonState() {
        if ("-10".equals(apply_live_state) || "0".equals(apply_live_state)) {
            rightButton.setText("申请");
        } else {
            rightButton.setText("管理");
        }
    }

    /**
     * Hits the same endpoint as getTagsBaseInfo but only takes the state, leaving the tabs
     * unchanged. A null or empty user_statuds keeps the previous state, and a failure is ignored.
     */
    private void getUpdateRightButtonState() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LIVE_HOME_BASE, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HJTagsLive tagsLive = JsonParseUtil.parseBean(s, HJTagsLive.class);
                if (tagsLive != null && tagsLive.data != null && !TextUtils.isEmpty(tagsLive.data.user_statuds)) {
                    apply_live_state = tagsLive.data.user_statuds;
                    updateRightButtonState();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * A new adapter is built on every call and reads tags, so tags must already hold the list.
     */
    private void setFragmentAdapter() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be set on
        // the pager first.
        mTabLayout.setViewPager(mViewPager);
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, true);
        mProgressWheel.setVisibility(View.GONE);
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentLiveList fragmentLiveList = new FragmentLiveList();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("tag_id", tags.get(position).key);
            fragmentLiveList.setArguments(bundle);
            return fragmentLiveList;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab text is the tag's val, while getItem passes its key, so one tag entry gives
            // both the label and the id.
            return tags.get(position).val;
        }
    }

    String live_play_id = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing it on every resume means only an id received after the latest resume can start
        // playback.
        live_play_id = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes fall through untouched. When the grant succeeds but no id was stored
        // since the last resume, nothing happens.
        if (requestCode == 2017) {
            if (verifyPermissions(grantResults)) {
                if (!TextUtils.isEmpty(live_play_id)) {
                    HJHelper.startWatchLive(this, live_play_id);
                }
            } else {
                showMissingPermissionDialog(mContext);
            }
        }
    }

    /**
     * Returns false at the first non-granted entry, e.g. {GRANTED, DENIED} fails on the second. An
     * empty array passes, because the loop never runs.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog(final Context context) {
        // Cancel only closes the dialog; OK leads to this app's settings page, where the user can
        // grant the permission by hand.
        AlertPopupWindowUtil.showAlertWindow((Activity) context, context.getString(R.string.setting), context.getString(R.string.missing_permission), new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                startAppSettings(context);
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    private void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme with this app's own package name makes the settings action open
        // this app's details page rather than a general list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        context.startActivity(intent);
    }
}
