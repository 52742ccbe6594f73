/*
 * Shows a scrollable row of topic tabs for the product market, the material market or courses,
 * chosen by the "topic_list_type" extra, each tab backed by a FragmentTopic for one tag id.
 * onInitData first reads tags stored under that type; when stored tags exist they are shown at
 * once and a server request runs only to refresh the store, and when none exist the request's
 * reply builds the tabs. initAdapter picks the starting tab from the "topic_tag_id" extra and
 * links the TabLayout to the pager. Pages report back-to-top visibility through
 * setScrollToTopVisible, and the back-to-top button answers by posting an event on the default
 * EventBus.
 */
package com.selbemex.crafter.baichuan.Activity;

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

public class ActivityTabMarketTopic extends BaseActivity implements OnSetScrollToTopVisibleListener {
    protected ImageView topLeft;
    protected ImageView topRight;
    protected ImageView iv_back_top;
    private TextView topTitle;
    private TabLayout tl_market_topic;
    private ViewPager mViewPager;
    private String[] titles = new String[]{"手作市集", "材料商店"};
    private MarketFragmentAdapter marketFragmentAdapter;
    /**
     * Chooses the title, the request URL and the storage key for the tag list; it must be one of
     * the three known type strings for any request to run.
     */
    private String tag_type;
    /**
     * Tag id of the tab to open first; it may be absent, in which case the first tab is used.
     */
    private String tag_id;
    /**
     * Starts empty, so the adapter reports zero pages until tags come from storage or the server.
     */
    private ArrayList<BeanTagsInfo> tags = new ArrayList<>();
    /**
     * Not reset between initAdapter calls, so a later call with no matching tag keeps the previous
     * index.
     */
    private int select_pos = 0;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_market_tab_home;
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onSetListener() {
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a new, empty BaseResponse to the default EventBus; any subscriber to that
                // type receives it.
                EventBus.getDefault().post(new BaseResponse());
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state, even the start of a swipe, hides the button until a
                // page reports it visible again.
                iv_back_top.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    protected void onInitData() {
        tag_type = getIntent().getStringExtra("topic_list_type");
        tag_id = getIntent().getStringExtra("topic_tag_id");
        // An unrecognised or missing type leaves the title as laid out and, in the branches below,
        // sends no request at all.
        if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
            topTitle.setText("市集专题");
        } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
            topTitle.setText("材料专题");
        } else if ("TAG_COURSE".equals(tag_type)) {
            topTitle.setText("教程专题");
        }

