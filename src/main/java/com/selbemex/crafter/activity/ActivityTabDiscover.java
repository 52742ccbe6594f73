/*
 * Builds the discover tab of the main screen on top of the shared tab activity. The base supplies
 * the pager, adapter and top bar, and this class adds the titles, a single FragmentDynamic page
 * and a header that switches the dynamic feed between all users and friends. Tapping the header
 * opens a small drop-down popup whose two entries relabel the header and broadcast a feed refresh;
 * dismissing the popup restores the down arrow and clears the shown flag. A receiver, registered
 * and unregistered through the base lifecycle hooks, reacts to login, logout and a scroll-to-top
 * request, and shake feedback is active only between resume and pause.
 */
package com.selbemex.crafter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseTabActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.fragments.FragmentDynamic;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：主界面的发现模块
 *
 */
public class ActivityTabDiscover extends BaseTabActivity {
    public static int HOME_RADIO_SELECT;
    public static final int TAB_HOME = 0;
    public static final int TAB_DYNAMIC = 1;
    public static final int TAB_EXPERT = 2;
    public static final int TAB_RANK = 3;
    public static final int TAB_TOPIC = 4;
    /**
     * Static, so the index last set in onSelect can be read by other classes without a reference
     * to this activity.
     */
    public static int CURRENT_SELECT_FRAGMENT;

    /**
     * Page titles loaded lazily by getTitlies; onSelect indexes this field directly rather than
     * going through getTitlies.
     */
    private String[] titlies = null;

    @Override
    protected String getTopTitle() {
        return getString(R.string.sgk_dynamic);
    }

    @Override
    protected String[] getPageTitles() {
        return getTitlies();
    }

    private String[] getTitlies() {
        // Reloads when the cache is null or empty, so an empty array from resources is fetched
        // again on every call.
        if (titlies == null || titlies.length < 1) {
            titlies = getResources().getStringArray(R.array.activity_discover_new2);
        }
        return titlies;
    }

    private ImageView imgHideArrow;//小箭头
    private View hideView;//控制是否显示和隐藏的view
    private PopupWindow popDynamic = null;//动态选择全部好友popwindow
    /**
     * Flipped on each header tap by popToggle and set back to false by the popup's dismiss
     * listener.
     */
    private boolean bolPopIsShow = false;//动态选择全部好友popwindow是否显示
    private TextView textHideTitle;

    @Override
    protected void onInitView() {
        super.onInitView();
        topLeft.setVisibility(View.GONE);
        topRight.setVisibility(View.GONE);
        textHideTitle = (TextView) findViewById(R.id.text_layout_common_top_sub_title);
        imgHideArrow = (ImageView) findViewById(R.id.img_layout_common_top_arrow);
        hideView = findViewById(R.id.rl_layout_common_top_hide);
        // The all/friends header starts visible with the friends label, while the tab strip and
        // its container are hidden.
        hideView.setVisibility(View.VISIBLE);
        rlTab.setVisibility(View.GONE);
        mTab.setVisibility(View.GONE);
        textHideTitle.setText(R.string.sgk_dynamic_friends);
    }

    @Override
    protected Fragment getAdapterContent(int position) {
        BaseMultiFragment fragment = null;
        // 创建对应布局的碎片
        switch (position) {
            case TAB_HOME:
                fragment = new FragmentDynamic();
                break;
        }
        // The fragment gets the pager and its own position before it is handed to the adapter.
        fragment.setPoppyViewRelevance(mViewPager, position);
        return fragment;
    }

    /**
     * 重新位置，回到顶部
     */
    private void scrollCurrentPage() {
        // Asks the adapter for the fragment at the pager's current index; only a BaseMultiFragment
        // can scroll to top, and instanceof is already false for null.
        BaseFragment fragment = (BaseFragment) mAdapter.instantiateItem(
                mViewPager, mViewPager.getCurrentItem());
        if (fragment != null && fragment instanceof BaseMultiFragment) {
            ((BaseMultiFragment) fragment).scrollToTop();
        }
    }

