/*
 * Shows course topic tabs in a ViewPager with a TabLayout. initTopicData first reads the tag list
 * cached by SharedPreBCUtil under tag_type and shows it if there is one, then asks the server for
 * a fresh list; each good response is written back to that cache. Each tab gets a FragmentTopic
 * with the list type and tag id. A broadcast with the orientation_topic action runs the load again
 * with a new tag id, so the pager moves to that tab. The back-to-top image is shown through
 * setScrollToTopVisible, hidden when a page scroll starts, and posts a BaseResponse on the default
 * EventBus when clicked.
 */
package com.selbemex.crafter.course.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;
import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.fragments.FragmentTopic;
import com.selbemex.crafter.baichuan.utils.SharedPreBCUtil;
import com.selbemex.crafter.bean.receive.BeanTags;
import com.selbemex.crafter.bean.receive.BeanTagsData;
import com.selbemex.crafter.bean.receive.BeanTagsInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityTopicListCourse extends BaseActivity implements OnSetScrollToTopVisibleListener {

    //主题Tab，用户跳转分类
    private TabLayout tl_market_topic;
    protected ImageView iv_back_top;
    MarketFragmentAdapter marketFragmentAdapter;
    private ViewPager mViewPager;
    /**
     * Replaced as a whole by the cached or downloaded list; it starts empty so the adapter reports
     * zero pages before any data arrives.
     */
    private ArrayList<BeanTagsInfo> tags = new ArrayList<>();
    private String tag_type;//数据类型
    private String tag_id;//主题标签ID
    /**
     * Only set when a tag id matches, so if no tag matches, the pager opens at the position chosen
     * last time (0 at first).
     */
    private int select_pos = 0;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_topic_list_course;
    }

    @Override
    protected void onInitData() {
        tag_type = "TAG_COURSE";
        // Can be null if the extra is missing; initAdapter then keeps the previous select_pos.
        tag_id = getIntent().getStringExtra("topic_tag_id");
        initTopicData();
    }

    private void initAdapter() {
        // The loop never breaks, so with duplicate ids the last match wins, e.g. ids [a, b, a] and
        // tag_id "a" give select_pos 2.
        if (!TextUtils.isEmpty(tag_id) && tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (tag_id.equals(tags.get(i).getTag_id())) {
                    select_pos = i;
                }
            }
        }
        // A new adapter is made on each call so the pager and tabs match the current tags list.
        marketFragmentAdapter = new MarketFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(marketFragmentAdapter);
        tl_market_topic.setupWithViewPager(mViewPager);
        marketFragmentAdapter.notifyDataSetChanged();
        // Called after setAdapter and setupWithViewPager so the page at select_pos already exists
        // and its tab is highlighted.
        mViewPager.setCurrentItem(select_pos, true);
    }

    class MarketFragmentAdapter extends FragmentPagerAdapter {

        public MarketFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets a new fragment whose arguments carry the list type and that tag's
            // id.
            FragmentTopic ft = new FragmentTopic();
            Bundle args = new Bundle();
            args.putString("topic_list_type", tag_type);
            args.putString("topic_tag_id", tags.get(position).getTag_id());
            ft.onAttach(ActivityTopicListCourse.this);
            ft.setArguments(args);
            return ft;
        }

        @Override
        public int getCount() {
            // Follows the current tags list; an empty list gives no pages and no tabs.
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTag_name();
        }
    }

    @Override
    protected void onInitView() {
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        mViewPager = (ViewPager) findViewById(R.id.vp_market_home);
        tl_market_topic = (TabLayout) findViewById(R.id.tl_market_home);
        // Scrollable mode lets a long tag list run past the screen width without squeezing the
        // tabs.
        tl_market_topic.setTabMode(TabLayout.MODE_SCROLLABLE);
        ImageView iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("专题");
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        // Must match the action string checked in onReceive.
        filter.addAction("com.selbemex.crafter.orientation_topic");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 监听是否设置滑动到顶部按钮展示隐藏接口
     */
    @Override
    public void setScrollToTopVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden button takes up no space.
        iv_back_top.setVisibility(isVisible ? View.VISIBLE : View.GONE);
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
                // Fires on every scroll state change, including the start of a swipe, so the
                // button hides when the user changes page.
                iv_back_top.setVisibility(View.GONE);
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The posted BaseResponse holds no data; EventBus subscribers take it as the
                // signal to scroll to the top.
                EventBus.getDefault().post(new BaseResponse());
            }
        });
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.orientation_topic".equals(intent.getAction())) {
                tag_type = "TAG_COURSE";
                // tag_id may be null here as well, in which case the pager stays on the tab index
                // chosen before.
                tag_id = intent.getStringExtra("topic_tag_id");
                initTopicData();
            }
        }
    };

    private void initTopicData() {
        // Sent to the server as the code parameter; stays "0" when there is no cache or the cached
        // app_code is empty.
        String code = "0";
        BeanTagsData beanTagsData = SharedPreBCUtil.getTags(mContext, tag_type);
        if (beanTagsData != null) {
            if (!TextUtils.isEmpty(beanTagsData.getApp_code())) {
                code = beanTagsData.getApp_code();
            }
            // With a cached, non-empty list, the tabs are built at once and the request runs with
            // isToast false: the new list is only saved, and it appears on the next load.
            if (beanTagsData.getTopicTagList() != null && beanTagsData.getTopicTagList().size() > 0) {
                tags = beanTagsData.getTopicTagList();
                initAdapter();
                // This class only sets TAG_COURSE, which picks the course URL; e.g. a cached
                // app_code "12" gives SGK_COURSE_TAGS + "&code=12". Any tag_type not listed sends
                // no request.
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code, false);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code, false);
                } else if ("TAG_COURSE".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code, false);
                }
            } else {
                // The cache exists but holds no tags, so the request runs with isToast true: its
                // response builds the tabs and errors are shown.
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code, true);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code, true);
                } else if ("TAG_COURSE".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code, true);
                }
            }
        } else {
            // Without any cache the code is fixed at 0 and the response must build the tabs.
            if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=0", true);
            } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=0", true);
            } else if ("TAG_COURSE".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=0", true);
            }
        }
    }

    private void getTopicTags(String url, final boolean isToast) {
        AsyncHttpUtil.doGet(mContext, url,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String result) {
                        if (!TextUtils.isEmpty(result)) {
                            BeanTags beanTags = JsonParseUtil.parseBean(result, BeanTags.class);
                            if (beanTags != null) {
                                if (beanTags.getStatus() == 1) {
                                    if (beanTags.getData() != null) {
                                        // The raw JSON is stored under tag_type, so the next
                                        // initTopicData call reads this list from the cache.
                                        SharedPreBCUtil.saveTags(mContext, tag_type, result);
                                        // isToast also tells whether the response should rebuild
                                        // the adapter; on the quiet refresh path the tabs already
                                        // show the cached list.
                                        if (isToast) {
                                            tags = beanTags.getData().getTopicTagList();
                                            initAdapter();
                                        }
                                    }
                                } else {
                                    beanTags.getStatus();
                                }
                            } else {
                                // An empty body or one that fails to parse only shows a message
                                // when no cached tabs are on screen.
                                if (isToast) {
                                    ToastUtil.show(mContext, "服务器打瞌睡了...请重试");
                                }
                            }
                        } else {
                            if (isToast) {
                                ToastUtil.show(mContext, "服务器打瞌睡了...请重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String result, Throwable error) {
                        // Unlike the success path, failures show the response text whatever
                        // isToast is.
                        ToastUtil.show(mContext, result);
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }
}