        // Stored tag data is kept per tag_type, so product, material and course lists do not
        // overwrite each other.
        BeanTagsData home_bean = SharedPreBCUtil.getTags(mContext, tag_type);
        if (home_bean != null) {//之前有保存过数据
            // The stored app_code is sent back as the "code" parameter, falling back to "0" when
            // it is empty.
            String code = "";
            if (!TextUtils.isEmpty(home_bean.getApp_code())) {
                code = home_bean.getApp_code();
            } else {
                code = "0";
            }
            if (home_bean.getTopicTagList() != null && home_bean.getTopicTagList().size() > 0) {
                tags = home_bean.getTopicTagList();
                // Stored tags are shown immediately; the request below passes false, so its reply
                // only updates storage and the screen keeps the stored tabs.
                initAdapter();
                //将缓存的数据展示出来

                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {//市集
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code, false);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {//材料
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code, false);
                } else if ("TAG_COURSE".equals(tag_type)) {//教程
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code, false);
                }

            } else {
                //如果缓存没有数据
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {//市集
                    // Stored data exists but its tag list is null or empty, so true is passed and
                    // the reply's tags build the tabs.
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code, true);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {//材料
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code, true);
                } else if ("TAG_COURSE".equals(tag_type)) {//教程
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code, true);
                }

            }
        } else {
            // 缓存没有 请求一个新的数据
            if ("TAG_MARKET_PRODUCT".equals(tag_type)) {//市集
                // Nothing stored for this type: code is fixed at "0" and the reply builds the
                // tabs.
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=0", true);
            } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {//材料
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=0", true);
            } else if ("TAG_COURSE".equals(tag_type)) {//教程
                getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=0", true);
            }

        }
        findViewById(R.id.iv_back_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        // The loop does not break, so if several tags share tag_id the last match becomes the
        // starting tab.
        if (!TextUtils.isEmpty(tag_id) && tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (tag_id.equals(tags.get(i).getTag_id())) {
                    select_pos = i;
                }
            }
        }
        // A new adapter replaces any previous one, and setupWithViewPager rebuilds the tabs from
        // getPageTitle.
        marketFragmentAdapter = new MarketFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(marketFragmentAdapter);
        tl_market_topic.setupWithViewPager(mViewPager);
        marketFragmentAdapter.notifyDataSetChanged();
        // Moves to the chosen tab with a smooth scroll; with select_pos 0 the first tab stays
        // selected.
        mViewPager.setCurrentItem(select_pos, true);

    }

    @Override
    protected void onInitView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        topTitle = (TextView) findViewById(R.id.tv_layout_common_top_title);
        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        topLeft.setVisibility(View.INVISIBLE);

        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setVisibility(View.INVISIBLE);
        mViewPager = (ViewPager) findViewById(R.id.vp_market_home);
        tl_market_topic = (TabLayout) findViewById(R.id.tl_market_home);
        // Scrollable mode lets the tabs extend past the screen width when there are many tags.
        tl_market_topic.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    //是否显示回顶部
    @Override
    public void setScrollToTopVisible(boolean isVisible) {
        // Called through OnSetScrollToTopVisibleListener with the visibility a page wants for the
        // shared back-to-top button.
        if (isVisible) {
            iv_back_top.setVisibility(View.VISIBLE);
        } else {
            iv_back_top.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
    }

    class MarketFragmentAdapter extends FragmentPagerAdapter {
        public MarketFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentTopic fragmentTopic = new FragmentTopic();
            Bundle args = new Bundle();
            args.putString("topic_list_type", tag_type);
            // Each page is tied to the tag at the same position; getCount and getPageTitle read
            // the same tags list, so all three stay consistent while tags is unchanged.
            args.putString("topic_tag_id", tags.get(position).getTag_id());
            fragmentTopic.onAttach(ActivityTabMarketTopic.this);
            fragmentTopic.setArguments(args);

            return fragmentTopic;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTag_name();
        }
    }

    /**
     * Fetches the tag list from url; hasCache true means the reply should replace tags and rebuild
     * the pager, false means only the stored copy is refreshed.
     */
    private void getTopicTags(String url, final boolean hasCache) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the raw response text is shown as the toast message.
                ToastUtil.show(mContext, responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    BeanTags beanTags = JsonParseUtil.parseBean(responseString, BeanTags.class);
                    if (beanTags != null) {
                        // Success here is status 1, not an HTTP-style 200.
                        if (beanTags.getStatus() == 1) {
                            if (beanTags.getData() != null) {
                                //本地缓存服务器返回的数据
                                SharedPreBCUtil.saveTags(mContext, tag_type, responseString);
                                // A null tag list in the reply leaves the current tabs as they
                                // are.
                                if (hasCache && beanTags.getData().getTopicTagList() != null) {
                                    tags = beanTags.getData().getTopicTagList();
                                    initAdapter();
                                }
                            }
                        } else {
                            beanTags.getStatus();
                        }
                    } else {
                        // Error toasts appear only when hasCache is true, that is when no stored
                        // tabs are on screen, so a failed background refresh stays silent.
                        if (hasCache) {
                            ToastUtil.show(mContext, "服务器打瞌睡了...请重试");
                        }
                    }
                } else {
                    if (hasCache) {
                        ToastUtil.show(mContext, "服务器打瞌睡了...请重试");
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and calls realFinish instead.
        realFinish();
    }


}
