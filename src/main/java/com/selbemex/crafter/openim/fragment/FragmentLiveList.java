/*
 * Shows a two-column grid of list items fetched page by page from SgkRequestAPI.LIVE_HOME_LIST,
 * with the list chosen by the tag_id argument. onInitData reads tag_id, builds the adapter over
 * the shared liveList and calls getDataFromServer. For tag "3" a logged-in user is required;
 * otherwise the login view is shown until a login broadcast arrives. getHotLiveList resets page to
 * 1 and replaces the list, getHotLiveMoreList appends the page held in the page field, and the
 * adapter's load-more state decides whether scrolling requests more. An EventBus event scrolls the
 * visible list to the top, received only between onStart and onStop.
 */
package com.selbemex.crafter.openim.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity;
import com.selbemex.crafter.openim.adapter.HJAdapterLiveList;
import com.selbemex.crafter.openim.bean.HJLiveListBase;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播列表fragment
 */
public class FragmentLiveList extends BaseFragment {
    /**
     * Shared with the adapter and changed in place before each notify call; after an empty first
     * page it holds a single BeanCommonEmpty instead of items.
     */
    List<BaseSerializableBean> liveList;
    private HJAdapterLiveList mAdapter;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private GridLayoutManager layoutManager;
    private Button loginButton;
    private LinearLayout viewLogin;
    /**
     * Tag values compared with tag_id: HOT_LIVE loads only one page, and PERSONAL_BOUGHT needs a
     * login and makes the adapter's flag true.
     */
    public static final String HOT_LIVE = "1";
    public static final String HOT_REPLAY = "2";
    public static final String PERSONAL_BOUGHT = "3";

    /**
     * Next page to request: getBaseUrl resets it to 1 and each non-empty response adds one, so
     * after a first load it is 2 and getMoreUrl asks for page 2.
     */
    int page = 1;
    String tag_id = "";

