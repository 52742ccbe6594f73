/*
 * Shows a camp screen whose tabs are built from a tag list fetched over HTTP, each tag becoming a
 * FragmentGroup page keyed by its id and type. onInitView binds views, chooses the title and makes
 * the header action open a help screen. onInitData fetches the tags and, when the list is
 * non-empty, keeps them and calls setAdapter to attach the pager and tab layout. Pages toggle a
 * back-to-top icon through the listener interface, and a click on that icon posts a BaseResponse
 * on the default EventBus.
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
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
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
 * 手作特训营界面
 */
public class ActivityTrainCamp extends BaseAppCompatActivity implements OnSetScrollToTopVisibleListener {

    private ViewPager mViewPager;
    private ImageView iv_back_top;
    /**
     * Holds the fetched tags and backs the adapter's count, titles and page arguments, so it has
     * to be set before setAdapter runs.
     */
    private List<GroupTags.DataBean> tags;
    private TabLayout tl_badge;
    private ProgressWheel progress_wheel;

    @Override
    protected void onInitView() {
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);//设置toolbar
        TextView tv_title = findViewById(R.id.tv_title_top_two);
        tv_title.setText("手作特训营");
        // A non-empty "tv_title" extra overrides the default title, while a missing or empty one
        // keeps it.
        String tvTitleStr = getIntent().getStringExtra("tv_title");
        if (!TextUtils.isEmpty(tvTitleStr)){
            tv_title.setText(tvTitleStr);
        }
        iv_back_top = findViewById(R.id.iv_back_top);

        progress_wheel = findViewById(R.id.progress_wheel);
        mViewPager = findViewById(R.id.vp_learning_camp);
        tl_badge = findViewById(R.id.tl_learning_camp);
        TextView tv_edit = findViewById(R.id.tv_edit_notice);
        tv_edit.setVisibility(View.VISIBLE);
        tv_edit.setText("申请导师");
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the help activity with two label strings and the learning-camp help
                // URL.
                XUtils.startActToHelpAct(mContext,ActivityTrainCamp.this,ActivityUserHelp.class,"问题详情",
                        "意见反馈", SgkRequestAPI.LEARNING_CAMP_HELP_DETAILS);
            }
        });
    }

    @Override
    protected void onInitData() {
        final String url = SgkRequestAPI.LEARNING_CAMP_TAGS;
        AsyncHttpUtil.doGet(mContext,url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // If parsing yields null, neither branch runs, so no toast appears and the wheel
                // stays visible.
                GroupTags groupTags = JsonParseUtil.parseBean(responseString, GroupTags.class);
                if (null != groupTags){
                    List<GroupTags.DataBean> data = groupTags.getData();
                    // An empty or null data list leads to the else branch, which hides the wheel
                    // and toasts the info text the server sent.
                    if (null != data && data.size() > 0){
                        tags = groupTags.getData();
                        setAdapter();
                    }else{
                        progress_wheel.setVisibility(View.GONE);
                        ToastUtil.show(mContext, groupTags.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only hides the wheel, leaving no tabs.
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        // Tabs scroll once there are more than four of them, so 5 tags scroll while 4 stay fixed
        // and evenly spaced.
        int showCount = 4;
        //设置标签
        if (null != tags && tags.size() > showCount){
            tl_badge.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else{
            tl_badge.setTabMode(TabLayout.MODE_FIXED);
        }

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        // Called after the adapter is set so the tabs read getPageTitle for their labels.
        tl_badge.setupWithViewPager(mViewPager);
        fragmentAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0,true);
        progress_wheel.setVisibility(View.GONE);
    }


    public void setBackTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setScrollToTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_top){
            // Posts an empty BaseResponse to any subscribers on the default EventBus.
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
                // Any change in scroll state hides the icon until a page asks for it again.
                iv_back_top.setVisibility(View.GONE);
            }
        });
        iv_back_top.setOnClickListener(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_learning_camp;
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

    private class FragmentAdapter extends FragmentPagerAdapter {
        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Each page gets its own FragmentGroup whose arguments carry that position's tag id
            // and type.
            FragmentGroup fragmentGroup = new FragmentGroup();
            Bundle bundle = new Bundle();
            bundle.putString("tag_id", tags.get(position).getId());
            bundle.putString("type", tags.get(position).getType());
            fragmentGroup.onAttach(ActivityTrainCamp.this);
            fragmentGroup.setArguments(bundle);
            return fragmentGroup;
        }
        @Override
        public int getCount() {
            // The page count always matches the tag list, which is non-empty when the adapter is
            // built.
            return tags.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }
    }
}
