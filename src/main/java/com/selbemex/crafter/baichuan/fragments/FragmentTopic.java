/*
 * Shows the topics under one tag in a RecyclerView, with pull-to-refresh for page one and paging
 * as the user scrolls down. Back-to-top visibility is reported to the host activity through
 * OnSetScrollToTopVisibleListener, and an EventBus BaseResponse event scrolls the visible page to
 * the top. The topics list is handed to the adapter once and then changed in place: getData
 * replaces its contents, getMoreData appends and notifies the inserted range. last_id links the
 * two: each successful page stores its last item's last_id, which getMoreUrl appends to the next
 * request.
 */
package com.selbemex.crafter.baichuan.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;
import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.Adapter.MarketTopicAdapter;
import com.selbemex.crafter.baichuan.beans.MarketTabItemTopic;
import com.selbemex.crafter.baichuan.beans.MarketTopicListBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  标签下话题列表 Fragment
 */

public class FragmentTopic extends BaseFragment {

    /**
     * 话题所属标签
     */
    private String tag_id;
    /**
     * 话题列表类型
     */
    private String topic_list_type;
    /**
     * 话题集合
     */
    private ArrayList<MarketTabItemTopic> topics = new ArrayList<MarketTabItemTopic>();
    /**
     * 适配器
     */
    public MarketTopicAdapter mAdapter;
    /**
     * 分页用的最后一条 id
     */
    private String last_id;
    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * 布局管理器
     */
    private LinearLayoutManager llm;
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout srl_refresh;
    /**
     * 返回顶部按钮显示监听
     */
    private OnSetScrollToTopVisibleListener scrollToTopListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSetScrollToTopVisibleListener; otherwise this cast
        // throws ClassCastException when the fragment is attached.
        scrollToTopListener = (OnSetScrollToTopVisibleListener) activity;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market_home);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setColorSchemeResources(R.color.swipe_refresh_layout_color);
    }

    @Override
    protected void onInitData() {
        Bundle bun = getArguments();
        // "TAG_COURSE" selects the course topic endpoint, and any other value, null included,
        // selects the plain topic endpoint; "topic_tag_id" is appended as tag_id to every request.
        topic_list_type = bun.getString("topic_list_type");
        tag_id = bun.getString("topic_tag_id");
        // The adapter receives the same topics list that getData clears and getMoreData appends
        // to, so each of those changes is followed by a notify call.
        mAdapter = new MarketTopicAdapter(context, topics, topic_list_type, true);
        llm = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundResource(R.color.sgk_white);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The adapter calls back here to request the next page again, for example after
        // failedLoadMore.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreData();
            }
        });
        getData();
    }

    @Override
    protected void onSetListener() {
        // The back-to-top state goes to the host activity rather than to a button in this layout;
        // the null checks cover a listener that onAttach has not yet set.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // Position 5 or later, the sixth row, asks the host to show the button; earlier
                // positions hide it.
                if (lastVisibleItem >= 5) {
                    if (scrollToTopListener != null) {
                        scrollToTopListener.setScrollToTopVisible(true);
                    }
                } else {
                    if (scrollToTopListener != null) {
                        scrollToTopListener.setScrollToTopVisible(false);
                    }
                }
                if (mAdapter.enableLoadMore() && dy > 0) {
                    // With 20 items, a last visible position of 19 leaves 1 and triggers paging,
                    // while 18 leaves 2 and does not.
                    if ((totalItemCount - lastVisibleItem) < 2) {
                        // 相同地址的加载更多请求正在进行时不再重复请求
                        if (mAdapter.getHoldLoadMoreUrl() != null
                                && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                            return;
                        }
                        getMoreData();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * EventBus 事件：当前页可见时滚动到顶部
     */
    @Subscribe
    public void onEvent(BaseResponse message) {
        // Every started instance is registered for this event, so the user-visible-hint check
        // keeps pages the user cannot see from scrolling as well.
        if (getUserVisibleHint()) mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop pairs the two calls and limits event
        // delivery to the period when the fragment is started.
        super.onStart();
        // EventBus 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // EventBus 反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取话题列表第一页数据
     */
    private void getData() {
        String url;
        // 标签下课程话题列表 API
        if ("TAG_COURSE".equals(topic_list_type)) {
            // Same base URL as getMoreUrl but without last_id, so page one starts from the
            // beginning.
            url = SgkRequestAPI.SGK_TOPIC_COURSE_LIST_BY_TAG + "&tag_id=" + tag_id;
        } else {// 标签下话题列表 API
            url = SgkRequestAPI.SGK_TOPIC_LIST_BY_TAG + "&tag_id=" + tag_id;
        }
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl_refresh.setRefreshing(true);
                // stopLoadMore clears the load-more state left by the previous list before page
                // one replaces it.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MarketTopicListBean result = JsonParseUtil.parseBean(responseString,
                        MarketTopicListBean.class);
                if (result != null) {
                    // Statuses 1 and -203001 both count as success.
                    if (result.getStatus() == 1 || result.getStatus() == -203001) {
                        // Only a non-empty first page replaces topics; an empty or missing list
                        // keeps the items already shown and the old last_id.
                        if (result.getData() != null && result.getData().size() > 0) {
                            topics.clear();
                            topics.addAll(result.getData());
                            mAdapter.notifyDataSetChanged();
                            int last_position = result.getData().size() -1;
                            last_id = result.getData().get(last_position).getLast_id();
                        }
                    } else if (result.getStatus() == -220003) {
                        mAdapter.endLoadMore(null);
                    }
                }
            }

            // A failed first-page request changes nothing on screen; onFinish still stops the
            // refresh spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * 获取话题加载更多的地址
     */
    private String getMoreUrl() {
        String url;
        // 标签下课程话题列表 API
        if ("TAG_COURSE".equals(topic_list_type)) {
            url = SgkRequestAPI.SGK_TOPIC_COURSE_LIST_BY_TAG + "&tag_id=" + tag_id;
        } else {// 标签下话题列表 API
            url = SgkRequestAPI.SGK_TOPIC_LIST_BY_TAG + "&tag_id=" + tag_id;
        }
        // The endpoint choice repeats the one in getData, so a change to it must be made in both
        // places; only last_id is added here.
        return url + "&last_id=" + last_id;
    }

    /**
     *  获取加载更多后的数据
     * */
    private void getMoreData() {
        // Guard shared by the scroll listener and the reload callback, so neither sends a request
        // while the adapter has paging switched off.
        if(! mAdapter.enableLoadMore()){
            return;
        }
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The URL handed to startLoadMore is the same string the scroll listener compares
                // with getHoldLoadMoreUrl to skip a repeat request.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure is reported to the adapter as a failed load, which is when
                // onReload can try again.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                MarketTopicListBean result = JsonParseUtil.parseBean(response, MarketTopicListBean.class);
                if(result != null){
                    if(result.getStatus() == 1){
                        if(result.getData() != null){
                            topics.addAll(result.getData());
                            // The inserted range starts where the old items ended: 10 shown plus
                            // 10 received gives a size of 20, so the start is 20 - 10 = 10 with a
                            // count of 10.
                            mAdapter.notifyItemRangeInserted(topics.size() - result.getData().size(),
                                    result.getData().size());
                            if (result.getData() != null && result.getData().size() > 0) {
                                int last_position =result.getData().size() -1;
                                last_id = result.getData().get(last_position).getLast_id();
                            }
                            /**
                             *  返回的数据少于 10 条时，加载更多结束
                             * */
                            if (result.getData().size() < 10) {// 加载更多结束
                                // A page of 7 items ends paging here; a full page of 10 goes to
                                // stopLoadMore and allows another request.
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else { // 没有数据时
                            // A success with no data array keeps paging possible.
                            mAdapter.stopLoadMore(null);
                        }
                    }else if(result.getStatus() == -220003){
                        // Status -220003 ends paging the same way a short page does.
                        mAdapter.endLoadMore(null);
                    } else{
                        // Any other status shows the server's info text and leaves paging
                        // possible.
                        ToastUtil.show(context, result.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                }else{
                    // A response that does not parse leaves paging possible rather than ending it.
                    mAdapter.stopLoadMore(null);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        // Reuses FragmentMarketHome's layout and finds rv_market_home and srl_refresh by the same
        // ids; the layout's back-to-top image is not looked up here.
        return R.layout.sgk_fragment_market_home;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onAdapterLayout() {

    }
}
