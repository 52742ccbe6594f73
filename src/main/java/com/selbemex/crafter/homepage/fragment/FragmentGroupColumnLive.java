/*
 * Shows one collection's live list in a two-column grid: it loads the first page on open and on
 * pull-to-refresh, and appends later pages as the user scrolls near the end. getData resets page
 * to 1 and replaces the list. getMoreData requests the current page and appends to it. Both
 * advance page only when items come back, so page holds the next page to ask for. liveList is
 * handed to AdapterGroupColumnLive once in onInitData, is changed in place afterwards, and each
 * change is followed by an adapter notification. A failed first load turns the list into a single
 * empty entry, while a failed page load only changes the adapter's load-more state.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.adapter.AdapterGroupColumnLive;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJLiveList;
import com.selbemex.crafter.openim.bean.LiveListItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Class: 合集专栏 - 列表
 */
public class FragmentGroupColumnLive extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout srl;
    boolean isNotFirstOpen = false;
    private GridLayoutManager layoutManager;
    private ProgressWheel progress_wheel;
    private AdapterGroupColumnLive mAdapter;
    /**
     * Shared with the adapter: getData fills it, getMoreData extends it, and loadFail reduces it
     * to one empty bean.
     */
    private List<BaseSerializableBean> liveList;
    /**
     * Next page number to request; getBaseUrl sets it to 1, and each non-empty response increments
     * it.
     */
    private int page;
    private String type;
    //合集名称
    private String group_name;
    //合集ID
    private String group_id;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_learning_camp;
    }

    @Override
    protected void onInitView() {
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns 2 (full width) in two cases: for the last position once the adapter
                // counts more items than getMinItemCount(), and for a lone TYPE_EMPTY item. Every
                // other item takes one column. This reads mAdapter, which is only created in
                // onInitData.
                if ((mAdapter.getItemCount() - 1 == position
                        && mAdapter.getItemCount() > mAdapter.getMinItemCount())
                        || (mAdapter.getItemCount() == 1 && mAdapter.getNormalItemViewType(position) == AdapterGroupColumnLive.TYPE_EMPTY)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_learning_camp);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPadding(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(2, DensityUtil.dip2px(context, 10), true));
        // The list is created here but handed to the adapter in onInitData, so onInitView must run
        // first.
        liveList = new ArrayList<>();
    }

    @Override
    protected void onInitData() {
        // The arguments bundle must be non-null and carry group_id, which both request URLs
        // append.
        Bundle bundle = getArguments();
        group_name = bundle.getString("group_name");
        group_id = bundle.getString("group_id");
        type = bundle.getString("type");
        // mAdapter is first set here, and onSetListener registers listeners on it, so this method
        // must run before onSetListener.
        mAdapter = new AdapterGroupColumnLive(context, liveList);
        mRecyclerView.setAdapter(mAdapter);
        getDataFromServer();
    }

    private void getDataFromServer() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                GoToOtherActivity.goToLogin((Activity) context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // The adapter's reload callback requests the current page again without resetting
                // it.
                getMoreData();
            }
        });
        // 滚动到底,自动加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll event toggles the host's back-to-top button: shown once the last
                // visible position is 5 or more, hidden below that. The cast requires the host
                // activity to be an ActivityGroupColumn.
                super.onScrolled(recyclerView, dx, dy);
                // 最后一个可见项索引
                int lastCompletelyVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 列表项总数
                int itemCount = mAdapter.getItemCount();
                // 滑过5项后显示返回顶部按钮
                if (lastCompletelyVisiblePosition >= 5) {
                    ((ActivityGroupColumn) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityGroupColumn) getActivity()).setBackTopVisible(false);
                }
                // Loads more only while scrolling down and when the last visible position is
                // within one of the end. With 12 items, position 11 gives 1 and triggers a load;
                // position 10 gives 2 and does not.
                if (mAdapter.enableLoadMore() && dy > 0 && (itemCount - lastCompletelyVisiblePosition) < 2) {
                    // 检测当前是否已经从这个URL加载过了
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        // startLoadMore records the requested URL in the adapter. If it equals the
                        // URL for the current page, that page was already requested, so repeated
                        // scroll events do not send it again.
                        return;
                    }
                    // 当滑动到底部时，获取下一页数据。
                    if (!srl.isRefreshing()) {
                        // Paging is held back while a pull-to-refresh runs, so the two requests do
                        // not both change page and liveList.
                        getMoreData();
                    }
                }
            }
        });
    }

    private String getMoreUrl() {
        return SgkRequestAPI.GET_HJ_LIVE_LIST + group_id + "&page=" + page;
    }

    private String getBaseUrl() {
        // Every full reload restarts paging here; after a successful reload page becomes 2.
        page = 1;
        return SgkRequestAPI.GET_HJ_LIVE_LIST + group_id + "&page=" + page;
    }

    /**
     * 获取直播列表数据
     */
    private void getData() {
        // Worked sequence: opening requests page=1; a response with items replaces the list and
        // sets page to 2; scrolling to the end then makes getMoreData ask for page=2.
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (isNotFirstOpen) {
                    isNotFirstOpen = true;
                    srl.setRefreshing(true);
                }
                // Puts the adapter in the same load-more state used after a full page, before this
                // request's result arrives.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure replaces any loaded items with the single empty entry.
                loadFail();
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HJLiveList beans = JsonParseUtil.parseBean(responseString, HJLiveList.class);
                if (beans != null) {
                    if (beans.getStatus() == 200) {
                        if (beans.getData() != null) {
                            if (beans.getData().size() > 0) {
                                liveList.clear();
                                page++;
                                liveList.addAll(beans.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty data array is handled like a failure, so the empty
                                // entry is shown.
                                loadFail();
                            }
                        } else {
                            loadFail();
                        }
                    } else if (beans.getStatus() == -10341) {
                        // This status also stops paging through endLoadMore, in addition to
                        // showing the empty entry.
                        loadFail();
                        mAdapter.endLoadMore(null);
                    } else {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh spinner and progress wheel
                // are cleared either way.
                srl.setRefreshing(false);
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void getMoreData() {
        if (!mAdapter.enableLoadMore())
            return;
        // The scroll listener compares against this recorded URL to skip duplicate requests.
        mAdapter.startLoadMore(getMoreUrl(), null);
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HJLiveList beans = JsonParseUtil.parseBean(responseString, HJLiveList.class);
                if (beans != null) {
                    if (beans.getStatus() == 200) {
                        // 判断是否有数据返回
                        if (beans.getData() != null) {
                            List<LiveListItem> courseItems = beans.getData();
                            if (courseItems != null && courseItems.size() > 0) {
                                liveList.addAll(beans.getData());
                                // The start index is the old size: with 20 items and 10 new ones,
                                // positions 20 to 29 are notified.
                                mAdapter.notifyItemRangeInserted(liveList.size() - beans.getData().size(), beans.getData().size());
                            }
                            if (beans.getData() != null && beans.getData().size() > 0) {
                                page++;
                            }
                            // Fewer than 10 items marks the last page: 7 items or an empty array
                            // call endLoadMore, while exactly 10 calls stopLoadMore, so the next
                            // scroll asks for the following page.
                            if (beans.getData().size() < 10) {
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }

                        } else {// 这说明没有更多数据了
                            mAdapter.endLoadMore(null);
                        }
                    } else if (beans.getStatus() == -10341 || beans.getStatus() == -10349) {
                        // Either of these two status codes ends paging. Any other status, or a
                        // body that does not parse, leaves paging open for another try.
                        mAdapter.endLoadMore(null);
                    } else {
                        mAdapter.stopLoadMore(null);
                    }
                } else {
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
    protected void onAdapterLayout() {

    }

    /**
     * Method 请求失败
     */
    private void loadFail() {
        // Discards every loaded item, so a failed refresh also clears what was shown before; page
        // is not reset here.
        liveList.clear();
        BeanCurriculumHomeEmpty mEmptyType = new BeanCurriculumHomeEmpty();
        liveList.add(mEmptyType);
        mAdapter.notifyDataSetChanged();
        progress_wheel.setVisibility(View.GONE);
    }

    /**
     * 返回顶部
     */
    @Subscribe
    public void onEventClickScrollToTop(BaseResponse data) {
        // EventBus delivers the event to every registered subscriber, and only the instance
        // visible to the user scrolls.
        if (getUserVisibleHint())
            mRecyclerView.scrollToPosition(0);
    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // Pairs with the unregister in onUnRegisterReceiver; the @Subscribe method receives events
        // only between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        EventBus.getDefault().unregister(this);
    }
}