    @Override
    protected void onSetListener() {
        hideView.setOnClickListener(this);
        // On every page change, records the index, hides the header and takes the title from the
        // page titles. Page 0 shows the app name instead. The header comes back only on page 1
        // with a logged-in user, so page 1 while logged in shows titlies[1] plus the header, and
        // page 0 shows the app name with no header.
        setPagerListener(new PageSelect() {

            @Override
            public void onSelect(int position) {
                CURRENT_SELECT_FRAGMENT = position;
                hideView.setVisibility(View.GONE);
                mTopTitle.setText(titlies[position]);
                if (position == 0){
                    mTopTitle.setText(getString(R.string.sgkapp_name));
                }
                // 已登录且切换到第二页时显示全部/好友切换
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    if (position == 1) {
                        hideView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The title also routes taps here, but onClick acts only on the header id, so a title tap
        // falls through the switch.
        mTopTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_layout_common_top_hide://显示选择全部／好友的popwindow
                popToggle();
                break;
        }
    }

    /**
     * Opens the popup when the flipped flag becomes true, and otherwise closes any popup still
     * showing.
     */
    private void popToggle() {
        // The flag flips on each tap; any dismissal of the popup resets it.
        bolPopIsShow = !bolPopIsShow;
        if (bolPopIsShow) {
            imgHideArrow.setBackgroundResource(R.drawable.sgk_dynamic_arrow_up);
            View filtView = LayoutInflater.from(this).inflate(R.layout.sgk_pop_dynamic, null);
            // A new popup is built on every open, sized 100 by 90 dp and converted to pixels for
            // the screen density.
            popDynamic = new PopupWindow(filtView, DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 90));
            View text_pop_dynamic_all = filtView.findViewById(R.id.text_pop_dynamic_all);
            View text_pop_dynamic_friends = filtView.findViewById(R.id.text_pop_dynamic_friends);
            text_pop_dynamic_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    textHideTitle.setText(getString(R.string.sgk_dynamic_all));
                    // dismiss runs the dismiss listener below, which resets the flag and the
                    // arrow, before the refresh broadcast is sent.
                    popDynamic.dismiss();
                    ManagerBroadCast.sendRefreshDynamicDataAll(mContext);
                }
            });
            text_pop_dynamic_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    textHideTitle.setText(getString(R.string.sgk_dynamic_friends));
                    popDynamic.dismiss();
                    ManagerBroadCast.sendRefreshDynamicDataFriends(mContext);
                }
            });
            popDynamic.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bolPopIsShow = false;
                    imgHideArrow.setBackgroundResource(R.drawable.sgk_dynamic_arrow_down);
                }
            });
            // 自定义view添加触摸事件
            filtView.setFocusableInTouchMode(true);
            popDynamic.setTouchable(true);
            // A touch outside the popup also closes it through the same dismiss listener.
            popDynamic.setOutsideTouchable(true);
            // Focusable, so a tap on the header that closes the popup is not also a tap that
            // reopens it.
            popDynamic.setFocusable(true);
            // A background drawable wrapping a null bitmap is set, because on older platform
            // versions a PopupWindow dismisses on outside touches only when it has a background.
            popDynamic.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
            popDynamic.showAsDropDown(hideView);
            popDynamic.setAnimationStyle(R.style.sgk_pop_animation);
        } else {
            // Guards against a close request when no popup has been built yet or the popup has
            // already been dismissed.
            if (popDynamic != null && popDynamic.isShowing()) {
                popDynamic.dismiss();
            }
        }
    }

    @Override
    protected void onAdapterLayout() {

    }
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // Login, logout and the scroll-to-top request for this tab; the receiver matches these
        // same literal action strings.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        filter.addAction("com.selbemex.crafter.action_scrollableview_recover_tab_discover");
        registerReceiver(broadcastReceiver, filter);
    }
    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver!=null){
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Created as a field initializer, so the receiver already exists when onRegisterReceiver
     * passes it to registerReceiver.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {//登录
                // Login shows the header only while the pager is on TAB_HOME, then resets the
                // label to friends and asks the feed to reload friends' posts.
                if (mViewPager.getCurrentItem() == TAB_HOME){//选中动态的时候才显示隐藏头部
                    hideView.setVisibility(View.VISIBLE);
                }
                textHideTitle.setText(getString(R.string.sgk_dynamic_friends));
                ManagerBroadCast.sendRefreshDynamicDataFriends(mContext);
            } else if ("com.selbemex.crafter.logout".equals(action)) {//退出登录
                // Logout mirrors login: it hides the header on TAB_HOME, switches the label to all
                // and asks the feed to reload posts from all users.
                if (mViewPager.getCurrentItem() == TAB_HOME){//选中动态的时候才显示隐藏头部
                    hideView.setVisibility(View.GONE);
                }
                textHideTitle.setText(getString(R.string.sgk_dynamic_all));
                ManagerBroadCast.sendRefreshDynamicDataAll(mContext);
            } else if ("com.selbemex.crafter.action_scrollableview_recover_tab_discover".equals(action)) {
                // Sends the current page back to the top via scrollCurrentPage.
                scrollCurrentPage();
            }
        }
    };

    // ----------------------------------------------退出--------------------------------------

    private static Boolean isExit = false;

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            ToastUtil.show(mContext, R.string.sgk_exit_warnning);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000L);
        } else {
            // 停止全局图片ImageLoader任务
            ImageLoadUtil.stop();
            ((CrafterApplication) getApplicationContext()).getManagerCache()
                    .onClose();
            // 发送广播关闭应用
            Intent intent = new Intent("com.selbemex.crafter.action_exit_app");
            sendBroadcast(intent);
            realFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so shake feedback listens only while the
        // activity is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
    @Override
    protected boolean getTabShouldExpand() {
        return true;
    }

}
