/*
 * Shows a feed of friends' dynamic items in a RecyclerView with pull-to-refresh and paging as the
 * user scrolls. getFriendData loads the first page and replaces the rows in dataList;
 * getMoreFriendData appends the next page, keyed by the last row's pmid, and tells the adapter
 * whether paging should continue. The list is edited in place and each edit is followed by an
 * adapter notify call. Login and logout broadcasts toggle the login prompt, and an EventBus
 * BaseResponse scrolls the list back to the top while this tab is visible.
 */
package com.selbemex.crafter.homepage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanDynamicList;
import com.selbemex.crafter.bean.receive.BeanDynamicListItem;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityTabHomePage;
import com.selbemex.crafter.homepage.adapter.AdapterDynamicNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentDynamicNew extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private AdapterDynamicNew mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter in onInitView, so the code mutates this one list and then calls notify
     * methods instead of giving the adapter a new list.
     */
    private List<BeanDynamicListItem> dataList = new ArrayList<>();
    /**
     * Base for paging URLs only; the first-page request in getFriendData uses the constant
     * directly.
     */
    private String dataUrl = SgkRequestAPI.GET_DYNAMIC_FRIEDNS;
    private Button bt_login;
    private LinearLayout view_login;

    @Override
    protected void onInitView() {
        bt_login = (Button) findViewById(R.id.bt_login);
        view_login = (LinearLayout) findViewById(R.id.view_login);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.rl_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView = (RecyclerView) findViewById(R.id.refresh_fragment_common_list);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdapterDynamicNew(getContext(), true, dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Subscribe
    public void onEvent(BaseResponse event) {
        // EventBus delivers the event to every registered subscriber, so the visibility check
        // keeps hidden tabs from scrolling.
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onInitData() {
        // A logged-out user gets no request, only the login prompt; the login broadcast later
        // triggers the first load.
        if (SgkUserInfoUtil.userHasLogin(context)) {
            getFriendData();
            view_login.setVisibility(View.GONE);
        } else {
            view_login.setVisibility(View.VISIBLE);
        }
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
                // Index 9 is the tenth row, so the back-to-top control appears once ten or more
                // rows have been scrolled into view. The cast requires the host activity to be
                // ActivityTabHomePage.
                if (lastVisibleItemPosition >= 9) {
                    ((ActivityTabHomePage) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityTabHomePage) getActivity()).setBackTopVisible(false);
                }

                // 上拉加载
                if (mAdapter.enableLoadMore() && dy > 0 && (itemCount - lastVisibleItemPosition) < 2) {
                    // 同一页的Url正在加载时不重复请求
                    if (mAdapter.getHoldLoadMoreUrl() == null || !mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        // Reached while scrolling down with fewer than two positions past the last
                        // visible one, e.g. itemCount 21 and last visible 20 gives 1. The held-URL
                        // check stops a second request for the page already being fetched.
                        getMoreFriendData();
                    }
                }
            }
        });
    }

    private String getMoreUrl() {
        // Requires at least one row: with an empty list, get(-1) throws.
        String id = dataList.get(dataList.size() - 1).getPmid();
        // For a last pmid of 123 this yields dataUrl + "&act=lt&id=123", asking for rows after
        // that item.
        return dataUrl + "&act=lt&id=" + id;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page, which replaces the current rows.
                getFriendData();
            }
        });
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // The adapter's reload action retries the next page.
                getMoreFriendData();
            }
        });
        bt_login.setOnClickListener(this);;
    }

    /**
     * 加载更多数据
     */
    private void getMoreFriendData() {
        // Guarded here as well as in the scroll listener, because the reload listener calls this
        // directly.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Records the page URL that the scroll listener compares against getMoreUrl(). The
                // list is unchanged since the request was built, so both calls give the same URL.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanDynamicList bean = JsonParseUtil.parseBean(s, BeanDynamicList.class);
                if (bean != null) {
                    if (bean.getStatus() == 1) {
                        if (bean.getData() != null) {
                            if (bean.getData() != null) {
                                // Appends instead of replacing, so earlier pages stay in place.
                                dataList.addAll(bean.getData());
                                // The position is the index of the first appended row. With 20 old
                                // rows and 10 new ones, that is 30 - 10 = 20. The whole range of
                                // added rows is announced.
                                mAdapter.notifyItemRangeInserted(dataList.size() - bean.getData().size(), bean.getData().size());
                            }
                            // Ten rows are treated as a full page: 7 rows ends paging, while 10
                            // leaves it open for another request.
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
                            // Any status other than 1 and -201802 shows the server's message and
                            // leaves paging open.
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
    private void getFriendData() {
        // Requests the first page with no id. Rows are replaced only when the response is parsed,
        // has status 1 and holds at least one item; otherwise the old rows stay.
        AsyncHttpUtil.doGet(context, SgkRequestAPI.GET_DYNAMIC_FRIEDNS, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner is turned off in onFinish, which runs after either success or
                // failure.
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanDynamicList bean = JsonParseUtil.parseBean(s, BeanDynamicList.class);
                if (bean != null) {
                    if (bean.getStatus() == 1 || bean.getStatus() == 1) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Errors are toasted only while this tab is visible.
                        if (getUserVisibleHint()) {
                            ToastUtil.show(context, bean.getInfo());
                        }
                    }
                } else {
                    ToastUtil.show(context, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_attention_list;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_login) {
            GoToOtherActivity.goToLogin(getActivity());
        }
    }

    /**
     * 监听用户登录、退出登录广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login hides the prompt and loads the feed; a logout only shows the prompt and
            // leaves the loaded rows.
            if ("com.selbemex.crafter.login".equals(action)) {
                view_login.setVisibility(View.GONE);
                getFriendData();
            } else if ("com.selbemex.crafter.logout".equals(action)) {
                view_login.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        // Paired with onUnRegisterReceiver, which removes both the broadcast receiver and the
        // EventBus subscription.
        context.registerReceiver(broadcastReceiver, intentFilter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        EventBus.getDefault().unregister(this);
    }
}