    @Override
    protected void onInitView() {
        loginButton = (Button) findViewById(R.id.bt_login);
        viewLogin = (LinearLayout) findViewById(R.id.view_login);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.view_recycler_view);
        // Two spans per row; the SpanSizeLookup set in onSetListener lets some positions take
        // both.
        layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                2,
                DensityUtil.dip2px(context, 9),
                false
        ));
        // 14dp horizontal padding on each side of the grid.
        mRecyclerView.setPadding(DensityUtil.dip2px(context, 14), 0, DensityUtil.dip2px(context, 14), 0);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_layout_common_list_no_title;
    }

    @Override
    protected void onInitData() {
        // Throws if the fragment was created without arguments, because getArguments() then
        // returns null.
        tag_id = getArguments().getString("tag_id");
        liveList = new ArrayList<>();
        if (PERSONAL_BOUGHT.equals(tag_id)) {
            mAdapter = new HJAdapterLiveList(context, liveList, true);
        } else {
            mAdapter = new HJAdapterLiveList(context, liveList, false);
        }
        mRecyclerView.setAdapter(mAdapter);
        // Runs only after the adapter is attached, since the response handlers notify mAdapter.
        getDataFromServer();
    }

    private void getDataFromServer() {
        // The bought list waits behind the login view; the login broadcast hides that view and
        // calls this method again.
        if (PERSONAL_BOUGHT.equals(tag_id)) {
            if (SgkUserInfoUtil.userHasLogin(context)) {
                getHotLiveList();
            } else {
                viewLogin.setVisibility(View.VISIBLE);
            }
        } else {
            getHotLiveList();
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            //跳转登陆界面
            GoToOtherActivity.goToLogin((Activity) context);
        }
    }

    @Override
    protected void onSetListener() {
        // A pull reloads from page 1 and replaces the whole list.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHotLiveList();
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Because && binds tighter than ||, this reads as (last position and count above the
            // adapter's minimum) or (exactly one item whose type is 4); either case gives 2 spans,
            // every other position 1.
            @Override
            public int getSpanSize(int position) {
                // the footer and a lone empty view (type 4) span the whole row
                return mAdapter.getItemCount() - 1 == position && mAdapter.getItemCount() > mAdapter.getMinItemCount() || mAdapter.getItemCount() == 1 && mAdapter.getNormalItemViewType(position) ==
                        4 ? 2 : 1;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Index of the last item on screen, used both for the back-to-top button and the
                // load-more check.
                int position = layoutManager.findLastVisibleItemPosition();
                // The button appears once index 10 or later is on screen; the cast means the host
                // activity has to be an HJHandcraftLiveActivity.
                if (position >= 10) {
                    ((HJHandcraftLiveActivity) getActivity()).setBackTopVisible(true);
                } else {
                    ((HJHandcraftLiveActivity) getActivity()).setBackTopVisible(false);
                }
                int totalItemCount = mAdapter.getItemCount();
                // Loads only while scrolling down near the end: with 21 items and last visible
                // index 20, 21 - 20 = 1 is below 2 and a request is made.
                if (mAdapter.enableLoadMore() && dy > 0 && totalItemCount - position < 2) {
                    // startLoadMore stores the requested URL, so a held URL equal to the current
                    // one means that page is already in flight and repeated scroll events do not
                    // send it again; nothing is sent while a refresh runs.
                    if (mAdapter.getHoldLoadMoreUrl() == null || !mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl
                            ())) {
                        if (!mSwipeRefresh.isRefreshing()) {
                            getHotLiveMoreList();
                        }
                    }
                }
            }
        });
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter filter = new IntentFilter();
        // The login action reloads the data; the "submit" action is received but nothing is done
        // with it.
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("submit");
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        // The field is set at construction, so this unregisters the receiver that
        // onRegisterReceiver registered.
        if (broadcastReceiver != null)
            context.unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.login".equals(intent.getAction())) {
                viewLogin.setVisibility(View.GONE);
                getDataFromServer();
            } else if ("submit".equals(intent.getAction())) {
            }
        }
    };

    /**
     * Reads page without changing it; tag_id is appended straight after LIVE_HOME_LIST and
     * followed by "&page=" and the number.
     */
    private String getMoreUrl() {
        return SgkRequestAPI.LIVE_HOME_LIST + tag_id + "&page=" + page;
    }

    private String getBaseUrl() {
        // Side effect: every first-page request starts paging over from 1.
        page = 1;
        return SgkRequestAPI.LIVE_HOME_LIST + tag_id + "&page=" + page;
    }

    private void getHotLiveList() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HJLiveListBase hotLiveListBase = JsonParseUtil.parseBean(responseString, HJLiveListBase.class);
                if (hotLiveListBase != null) {
                    if (hotLiveListBase.data != null && hotLiveListBase.data.list != null) {
                        // Cleared before adding so a refresh replaces the old items instead of
                        // duplicating them.
                        liveList.clear();
                        if (hotLiveListBase.data.list.size() > 0) {
                            // page advances only when items arrive, so an empty result asks for
                            // the same page next time.
                            page++;
                            liveList.addAll(hotLiveListBase.data.list);
                            // The hot-live list never loads more; other tags treat fewer than 10
                            // items as the last page (7 items give endLoadMore), while 10 or more
                            // give stopLoadMore and allow another request.
                            if (HOT_LIVE.equals(tag_id)) {
                                mAdapter.endLoadMore(null);
                            } else {
                                if (hotLiveListBase.data.list.size() < 10) {
                                    mAdapter.endLoadMore(null);
                                } else {
                                    mAdapter.stopLoadMore(null);
                                }

                            }
                        } else {
                            // Placeholder so the adapter has an item to show for an empty result.
                            liveList.add(new BeanCommonEmpty());
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A response without data or list shows the server's info text and leaves
                        // the current list as it is.
                        ToastUtil.show(context, hotLiveListBase.getInfo());
                    }
                }
            }

            // A failed first load leaves the list and page unchanged; onFinish still hides the
            // refresh spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


            @Override
            public void onStart() {
                super.onStart();
                // Showing the spinner here also makes isRefreshing() true, which holds off
                // scroll-triggered loads until onFinish.
                mSwipeRefresh.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void getHotLiveMoreList() {
        // Must run before the request so the scroll listener sees this URL as held and does not
        // request it twice.
        mAdapter.startLoadMore(getMoreUrl(), null);
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HJLiveListBase hotLiveListBase = JsonParseUtil.parseBean(responseString, HJLiveListBase.class);
                if (hotLiveListBase != null) {
                    if (hotLiveListBase.data != null && hotLiveListBase.data.list != null) {
                        if (hotLiveListBase.data.list.size() > 0) {
                            page++;
                            liveList.addAll(hotLiveListBase.data.list);
                            // Start index is the new size minus the added count: 10 existing plus
                            // 10 new inserts at position 10, 10 items.
                            mAdapter.notifyItemRangeInserted(liveList.size() - hotLiveListBase.data.list.size(), hotLiveListBase.data.list.size());
                            if (hotLiveListBase.data.list.size() < 10) {
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else {
                            // An empty page or a missing list ends load-more; an unparsable
                            // response only stops it, so a later scroll can retry.
                            mAdapter.endLoadMore(null);
                        }
                    } else {
                        mAdapter.endLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Marks the load as failed in the adapter; page is not advanced, so a retry asks
                // for the same page.
                mAdapter.failedLoadMore(null);
            }

        });
    }

    @Subscribe
    public void onEvent(BaseResponse baseResponse) {
        // Only the fragment visible to the user scrolls, so other fragments receiving the same
        // event keep their position.
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
