/*
 * Loads the learning-camp tag list once and builds a TabLayout over a ViewPager, with one
 * FragmentGroup page per tag that receives the tag's id and type as arguments. The tags field is
 * set in the success callback, and the pager adapter reads it for the count, the titles and the
 * pages, so the adapter is created only after tags arrive. Any page scrolling asks the host,
 * through OnSetScrollToTopVisibleListener, to hide its scroll-to-top control.
 */
package com.selbemex.crafter.course.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.bean.GroupTags;
import com.selbemex.crafter.homepage.fragment.FragmentGroup;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class HandcraftCampFragment extends BaseFragment {
    private TabLayout tl_badge;
    private ViewPager mViewPager;

    private ImageView iv_back_top;
    private ProgressWheel progress_wheel;

    private List<GroupTags.DataBean> tags;
    private OnSetScrollToTopVisibleListener scrollToTopListener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSetScrollToTopVisibleListener, or this cast throws
        // when the fragment attaches.
        scrollToTopListener = (OnSetScrollToTopVisibleListener) activity;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        mViewPager = (ViewPager) findViewById(R.id.vp_learning_camp);
        tl_badge = (TabLayout) findViewById(R.id.tl_learning_camp);
    }

    @Override
    protected void onInitData() {
        String url = SgkRequestAPI.LEARNING_CAMP_TAGS;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GroupTags tagsBean = JsonParseUtil.parseBean(responseString, GroupTags.class);
                if (tagsBean != null) {
                    // Only a non-empty tag list builds the pager. An empty list hides the wheel
                    // and shows the server's info message instead.
                    if (tagsBean.getData() != null && tagsBean.getData().size() > 0) {
                        tags = tagsBean.getData();
                        setAdapter();
                    } else {
                        progress_wheel.setVisibility(View.GONE);
                        ToastUtil.show(context, tagsBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        // More than 4 tags makes the tabs scroll, while 4 or fewer share the width: 5 tags gives
        // MODE_SCROLLABLE and 3 gives MODE_FIXED.
        if (tags != null && tags.size() > 4) {//模式为固定则为1，模式为可以滚动则模式为0
            tl_badge.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tl_badge.setTabMode(TabLayout.MODE_FIXED);
        }
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        FragmentAdapter mFragmentPagerAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // setupWithViewPager takes each tab's text from getPageTitle, which here is the tag's
        // name.
        tl_badge.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        mFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, true);
        progress_wheel.setVisibility(View.GONE);
    }

    /**
     * Reads the tags field on every call, so the count, the titles and the pages all come from the
     * same list.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
            // each page gets its arguments once.
            FragmentGroup fragment = new FragmentGroup();
            Bundle args = new Bundle();
            args.putString("tag_id", tags.get(position).getId());
            args.putString("type", tags.get(position).getType());
            // The host is cast to ActivityTabCourseNew, so hosting this fragment in another
            // activity type throws ClassCastException here.
            if (((ActivityTabCourseNew) getActivity()) != null) {
                fragment.onAttach(((ActivityTabCourseNew) getActivity()));
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // tags is non-null here because the adapter is created only in setAdapter, after a
            // non-empty list has been stored.
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }
    }

    /**
     * GONE also removes the image from the layout, not just from view.
     */
    public void setBackTopVisible(boolean isShow) {
        iv_back_top.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onSetListener() {
        // 翻页时隐藏回到顶部按钮
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Fires on each drag, settle and idle transition, so the host's scroll-to-top
                // control is hidden whenever pages move.
                if (scrollToTopListener != null) {
                    scrollToTopListener.setScrollToTopVisible(false);
                }
            }
        });

        iv_back_top.setOnClickListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_learning_camp;
    }
}
