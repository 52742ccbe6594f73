/*
 * Shows offline courses as one tab per tag, where each tab is a FragmentOfflineClass page keyed by
 * that tag's id. The tag list is read first from a JSON string cached in shared preferences. The
 * network is queried only when that cache is empty, fails to parse, has a status other than 1, or
 * holds no tags. A successful fetch is cached before the tabs are built. The back-to-top button is
 * toggled through setBackTopVisible and hidden whenever the pager's scroll state changes; clicking
 * it posts a BaseResponse on the default EventBus.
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

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.OfflineClass;
import com.selbemex.crafter.homepage.fragment.FragmentOfflineClass;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityOfflineCourse extends BaseActivity{

    private ViewPager mViewPager;
    /**
     * Null until the cache or a fetch supplies a non-empty list. The adapter reads it directly for
     * count, titles and tag ids, so it must be set before setAdapter runs.
     */
    private List<OfflineClass.DataBean.TagListBean> tags;
    private TabLayout tl_badge;
    private OfflineFragmentAdapter offlineFragmentAdapter;
    private ImageView iv_back_top;

    @Override
    protected void onInitView() {
        Toolbar toolbar = (Toolbar) findViewById(com.selbemex.crafter.R.id.toolbar_top);
        setSupportActionBar(toolbar);
        TextView tv_title = (TextView) findViewById(com.selbemex.crafter.R.id.tv_top_title);
        // Default title, replaced below only when the intent carries a non-empty "tv_title" extra.
        tv_title.setText("线下课");
        String title = getIntent().getStringExtra("tv_title");
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        mViewPager = (ViewPager) findViewById(com.selbemex.crafter.R.id.vp_offline_class);
        tl_badge = (TabLayout) findViewById(com.selbemex.crafter.R.id.tl_offline_class);
        iv_back_top = (ImageView) findViewById(com.selbemex.crafter.R.id.iv_back_top);
    }

    @Override
    protected void onInitData() {
        // When a valid cached list exists it is used as is, and no request is made on this path.
        String offlineClassTabString = SharedPreferencesUtil.getOfflineClassTab(mContext);
        if (!TextUtils.isEmpty(offlineClassTabString)){
            OfflineClass offlineClass = JsonParseUtil.parseBean(offlineClassTabString,OfflineClass.class);
            // Status 1 counts as success. A null parse or any other status falls through to a
            // network fetch.
            if (offlineClass != null && offlineClass.getStatus() == 1){
                if (offlineClass.getData().getTag_list() != null && offlineClass.getData().getTag_list().size() > 0) {
                    tags = offlineClass.getData().getTag_list();
                    setAdapter();//设置Tab标签的adapter。
                }else {
                    getData();
                }
            }else {
                getData();
            }
        }else {
            getData();
        }
    }

    /**
    * 功能：设置Tab标签的adapter。
    * 方法名：setAdapter
    */
    private void setAdapter() {
        // Five or more tags scroll sideways, for example five tags give MODE_SCROLLABLE. Up to
        // four share the bar width in MODE_FIXED, and a null list also gets fixed mode.
        if (tags != null && tags.size() > 4){
            tl_badge.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else {
            tl_badge.setTabMode(TabLayout.MODE_FIXED);
        }
        offlineFragmentAdapter = new OfflineFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(offlineFragmentAdapter);
        // Tabs are created from getPageTitle, so the adapter must already be attached to the pager
        // here.
        tl_badge.setupWithViewPager(mViewPager);
        offlineFragmentAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, true);//设置默认视图为第一个。
    }


    /**
    * 功能：保存TabList
    * 方法名：saveTabList
    */
    public void saveTabList(String info) {
        SharedPreferencesUtil.saveOfflineClassTab(mContext, info);
    }

    /**
    * 功能：线下课base路
    * 方法名：getBaseUrl
    */
    private String getBaseUrl() {
        // Same course endpoint with type=2 appended.
        return SgkRequestAPI.COURSE_CLASS+"&type=2";
    }

    /**
    * 功能：获取Tab标签列表
    * 方法名：getData
    */
    private void getData() {
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Only a toast is shown; tags stay unset and no tabs appear.
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                OfflineClass offlineClass = JsonParseUtil.parseBean(s,OfflineClass.class);
                if (offlineClass != null){
                    if (offlineClass.getStatus() == 1) {
                        // A status-1 reply with no tags shows nothing, caches nothing and raises
                        // no toast.
                        if (offlineClass.getData().getTag_list() != null && offlineClass.getData().getTag_list().size() > 0) {
                            tags = offlineClass.getData().getTag_list();
                            // Cached before building tabs, using the unmodified response string s.
                            saveTabList(s);
                            setAdapter();//设置Tab标签的adapter。
                        }
                    } else {
                        // For a non-success status the server's info text is shown to the user.
                        ToastUtil.show(mContext, offlineClass.getInfo());
                    }
                }else{
                    ToastUtil.show(mContext,"数据解析失败");
                }
            }
        });
    }


    @Override
    protected int getActivityLayout() {
        return com.selbemex.crafter.R.layout.sgk_activity_offline_course;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Page count equals the tag count. Each position gets its own fragment whose arguments carry
     * that tag's id.
     */
    private class OfflineFragmentAdapter extends FragmentPagerAdapter {
        public OfflineFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for this position
            // yet, so the id is fixed at creation.
            FragmentOfflineClass fragmentOfflineClass = new FragmentOfflineClass();
            Bundle bundle = new Bundle();
            bundle.putInt("tag_id",tags.get(position).getId());
            fragmentOfflineClass.setArguments(bundle);
            return fragmentOfflineClass;//取哪个需要看Adapter的位置。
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
    * 功能：设置返回顶部按钮是否显示
    * 方法名：setBackTopVisible
    */
    public void setBackTopVisible(boolean isShow) {
        // GONE frees the button's layout space, unlike INVISIBLE.
        iv_back_top.setVisibility(isShow? View.VISIBLE : View.GONE);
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
                // Fires on every state change, including the settle to idle after a swipe, so the
                // button is hidden on each page move.
                iv_back_top.setVisibility(View.GONE);//屏幕滚动状态改变的时候隐藏。
            }
        });
        // Clicks go to this activity's onClick, which dispatches by view id.
        iv_back_top.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.selbemex.crafter.R.id.iv_back_top:
                // The click only posts an empty BaseResponse; any effect depends on subscribers on
                // the default bus.
                EventBus.getDefault().post(new BaseResponse());
                break;
            default:
                break;
        }
    }
}
