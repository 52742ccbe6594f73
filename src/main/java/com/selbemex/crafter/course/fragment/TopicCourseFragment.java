/*
 * Shows course topic tags as scrollable tabs over a ViewPager, with one FragmentTopic page per
 * tag. Both first data load and the topic broadcast set the tag type to TAG_COURSE, read a target
 * tag id and call initTopicData. That method shows any cached tag list at once and refreshes it
 * quietly in the background, or fetches the list and builds the pager when nothing is cached. The
 * tags, tag_type and select_pos fields are shared between these loads and the adapter, which reads
 * them each time it is asked for a count, title or page.
 */
package com.selbemex.crafter.course.fragment;

import android.app.Activity;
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

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.fragments.FragmentTopic;
import com.selbemex.crafter.baichuan.utils.SharedPreBCUtil;
import com.selbemex.crafter.bean.receive.BeanTags;
import com.selbemex.crafter.bean.receive.BeanTagsData;
import com.selbemex.crafter.bean.receive.BeanTagsInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityTabHomePage;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class TopicCourseFragment extends BaseFragment {
    /**
     * Backs the adapter's count, titles and pages; it is replaced as a whole, never edited, and
     * initAdapter is called after each replacement.
     */
    private ArrayList<BeanTagsInfo> tags = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout tl_market_topic;
    private MarketFragmentAdapter marketFragmentAdapter;
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement the
     * interface throws ClassCastException there.
     */
    private OnSetScrollToTopVisibleListener scrollToTopListener;
    private String tag_type;//"TAG_MARKET_PRODUCT"-作品;"TAG_MARKET_MATERIAL"-原料;"TAG_COURSE"-课程
    private String tag_id;//导流跳转传的
    /**
     * Not reset between loads, so when no tag matches, the page index from the previous load is
     * kept.
     */
    private int select_pos = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_couse_topic;
    }

    @Override
    protected void onInitView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_market_home);
        tl_market_topic = (TabLayout) findViewById(R.id.tl_market_home);
        // Scrollable mode lets a long tag list run past the screen width instead of squeezing
        // every tab to fit.
        tl_market_topic.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.orientation_topic");
        // Registered on the context field with the same action string that onReceive checks;
        // onUnRegisterReceiver undoes it.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 专题页导流广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.orientation_topic".equals(action)) {//专题页导流
                tag_type = "TAG_COURSE";
                // A new tag id from the broadcast replaces the one from the launching intent, and
                // the reload below moves the pager to that tag.
                tag_id = intent.getStringExtra("topic_tag_id");
                initTopicData();
            }
        }
    };

    /**
     * Picks one of three paths from the cache for tag_type. With cached tags, for example app code
     * "12" and five tags, it builds five tabs now and requests SGK_COURSE_TAGS + "&code=12" with
     * refresh off. With an empty cached list it sends the cached code with refresh on. With no
     * cache it sends code=0 with refresh on.
     */
    private void initTopicData() {
        //缓存数据
        BeanTagsData tagsData_product = SharedPreBCUtil.getTags(getContext(), tag_type);
        if (null != tagsData_product) {
            // Starts at "0" and is replaced only when the cache holds a non-empty app code.
            String code_product = "0";//首次进入，默认为0；存在则为缓存中取出的值
            if (!TextUtils.isEmpty(tagsData_product.getApp_code())) {
                code_product = tagsData_product.getApp_code();
            }
            if (tagsData_product.getTopicTagList() != null && tagsData_product.getTopicTagList().size() > 0) {
                tags = tagsData_product.getTopicTagList();
                // The cached tags are shown before any network reply, so the tabs appear without
                // waiting.
                initAdapter();
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                    // Refresh is off here, so the reply only rewrites the cache; the tabs on
                    // screen stay as built from the cache.
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code_product, false);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code_product, false);
                } else if ("TAG_COURSE".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code_product, false);
                }

            } else {
                // Cache exists but holds no tags, so nothing is shown yet and the reply must build
                // the pager.
                if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=" + code_product, true);
                } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=" + code_product, true);
                } else if ("TAG_COURSE".equals(tag_type)) {
                    getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=" + code_product, true);
                }

            }
        } else {
            // No cache at all: the request always sends code 0 and builds the pager from the
            // reply.
            if ("TAG_MARKET_PRODUCT".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=product&code=0", true);
            } else if ("TAG_MARKET_MATERIAL".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_MARKET_TAGS + "&page=material&code=0", true);
            } else if ("TAG_COURSE".equals(tag_type)) {
                getTopicTags(SgkRequestAPI.SGK_COURSE_TAGS + "&code=0", true);
            }

        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        tag_type = "TAG_COURSE";
        // The extra may be absent; then initAdapter skips the search and select_pos keeps its
        // value, 0 on first load.
        tag_id = getActivity().getIntent().getStringExtra("topic_tag_id");
        initTopicData();
    }

    /**
     * Builds a fresh adapter on each call instead of updating the old one, so all pages are
     * rebuilt from the current tags. Example: tag_id "7" with tag ids ["3","7","9"] gives
     * select_pos 1, and the pager scrolls to the second tab.
     */
    private void initAdapter() {
        //如果tag_id 给定，即需定位到相应的子页面
        if (!TextUtils.isEmpty(tag_id)) {
            if (tags != null && tags.size() > 0) {
                // The loop does not stop at the first match, so when ids repeat, the last matching
                // index wins.
                for (int i = 0; i < tags.size(); i++) {
                    if (tag_id.equals(tags.get(i).getTag_id())) {
                        select_pos = i;
                    }
                }
            }
        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        marketFragmentAdapter = new MarketFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(marketFragmentAdapter);
        // Links tabs to pages; each tab title comes from getPageTitle.
        tl_market_topic.setupWithViewPager(mViewPager);
        marketFragmentAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(select_pos, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The deprecated Activity overload is still called by the framework, so this cast runs on
        // attach.
        scrollToTopListener = (OnSetScrollToTopVisibleListener) activity;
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

            // Any change in scroll state hides the scroll-to-top control; page selection itself is
            // ignored.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (scrollToTopListener != null) {
                    scrollToTopListener.setScrollToTopVisible(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * isRefreshUI decides two things: whether a good reply rebuilds the tabs, and whether an empty
     * or unparseable reply shows a toast. A transport failure shows a toast in both modes.
     */
    private void getTopicTags(String url, final boolean isRefreshUI) {
        AsyncHttpUtil.doGet(getContext(), url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    BeanTags beanTags = JsonParseUtil.parseBean(s, BeanTags.class);
                    if (beanTags != null) {
                        // Only status 1 with non-null data is used; any other status is dropped
                        // without a message.
                        if (beanTags.getStatus() == 1) {
                            if (beanTags.getData() != null) {
                                // The reply can arrive after the fragment is detached; returning
                                // here skips both the cache write and the UI rebuild.
                                if (getContext() == null) {
                                    return;
                                }
                                // The raw JSON text is stored under tag_type, and this is what the
                                // next initTopicData reads back as cached tags and app code.
                                SharedPreBCUtil.saveTags(getContext(), tag_type, s);
                                if (isRefreshUI) {
                                    // If the server sends no list, an empty one is used so
                                    // getCount does not throw.
                                    tags = beanTags.getData().getTopicTagList();
                                    if (tags == null) {
                                        tags = new ArrayList<>();
                                    }
                                    initAdapter();
                                }
                            }
                        } else {
                            beanTags.getStatus();
                        }
                    } else if (isRefreshUI) {
                        // A null parse result means the body was not valid tag JSON; background
                        // refreshes stay silent.
                        ToastUtil.show(getContext(), "服务器打瞌睡了...请重试");
                    }
                } else if (isRefreshUI) {
                    ToastUtil.show(getContext(), "服务器打瞌睡了...请重试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Shows the response body as the message even for background refreshes, and
                // whatever the value of isRefreshUI.
                ToastUtil.show(getContext(), s);
            }
        });
    }


    /**
     * Reads the outer fragment's tags and tag_type when each method is called, so a replaced list
     * takes effect only through a new adapter.
     */
    class MarketFragmentAdapter extends FragmentPagerAdapter {

        public MarketFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentTopic fragmentTopic = new FragmentTopic();
            Bundle bundle = new Bundle();
            // Each page receives the tag type and its own tag id as arguments, which it reads to
            // load that topic's list.
            bundle.putString("topic_list_type", tag_type);
            bundle.putString("topic_tag_id", tags.get(position).getTag_id());
            if ((ActivityTabHomePage) getActivity() != null) {
                // When a host activity is present, it is passed to the new page's onAttach
                // directly, before the pager adds the page.
                fragmentTopic.onAttach((ActivityTabHomePage) getActivity());
            }
            fragmentTopic.setArguments(bundle);
            return fragmentTopic;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getTag_name();
        }

        @Override
        public int getCount() {
            // The tags list must not be null here, which is why the loader swaps in an empty list.
            return tags.size();
        }
    }

}
