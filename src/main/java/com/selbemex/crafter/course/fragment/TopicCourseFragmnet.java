/*
 * Builds a scrollable tab strip and ViewPager with one FragmentTopic page per course topic tag.
 * onInitData fixes the tag type, reads a target tag id from the activity intent and calls
 * initTopicData. initTopicData shows cached tags at once when it has them and always requests
 * fresh tags from the server. The response is cached, and it rebuilds the pager only when nothing
 * cached was shown. initAdapter then selects the tab matching tag_id. A broadcast with the
 * orientation_topic action reruns the flow with a new tag id. The receiver is registered in
 * onRegisterReceiver and removed in onUnRegisterReceiver.
 */
package com.selbemex.crafter.course.fragment;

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

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.fragments.FragmentTopic;
import com.selbemex.crafter.baichuan.utils.SharedPreBCUtil;
import com.selbemex.crafter.bean.receive.BeanTags;
import com.selbemex.crafter.bean.receive.BeanTagsData;
import com.selbemex.crafter.bean.receive.BeanTagsInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Description : 课程专题标签tab
 */

public class TopicCourseFragmnet extends BaseFragment {

    private ViewPager mViewPager;
    private TabLayout tl_market_topic;
    private MarketFragmentAdapter marketFragmentAdapter;
    /**
     * Counts the adapters created so far; each new MarketFragmentAdapter takes the next value for
     * its item ids.
     */
    private int adapterGeneration = 0;
    private ArrayList<BeanTagsInfo> tags = new ArrayList<>();

    private String tag_type;
    /**
     * Changes only when a tag matches, so an unmatched tag_id keeps the previous selection.
     */
    private int select_pos = 0;
    private String tag_id;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_couse_topic;
    }

    @Override
    protected void onInitView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_market_home);
        tl_market_topic = (TabLayout) findViewById(R.id.tl_market_home);
        tl_market_topic.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onInitData() {
        // tag_type is set to TAG_COURSE here and in the receiver, so only the course branches of
        // initTopicData run.
        tag_type = "TAG_COURSE";
        tag_id = getActivity().getIntent().getStringExtra("topic_tag_id");
        initTopicData();
    }

    /**
     * 加载专题数据/缓存
     */
    private void initTopicData() {
        // Defaults to "0" and is replaced by the app_code stored with cached tags; it is appended
        // to the URL as code=.
        String code = "0";
        BeanTagsData bean_tags = SharedPreBCUtil.getTags(getContext(), tag_type);
        if (bean_tags != null) {
            if (!TextUtils.isEmpty(bean_tags.getApp_code())) {
                code = bean_tags.getApp_code();
            } else {
                code = "0";
            }
            // With a non-empty cached list the pager is built right away and the request passes
            // false. Its response then only refreshes the cache, and the new tags appear on a
            // later load. An empty list falls to the branch below, which passes true.
            if (bean_tags.getTopicTagList() != null && bean_tags.getTopicTagList().size() > 0) {
                tags = bean_tags.getTopicTagList();
                initAdapter();
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code, false);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code, false);
                } else if ("TAG_COURSE".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code, false);
                }

            } else {
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code, true);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code, true);
                } else if ("TAG_COURSE".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code, true);
                }
            }
        } else {
            // Without any cache the request uses code 0, and its response must build the pager.
            if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=0", true);
            } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=0", true);
            } else if ("TAG_COURSE".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=0", true);
            }
        }
    }

    /**
     * 加载字段
     *
     * @param mUrl
     * @param isNeed_Load
     */
    private void getTopicTags(String mUrl, final boolean isNeed_Load) {

        AsyncHttpUtil.doGet(getContext(), mUrl, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(getContext(), s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    BeanTags bean_tags = JsonParseUtil.parseBean(s, BeanTags.class);
                    if (bean_tags != null) {
                        // Status 1 with data saves the raw JSON under the same tag_type key that
                        // initTopicData reads. Any other status leaves tags and pager unchanged
                        // without a message.
                        if (bean_tags.getStatus() == 1) {
                            if (bean_tags.getData() != null) {
                                SharedPreBCUtil.saveTags(getContext(), tag_type, s);
                                if (isNeed_Load) {
                                    // A null tag list becomes empty, so getCount returns 0 instead
                                    // of throwing.
                                    tags = bean_tags.getData().getTopicTagList() != null
                                            ? bean_tags.getData().getTopicTagList()
                                            : new ArrayList<BeanTagsInfo>();
                                    initAdapter();
                                }
                            }
                        } else if (bean_tags.getStatus() == -220001) {
                        }
                    } else {
                        // The retry toast appears only when no cached tags are on screen.
                        if (isNeed_Load) {
                            ToastUtil.show(getContext(), "服务器打瞌睡了...请重试");
                        }
                    }

                } else {
                    if (isNeed_Load) {
                        ToastUtil.show(getContext(), "服务器打瞌睡了...请重试");
                    }
                }
            }
        });

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    //注册广播
    @Override
    protected void onRegisterReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.selbemex.crafter.orientation_topic");
        // Uses the context field from BaseFragment; the same receiver is unregistered in
        // onUnRegisterReceiver.
        context.registerReceiver(broadcastReceiver, intent);
    }

    //广播处理
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //专题标签定位广播
            if ("com.selbemex.crafter.orientation_topic".equals(action)) {
                tag_type = "TAG_COURSE";
                tag_id = intent.getStringExtra("topic_tag_id");
                initTopicData();
            }
        }
    };

    @Override
    protected void onUnRegisterReceiver() {
        //注销广播
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onClick(View v) {

    }

    //管理专题标签tab的fragment
    class MarketFragmentAdapter extends FragmentPagerAdapter {

        private final long generation;

        public MarketFragmentAdapter(FragmentManager fm) {
            super(fm);
            // The pre-increment gives the first adapter generation 1, the next 2, and so on.
            generation = ++adapterGeneration;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds existing page fragments by item id. Putting the
            // generation in the upper 32 bits makes a rebuilt adapter create fresh pages instead
            // of reusing old ones with stale arguments. For example, generation 2 at position 3
            // gives (2<<32)+3 = 8589934595.
            return (generation << 32) + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the list type and its own tag id through its arguments.
            FragmentTopic fragment = new FragmentTopic();
            Bundle bundle = new Bundle();
            bundle.putString("topic_list_type", tag_type);
            bundle.putString("topic_tag_id", tags.get(position).getTag_id());
            fragment.setArguments(bundle);
            return fragment;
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
     * 初始化适配器
     */
    private void initAdapter() {
        // If several tags share the id, the last match wins.
        if (!TextUtils.isEmpty(tag_id) && tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if (tag_id.equals(tags.get(i).getTag_id())) {
                    select_pos = i;
                }
            }
        }
        // A new adapter is built on every call rather than updating the old one, relying on the
        // generation ids above.
        marketFragmentAdapter = new MarketFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(marketFragmentAdapter);
        // Rebuilds the tabs from getPageTitle of the new adapter.
        tl_market_topic.setupWithViewPager(mViewPager);
        marketFragmentAdapter.notifyDataSetChanged();
        // Smooth-scrolls to the matched tab, or to the previous selection when none matched.
        mViewPager.setCurrentItem(select_pos, true);
    }
}
