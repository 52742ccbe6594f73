/*
 * Loads live-management tags from the server and shows one tab per tag, each backed by a
 * FragmentLiveManage page. onInitData starts the GET request; a successful reply stores the tag
 * list and the user status, and only a non-empty list leads on to setFragmentAdapter, which sets
 * up the pager and tabs and hides the progress wheel. The status value "30" also reveals the
 * right-hand button, which opens HJApplyCreateLiveActivity. The pager adapter reads the shared
 * tags field, so it may only be created after tags has been filled.
 */
package com.selbemex.crafter.openim.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJTagsLive;
import com.selbemex.crafter.openim.bean.HJTagsLiveData;
import com.selbemex.crafter.openim.fragment.FragmentLiveManage;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

/**
 *  直播管理
 */
public class HJMyLiveManagerActivity extends BaseActivity {
    private ImageView leftBack;
    private TextView rightButton;
    private ImageView backTop;

    private Toolbar mToolbar;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgressWheel mProgressWheel;

    /**
     * Filled only by a successful reply; the pager adapter reads it for the page count, titles and
     * tag keys.
     */
    private List<HJTagsLiveData.TagListBean> tags;
    /**
     * 用户认证状态，"30" 时显示发起直播按钮
     */
    private String identity_authentication_state = "0";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hj_my_live_manager;
    }

    @Override
    protected void onInitView() {
        // 标题
        TextView tv_top_title = (TextView)findViewById(R.id.tv_top_title);
        tv_top_title.setText("直播管理");
        // 常用控件
        leftBack =(ImageView)findViewById(R.id.iv_left_back);
        leftBack.setVisibility(View.GONE);
        rightButton = (TextView)findViewById(R.id.tv_right_button);
        backTop = (ImageView)findViewById(R.id.iv_back_top);
        // 视图
        mToolbar = (Toolbar)findViewById(R.id.toolbar_top);
        mTabLayout = (SlidingTabLayout)findViewById(R.id.stl_tab_layout);
        mViewPager = (ViewPager)findViewById(R.id.vp_viewpager);
        mProgressWheel = (ProgressWheel)findViewById(R.id.progress_wheel);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        getTagsBaseInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_back:// 后退
                finish();
                break;
            case R.id.tv_right_button:// 申请直播
                Intent intent = new Intent(mContext, HJApplyCreateLiveActivity.class);
                // Passed as "-1" for this button.
                intent.putExtra("id","-1");
                ActivityHandover.startActivity((Activity)mContext, intent);
                break;
        }
    }

    @Override
    protected void onSetListener() {
        leftBack.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    private void getTagsBaseInfo(){
        // The callbacks update views directly, so they rely on the HTTP library delivering results
        // on the UI thread.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LIVE_MANAGE_BASE, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed request only hides the wheel, so no tabs are built and no message is
                // shown.
                mProgressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HJTagsLive tagsLive = JsonParseUtil.parseBean(s, HJTagsLive.class);
                // A reply that cannot be parsed (null) leaves the wheel spinning and shows
                // nothing.
                if (tagsLive!=null){
                    if (tagsLive.data != null && tagsLive.data.tag_list != null){
                        tags = tagsLive.data.tag_list;
                        identity_authentication_state = tagsLive.data.user_statuds;
                        // An empty tag list stores the data but builds no pages, so the wheel
                        // stays visible.
                        if (tagsLive.data.tag_list.size() > 0 ){
                            setFragmentAdapter();
                        }
                    }else {
                        mProgressWheel.setVisibility(View.GONE);
                        ToastUtil.show(mContext,tagsLive.getInfo());
                    }
                }
            }
        });
    }

    private void setFragmentAdapter(){
        // The button stays in its layout state for any other status, including the default "0".
        if ("30".equals(identity_authentication_state)){
            rightButton.setText("发起直播");
            rightButton.setVisibility(View.VISIBLE);
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        // The tab layout reads its titles from the pager, so it has to be linked after the pager's
        // adapter is set.
        mTabLayout.setViewPager(mViewPager);
        fragmentAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, true);
        mProgressWheel.setVisibility(View.GONE);
    }

    private class FragmentAdapter extends FragmentPagerAdapter{

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentLiveManage liveMgFrg = new FragmentLiveManage();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position); //fragment共用，通过position控制
            bundle.putString("tag_id", tags.get(position).key);
            // Only the first page receives the user status; every other page gets just its
            // position and tag_id.
            if (position == 0){
                bundle.putString("identity_authentication_state", identity_authentication_state);
            }
            liveMgFrg.setArguments(bundle);
            return liveMgFrg;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).val;
        }
    }
}
