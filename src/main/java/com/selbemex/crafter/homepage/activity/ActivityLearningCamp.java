/*
 * Shows the learning-camp home page as tabs, one tab and one FragmentGroup page per tag fetched
 * from LEARNING_CAMP_TAGS. The tags field is filled by the fetch callback and read by
 * FragmentAdapter, so the pager is built only in setAdapter, after a non-empty tag list arrives.
 * The back-to-top icon is shown or hidden through the OnSetScrollToTopVisibleListener callback.
 * Any change in page-scroll state hides it. Tapping it posts a BaseResponse on the default
 * EventBus.
 */
package com.selbemex.crafter.homepage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;
import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.GroupTags;
import com.selbemex.crafter.homepage.fragment.FragmentGroup;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Description：学习营首页
 */

public class ActivityLearningCamp extends BaseActivity implements OnSetScrollToTopVisibleListener {

    private ImageView iv_back_top;
    private TabLayout tl_badge;
    private ViewPager mViewPager;
    private ProgressWheel progress_wheel;
    private List<GroupTags.DataBean> tags;

    @Override
    protected void onInitView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        TextView tvTitle = (TextView) findViewById(R.id.top_title);
        tvTitle.setText("学习营");
        // A non-empty "tv_title" extra overrides the default "学习营" title.
        String title = getIntent().getStringExtra("tv_title");
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);

        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mViewPager = (ViewPager) findViewById(R.id.vp_learning_camp);
        tl_badge = (TabLayout) findViewById(R.id.tl_learning_camp);

        TextView tv_apply_teacher = (TextView) findViewById(R.id.tv_edit_notice);
        tv_apply_teacher.setVisibility(View.VISIBLE);
        tv_apply_teacher.setText("申请导师");
        tv_apply_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "申请导师" text button opens ActivityUserHelp with two fixed title strings and
                // the LEARNING_CAMP_HELP_DETAILS address.
                XUtils.startActToHelpAct(mContext, ActivityLearningCamp.this, ActivityUserHelp.class
                , "问题详情", "意见反馈", SgkRequestAPI.LEARNING_CAMP_HELP_DETAILS);
            }
        });

        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        String url = SgkRequestAPI.LEARNING_CAMP_TAGS;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GroupTags tagsBean = JsonParseUtil.parseBean(responseString, GroupTags.class);
                if (tagsBean != null) {
                    // Only a non-empty tag list builds the pager. A missing or empty list hides
                    // the progress wheel and shows the server's info text.
                    if (tagsBean.getData() != null && tagsBean.getData().size() > 0) {
                        tags = tagsBean.getData();
                        setAdapter();
                    } else {
                        progress_wheel.setVisibility(View.GONE);
                        ToastUtil.show(mContext, tagsBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure the progress wheel is hidden and no tabs are built.
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        // More than four tags switch to scrollable tabs: five tags scroll, while four or fewer
        // share the width in fixed mode.
        if (tags != null && tags.size() > 4) {
            tl_badge.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tl_badge.setTabMode(TabLayout.MODE_FIXED);
        }
        // The adapter is attached before setupWithViewPager, so the TabLayout takes its tab labels
        // from getPageTitle, one for each tag.
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        tl_badge.setupWithViewPager(mViewPager);
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, true);
        progress_wheel.setVisibility(View.GONE);
    }

    /**
     * Reads the tags list directly in getCount, getItem and getPageTitle, so tags must be non-null
     * before this adapter is attached.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new FragmentGroup whose arguments carry the "tag_id" and "type" of
            // the tag at that position.
            FragmentGroup newFragment = new FragmentGroup();
            Bundle bundle = new Bundle();
            bundle.putString("tag_id", tags.get(position).getId());
            bundle.putString("type", tags.get(position).getType());
            newFragment.onAttach(ActivityLearningCamp.this);
            newFragment.setArguments(bundle);
            return newFragment;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }

    }

    /**
     * Has the same effect as setScrollToTopVisible, for callers that use the activity type
     * directly.
     */
    public void setBackTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setScrollToTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_top) {
            // An empty BaseResponse on the default EventBus is the back-to-top signal; the
            // scrolling itself is left to subscribers of that event.
            EventBus.getDefault().post(new BaseResponse());
        }
    }

    @Override
    protected void onSetListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll-state change, such as a swipe between pages, hides the icon until a
                // page reports it visible again.
                iv_back_top.setVisibility(View.GONE);
            }
        });

        iv_back_top.setOnClickListener(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_learning_camp;
    }

    @Override
    protected void onRegisterReceiver() {

    }


    @Override
    protected void onUnRegisterReceiver() {

    }
}
