/*
 * Lists events in a RecyclerView with pull-to-refresh and paging as the user scrolls. getEventData
 * loads the first page and replaces the rows in dataList, and getMoreEventData appends the page
 * after the last row's id, deciding from the page size whether paging goes on. The list is edited
 * in place and each edit is followed by an adapter notify call. An EventBus BaseResponse scrolls
 * back to the top while the tab is visible, and the subscription lives between onStart and onStop.
 */
package com.selbemex.crafter.homepage.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanEvent;
import com.selbemex.crafter.bean.receive.BeanEventItem;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityTabHomePage;
import com.selbemex.crafter.homepage.adapter.AdapterFrgEvent;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentEvent extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private AdapterFrgEvent mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Given to the adapter in onInitView; later changes mutate this same list and then notify the
     * adapter.
     */
    private List<BeanEventItem> dataList = new ArrayList<>();

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_event_list;
    }

    @Override
    protected void onInitView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ptr_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView = (RecyclerView) findViewById(R.id.sgk_event_list);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdapterFrgEvent(getContext(), true, dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Subscribe
    public void onEvent(BaseResponse event) {
        // Every registered fragment receives the event, so only the visible tab scrolls to the
        // top.
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onInitData() {
        // Loads without a login check, unlike the dynamic feed.
        getEventData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int itemCount = mAdapter.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The back-to-top control shows from the tenth visible row on; the cast requires
                // the host to be ActivityTabHomePage.
                if (lastVisibleItemPosition >= 9) {
                    ((ActivityTabHomePage) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityTabHomePage) getActivity()).setBackTopVisible(false);
                }
                // 上拉加载
                if (mAdapter.enableLoadMore() && dy > 0 && (itemCount - lastVisibleItemPosition) < 2) {
                    // 同一页的Url正在加载时不重复请求
                    if (mAdapter.getHoldLoadMoreUrl() == null || !mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        // Fires when scrolling down within two positions of the end, e.g.
                        // itemCount 11 and last visible 10. It is skipped while the adapter
                        // already holds this page's URL.
                        getMoreEventData();
                    }
                }
            }

        });
    }

    private String getMoreUrl() {
        // Requires a non-empty list; get(-1) throws when no rows are loaded.
        String id = dataList.get(dataList.size() - 1).getId();
        // Pages by the last event's id, e.g. id 57 gives TOPIC_EVENT_LIST + "&id=57", with no act
        // parameter.
        return SgkRequestAPI.TOPIC_EVENT_LIST + "&id=" + id;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getEventData();
            }
        });
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreEventData();
            }
        });
    }

    private void getMoreEventData() {
        // Also checked here because the reload listener calls this method without the scroll
        // checks.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Stores the URL that the scroll listener compares with, so repeated scroll
                // callbacks don't send the same request again.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanEvent bean = JsonParseUtil.parseBean(s, BeanEvent.class);
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        if (bean.getData() != null) {
                            if (bean.getData() != null) {
                                dataList.addAll(bean.getData());
                                // The insert position is the first new index: 10 old rows plus 10
                                // new gives 20 - 10 = 10, with 10 rows announced.
                                mAdapter.notifyItemRangeInserted(dataList.size() - bean.getData().size(), bean.getData().size());
                            }
                            // A page of fewer than ten rows is taken as the last one and ends
                            // paging; ten or more keeps it open.
                            if (bean.getData().size() < 10) {
                                mAdapter.endLoadMore(null); // 没有更多数据了
                            } else {
                                mAdapter.stopLoadMore(null); // 还有下一页数据
                            }
                        } else {
                            mAdapter.stopLoadMore(null);  // 还有下一页数据，但是出现了一些错误
                        }
                    } else {
                        if (bean.getStatus() == -201802) {
                            mAdapter.endLoadMore(null); // 没有更多数据
                        } else {
                            // Other non-success statuses show the server's message and keep paging
                            // open for a retry.
                            ToastUtil.show(context, bean.getInfo());
                            mAdapter.stopLoadMore(null); // 出现了其他错误
                        }
                    }
                } else {
                    mAdapter.stopLoadMore(null);  // 数据解析失败
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getEventData() {
        // Fetches the first page; rows are replaced only on status 1 with a non-empty list, so an
        // empty reply keeps the current rows.
        AsyncHttpUtil.doGet(context, SgkRequestAPI.TOPIC_EVENT_LIST, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanEvent bean = JsonParseUtil.parseBean(s, BeanEvent.class);
                if (bean != null) {
                    if (bean.getStatus() == 1 || bean.getStatus() == 1) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Shown whether or not this tab is visible.
                        ToastUtil.show(context, bean.getInfo());
                    }
                } else {
                    ToastUtil.show(context, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the refresh spinner always stops.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes only while started; a scroll-to-top event posted while stopped is not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the register in onStart, so no subscription is left behind.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {}

}
