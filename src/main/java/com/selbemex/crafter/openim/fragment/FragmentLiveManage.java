/*
 * Shows a paged, pull-to-refresh list of live-stream management entries for one tag, plus a
 * marquee banner about identity verification. onInitData reads the tag and the verification state
 * from the fragment arguments, attaches the adapter to manageList and loads page 1. Scrolling near
 * the end appends later pages, while a swipe or an "update" broadcast reloads from page 1. The
 * page field is shared by both loaders: getBaseUrl resets it to 1, and it advances only when a
 * response brings items. Deleting an item posts to the server and removes the row locally only
 * after a 200 status.
 */
package com.selbemex.crafter.openim.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.OnClickItemDeleteListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.HJAuthenticationActivity;
import com.selbemex.crafter.openim.adapter.HJAdapterLiveManage;
import com.selbemex.crafter.openim.bean.HJLiveListBase;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the adapter's delete listener, and its onClick handles taps on the verification
 * banner.
 */
public class FragmentLiveManage extends BaseFragment implements OnClickItemDeleteListener {

    private HJAdapterLiveManage mAdapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private MarqueeTextView identityAuthentication;
    /**
     * Handed to the adapter at creation and afterwards only changed in place (clear, addAll,
     * remove), each time followed by an adapter notification.
     */
    List<BaseSerializableBean> manageList;
    String tag_id;
    /**
     * Number of the next page to request; starts at 1, is reset to 1 by getBaseUrl and is
     * incremented after each response that carries items.
     */
    int page = 1;
    /**
     * Values "10" and "11" show the banner, and "20" is set by a "submit" broadcast; any other
     * non-empty value hides the banner.
     */
    String authenticationState = "0";   //身份认证状态


    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_layout_common_list_no_title;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        identityAuthentication = (MarqueeTextView)findViewById(R.id.mtv_notice_fillet);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.view_recycler_view);
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        // Needs arguments to be set, because a null bundle throws here. A null state leaves the
        // banner as the layout defines it.
        tag_id = bundle.getString("tag_id");
        authenticationState = bundle.getString("identity_authentication_state");
        resetIdentityAuthenticationState();

        manageList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        mAdapter = new HJAdapterLiveManage(context, manageList);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnClickItemDeleteListener(this);
        mAdapter.setAuthenticationState(authenticationState);
        mRecyclerView.setAdapter(mAdapter);

        getLiveManageList();
    }

    /**
     * Builds the URL for the current page without changing page. It is used for the load-more
     * request and for the duplicate check in the scroll listener, e.g. page 3 gives a URL ending
     * in "&page=3".
     */
    private String getMoreUrl() {
        return SgkRequestAPI.LIVE_MANAGE_LIST + tag_id + "&page=" + page;
    }


    /**
     * Unlike getMoreUrl, this resets page to 1 as a side effect, so every call restarts paging; a
     * successful load then moves page to 2.
     */
    private String getBaseUrl() {
        page = 1;
        return SgkRequestAPI.LIVE_MANAGE_LIST + tag_id + "&page=" + page;
    }

    private void getLiveManageList() {
        // Captured before getBaseUrl resets page, so a failed refresh can put it back, e.g. page 4
        // stays 4 instead of dropping to 1.
        final int lastPage = page;
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Calls stopLoadMore on the adapter before the list is replaced. The isRefreshing
                // check in the scroll listener relies on the spinner set in the next line.
                mAdapter.stopLoadMore(null);
                mSwipeRefresh.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Restores the page that getBaseUrl reset, so paging resumes where it was; the
                // current list is not touched.
                page = lastPage;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                HJLiveListBase base = JsonParseUtil.parseBean(responseString, HJLiveListBase.class);
                // A null parse result is ignored. A parsed response without data or list shows the
                // server's info text instead.
                if (base != null) {
                    if (base != null && base.data != null && base.data.list != null) {
                        // A non-empty result replaces the whole list and moves page from 1 to 2.
                        // An empty result swaps in a single BeanCommonEmpty placeholder and leaves
                        // page at 1.
                        if (base.data.list.size() > 0) {
                            page++;
                            manageList.clear();
                            manageList.addAll(base.data.list);
                        } else {
                            //显示空页面
                            manageList.clear();
                            BeanCommonEmpty beanCommonEmpty = new BeanCommonEmpty();
                            manageList.add(beanCommonEmpty);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(context, base.getInfo());
                    }
                }
            }
        });
    }

    private void getLiveManageMoreList() {
        // The URL is handed to the adapter before the request, so the scroll listener's held-URL
        // check skips repeat requests for the same page. page does not change in between, so both
        // calls build the same URL.
        mAdapter.startLoadMore(getMoreUrl(), null);
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // page is not advanced on failure, so a later scroll asks for the same page again.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HJLiveListBase base = JsonParseUtil.parseBean(responseString, HJLiveListBase.class);
                if (base != null) {
                    if (base != null && base.data != null && base.data.list != null) {
                        // Appends rather than replaces. The insert range starts at the old size,
                        // e.g. 20 rows plus 10 new ones gives notifyItemRangeInserted(20, 10).
                        if (base.data.list.size() > 0) {
                            page++;
                            manageList.addAll(base.data.list);
                            mAdapter.notifyItemRangeInserted(manageList.size() - base.data.list.size(), base.data.list.size());
                            // A page with fewer than 10 items is treated as the last one and ends
                            // load-more; 10 or more leaves load-more open for the next scroll.
                            if (base.data.list.size() < 10) {
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else {
                            // An empty list, or a response without data or list, calls
                            // endLoadMore.
                            mAdapter.endLoadMore(null);
                        }
                    } else {
                        mAdapter.endLoadMore(null);
                    }
                } else {
                    // An unparseable body calls stopLoadMore, as after a full page, rather than
                    // endLoadMore; page stays unchanged.
                    mAdapter.stopLoadMore(null);
                }
            }
        });
    }

    @Override
    protected void onSetListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only while scrolling down with the last visible position within one of the
                // end, e.g. 20 items with position 19 visible gives 20 - 19 = 1 < 2.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();
                if (mAdapter.enableLoadMore() && dy > 0 && itemCount - lastVisiblePosition < 2) {
                    // The comparison uses the full URL, so a new page number, or page 1 after a
                    // refresh, gives a different URL and passes.
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        //该页正在加载，不重复请求
                    } else {
                        // No load-more starts while a refresh runs, because the refresh clears and
                        // refills the list.
                        if (!mSwipeRefresh.isRefreshing()) {
                            getLiveManageMoreList();
                        }
                    }

                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLiveManageList();
            }
        });

        // Taps on the banner go to onClick below.
        identityAuthentication.setOnClickListener(this);
    }



    /**
     * Registered and unregistered in onRegisterReceiver and onUnRegisterReceiver. "update" reloads
     * from page 1, and "submit" sets the state to "20", which hides the banner.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("update".equals(intent.getAction())){//更新列表
                getLiveManageList();
            }else if("submit".equals(intent.getAction())){//更新身份认证
                authenticationState = "20";
                resetIdentityAuthenticationState();
            }
        }
    };

    /**
     * 重置认证标记
     */
    private void resetIdentityAuthenticationState() {
        // A null or empty state leaves the banner as it was. Only "10" and "11" show it, with text
        // asking the user to start or to change their personal verification.
        if (!TextUtil.isEmpty(authenticationState)) {
            if ("10".equals(authenticationState)) {
                identityAuthentication.setVisibility(View.VISIBLE);
                identityAuthentication.setText("点击进入个人认证");
            } else if ("11".equals(authenticationState)) {
                identityAuthentication.setVisibility(View.VISIBLE);
                identityAuthentication.setText("点击修改个人认证");
            }else {
                identityAuthentication.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the verification screen. The context is cast to Activity, so this fragment must be
        // attached to an Activity.
        if (id == R.id.mtv_notice_fillet){
            Intent intent=new Intent(context, HJAuthenticationActivity.class);
            ActivityHandover.startActivity(((Activity)context), intent);
        }
    }

    @Override
    public void onClickItemDelete(final int position, String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.DEL_LIVE_APPLY, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse base = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                // Any other answer keeps the row and shows the server's info text, or a generic
                // "delete failed, try again later" message when there is none.
                if (base != null && base.getStatus() == 200) {
                    // Position is captured when delete is tapped. The later range notify rebinds
                    // the rows after it, so they take their shifted positions.
                    manageList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    // Rebinds from the removed slot to the end, e.g. removing position 2 from 10
                    // rows leaves 9, so 7 rows from position 2 are notified.
                    mAdapter.notifyItemRangeChanged(position, manageList.size() - position);
                }else if (base != null && !TextUtils.isEmpty(base.getInfo())) {
                    ToastUtil.show(context,base.getInfo());
                }else {
                    ToastUtil.show(context,"删除失败,请稍后重试");
                }
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // Listens only for the two plain action strings; they must match the checks in
        // broadcastReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("submit");
        filter.addAction("update");
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        // Unregisters the same instance that onRegisterReceiver registered.
        if (broadcastReceiver != null)
            context.unregisterReceiver(broadcastReceiver);
    }
}
