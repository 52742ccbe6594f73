/*
 * Shows the training-camp screen as a swipeable set of tag pages. onInitData creates a
 * CampPresenter, attaches this activity as its view and asks for the tag list. The presenter
 * answers through getTagSuccess, which fills the shared tags list, builds a
 * FragmentStatePagerAdapter over it, links the TabLayout to the ViewPager and moves to the tab
 * whose id matches currentSelectTagId. Toolbar texts open the help screen, the group-booking
 * orders (after a login check) and the full camp list. The presenter is detached in onDestroy.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.net.exception.SgkNetException;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.CampPageBean;
import com.selbemex.crafter.homepage.bean.CampTagBean;
import com.selbemex.crafter.homepage.bean.CampTagItemBean;
import com.selbemex.crafter.homepage.fragment.FragmentCamp;
import com.selbemex.crafter.homepage.fragment.FragmentMyCamp;
import com.selbemex.crafter.homepage.presenter.CampPresenter;
import com.selbemex.crafter.homepage.view.CampView;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:特训营
 */

public class ActivityTabCamp extends BaseAppCompatActivity implements CampView {

    protected TextView topTitle;
    /**
     * Compared with each loaded tag's id in getTagSuccess to choose the starting page; "0" is the
     * default id sought.
     */
    protected String currentSelectTagId = "0";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgressWheel mProgressWheel;
    private CampPresenter campPresenter;
    private RelativeLayout mRlAll;
    private RelativeLayout mRlCampTagTab;
    private FragmentAdapter fragmentAdapter;
    private final String DEF_MY_CAMP = "2";//tagId为2时显示我的特训营

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_camp;
    }


    @Override
    protected void onInitView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        topTitle = (TextView) findViewById(R.id.tv_title);
        topTitle.setText("特训营");
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mRlCampTagTab = (RelativeLayout) findViewById(R.id.rl_camp_tag_tab);
        // Kept hidden until getTagSuccess gets a non-null tag list, so an empty or failed load
        // leaves no tab strip on screen.
        mRlCampTagTab.setVisibility(View.GONE);

        mViewPager = (ViewPager) findViewById(R.id.vp_camp);
        // Set Limit
        mViewPager.setOffscreenPageLimit(1);

        mTabLayout = (TabLayout) findViewById(R.id.tl_camp);

        mRlAll = (RelativeLayout) findViewById(R.id.rl_all);

        TextView left_text = (TextView) findViewById(R.id.tv_edit_notice);
        left_text.setVisibility(View.VISIBLE);
        left_text.setText("申请导师");
        findViewById(R.id.tv_left_edit_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_left_edit_text)).setText("我的拼团");
        left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XUtils.startActToHelpAct(mContext, ActivityTabCamp.this, ActivityUserHelp.class,
                        "问题详情", "意见反馈", SgkRequestAPI.LEARNING_CAMP_HELP_DETAILS);
            }
        });
        findViewById(R.id.tv_left_edit_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the user is sent to the login screen and the order list is not
                // opened.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                    return;
                }
               GroupBookingOrderActivity.Companion.start(mContext);
            }
        });
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityAllCamp.launchActivity(mContext, "");
            }
        });

        // All three callbacks are empty; switching pages on tab clicks comes from
        // setupWithViewPager in getTagSuccess.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onInitData() {
        campPresenter = new CampPresenter();
        campPresenter.attachView(this);
        //获取页面标签
        campPresenter.getPopularizeTagList(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity here; only the
        // broadcast with this action is sent.
        Intent intent = new Intent("com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(intent);
    }

    /**
     * Starts empty so the adapter's count is zero before loading; getTagSuccess replaces the whole
     * list, and the adapter reads it on every call.
     */
    private List<CampTagItemBean> tags = new ArrayList<>();

    @Override
    public void getTagSuccess(CampTagBean bean) {
        // A null list from the bean ends the method early, so no adapter is set and the tab strip
        // stays hidden.
        tags = bean.getTagList();
        if (tags == null) {
            return;
        }
        mRlCampTagTab.setVisibility(View.VISIBLE);
        // More than four tags scroll, fewer share the width: 5 tags give MODE_SCROLLABLE, 4 give
        // MODE_FIXED.
        if (tags.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        // Creates one tab per adapter page, titled by getPageTitle, so the adapter must be set on
        // the pager first.
        mTabLayout.setupWithViewPager(mViewPager);
        // The loop does not break, so with duplicate ids the last match wins; with ids ["0","2"]
        // and the default "0", page 0 is chosen. With no match the pager stays on page 0.
        for (int i = 0; i < tags.size(); i++) {
            if (currentSelectTagId.equals(tags.get(i).getId())) {
                mViewPager.setCurrentItem(i);
            }
        }

    }

    @Override
    public void getCampSuccess(CampPageBean bean) {

    }

    @Override
    public void getCampFailed(SgkNetException e) {

    }

    @Override
    public void showLoading() {
        mProgressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        mProgressWheel.setVisibility(View.GONE);
    }

    /**
     * Inner class so it reads the activity's current tags list; count, titles and fragments all
     * follow that list.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            CampTagItemBean bean = tags.get(position);
            // Calling equals on the constant keeps a null tag id from throwing; such a tag gets a
            // FragmentCamp.
            if (DEF_MY_CAMP.equals(bean.getId())) {
                return FragmentMyCamp.newInstance(bean.getId(), bean.getType());
            }
            return FragmentCamp.newInstance(bean.getId(), bean.getType());
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null entry in the list gives an empty tab title instead of a crash.
            return tags.get(position) != null ? tags.get(position).getName() : "";
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // campPresenter is assigned only in onInitData, so the null check covers a destroy before
        // it was created.
        if (campPresenter != null) {
            campPresenter.detachView();
        }
    }


}
