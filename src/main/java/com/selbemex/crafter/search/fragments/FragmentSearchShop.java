/*
 * Shows shop search results for the keyword held by the hosting ActivityTabSearchNew in a
 * two-column grid, with pull-to-refresh, paged loading on scroll and a back-to-top button. On init
 * and on a research broadcast, sensitiveDetection first posts the keyword to a content-check
 * endpoint: status -12001 clears the list and flags the activity, while any other parsed or
 * unparsed reply goes on to getSearchData. getSearchData resets paging and replaces the contents
 * of result, and getSearchMoreData appends the next page. The fields page, load_sum and total_sum
 * carry paging progress between these calls, and each change to result is followed by a notify
 * call on the adapter.
 */
package com.selbemex.crafter.search.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.search.adapter.AdapterSearchShop;
import com.selbemex.crafter.search.bean.SearchResultShop;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 *    描述：搜索，店铺
 */
public class FragmentSearchShop extends BaseFragment {

    /**
     * Default value only; onInitData overwrites it from the fragment arguments.
     */
    private String search_type = "mallGoods";
    private SwipeRefreshLayout srl_search;
    private LinearLayout loading_view;
    private RecyclerView mRecyclerView;
    private AdapterSearchShop mAdapter;
    private ImageView iv_back_top;
    private LinearLayout llEmpty;
    /**
     * Next page number to request; it starts at 1 and is incremented only after a successful
     * response that contains items.
     */
    private int page = 1;
    /**
     * Counts items appended by load-more responses. The first-page count is not added here.
     */
    private int load_sum = 0;
    /**
     * Server total parsed from data.total; it is 0 when the value is missing or not a number.
     */
    private int total_sum = 0;
    /**
     * Raw total string handed to the adapter as is, even when it is not numeric.
     */
    private String search_num = "0";
    private GridLayoutManager gridLayoutManager;
    /**
     * Passed to the adapter in onInitData; every change to it here is followed by a notify call on
     * the adapter.
     */
    private List<SearchResultShop.DataBean.ListBean> result;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_shop_search;
    }

    @Override
    protected void onInitView() {
        srl_search = (SwipeRefreshLayout) findViewById(R.id.srl_search_tab);
        loading_view = (LinearLayout) findViewById(R.id.loading_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_search_result);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);// 滑到页面下方、快速回到顶部按钮
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        ImageView imageView=(ImageView) findViewById(R.id.iv_empty_pic);
        imageView.setBackgroundResource(R.drawable.icon_content_empty);
    }

    @Override
    protected void onInitData() {
        // getArguments() must not be null. If the key is absent, search_type becomes null and
        // moreUrl takes its non-market branch.
        search_type = getArguments().getString("search_type");
        gridLayoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        result = new ArrayList<>();
        mAdapter = new AdapterSearchShop(context, false, result);
        mRecyclerView.setAdapter(mAdapter);
        // The first load always goes through the sensitive-word check rather than straight to
        // getSearchData.
        sensitiveDetection();
    }



    @Override
    protected void onSetListener() {
        srl_search.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If the activity already flags the keyword, a refresh only clears the list and
                // stops the spinner, with no request. The cast requires the host to be
                // ActivityTabSearchNew.
                if (((ActivityTabSearchNew) getActivity()).isContainSensitiveWords()){
                    result.clear();
                    mAdapter.notifyDataSetChanged();
                    loading_view.setVisibility(View.GONE);
                    srl_search.setRefreshing(false);
                    return;
                }
                llEmpty.setVisibility(View.GONE);
                // A refresh skips the content check and reloads page 1 directly.
                getSearchData();
            }
        });

        iv_back_top.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // The button shows once the last visible position reaches 15. For example,
                // position 15 shows it and position 14 hides it.
                if (lastVisibleItem >= 15) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
                // Loads more only when the adapter allows it, the scroll is downward, and the last
                // visible item is within one of the count. With 20 items, last visible 19 gives 1
                // and proceeds; last visible 18 gives 2 and returns.
                if (!mAdapter.enableLoadMore() || dy <= 0 || totalItemCount - lastVisibleItem >= 2) {
                    return;
                }
                String lastUrl = mAdapter.getHoldLoadMoreUrl();
                // The adapter holds the URL passed to startLoadMore. A match for the current page
                // means that page was already requested, so repeated scroll events send no
                // duplicate request.
                if (lastUrl != null && lastUrl.equals(moreUrl())) {
                    return;
                }
                getSearchMoreData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                mRecyclerView.scrollToPosition(0);
                break;
        }
    }

    private void sensitiveDetection(){
        // When the activity is gone or the keyword is empty, nothing is requested and no view
        // changes.
        if (getActivity() != null && !TextUtils.isEmpty(((ActivityTabSearchNew) getActivity()).getKeyword())){
            if (((ActivityTabSearchNew) getActivity()).isContainSensitiveWords()){
                result.clear();
                mAdapter.notifyDataSetChanged();
                loading_view.setVisibility(View.GONE);
                return;
            }
            RequestParams params = new RequestParams();
            params.put("content", ((ActivityTabSearchNew) getActivity()).getKeyword());
            params.put("check_source", "search");
            // check_source marks the check as coming from search.
            AsyncHttpUtil.doPost(context, SgkRequestAPI.SGK_CHECK_CONTENT, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // An unparseable reply does not block the search; it proceeds to
                    // getSearchData.
                    BaseSerializableBean baseBean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                    ProgressDialogUtil.dismiss();
                    if (baseBean == null){
                        getSearchData();
                        return;
                    }
                    // Status 1 clears the activity flag so later refreshes are not
                    // short-circuited.
                    if(baseBean.getStatus()== 1){
                        if (getActivity() != null){
                            ((ActivityTabSearchNew) getActivity()).setContainSensitiveWords(false);
                        }
                        getSearchData();
                    }else if (baseBean.getStatus() == -12001){// 关键词含敏感词
                        // The list is cleared and no search request is sent. Because the flag is
                        // set, later pull-to-refresh calls also skip the request.
                        loading_view.setVisibility(View.GONE);
                        result.clear();
                        mAdapter.notifyDataSetChanged();
                        if (getActivity() != null){
                            ((ActivityTabSearchNew) getActivity()).setContainSensitiveWords(true);
                        }
                    }else {
                        getSearchData();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    searchResultError();
                }
            });
        }
    }

    /**
     * 获取第一页数据
     */
    private void getSearchData() {
        if (getActivity() == null || TextUtils.isEmpty(((ActivityTabSearchNew) getActivity()).getKeyword())){
            return;
        }
        // Counters are reset before the request so page 1 is always sent here.
        page = 1;
        load_sum = 0;
        total_sum = 0;
        RequestParams params = new RequestParams();
        params.put("search_type", search_type);
        params.put("keyword", ((ActivityTabSearchNew) getActivity()).getKeyword());
        params.put("page", page);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.FRM_SEARCH_RESULT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading_view.setVisibility(View.VISIBLE);
                // The request replaces the swipe spinner with the loading view, and the footer is
                // reset to its stopped state.
                srl_search.setRefreshing(false);
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the empty state is decided here
                // from the final size of result.
                if (result != null && result.size() > 0) {
                    loading_view.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    TextView tv_empty_msg = (TextView) findViewById(R.id.tv_empty_msg);
                    tv_empty_msg.setText("没有找到内容，换个词试试？");
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                searchResultError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SearchResultShop baseBean = JsonParseUtil.getBean(responseString, SearchResultShop.class);
                if (baseBean != null){
                    if (baseBean.getStatus() == 200){
                        if (baseBean.getData() != null && baseBean.getData().getList().size()>0){
                            if (!TextUtils.isEmpty(baseBean.getData().getTotal())){
                                try {
                                    // Integer.valueOf throws NumberFormatException for a
                                    // non-numeric total, and total_sum falls back to 0.
                                    total_sum = Integer.valueOf(baseBean.getData().getTotal());
                                } catch (Exception e){
                                    total_sum = 0;
                                }
                            }
                            search_num = baseBean.getData().getTotal();
                            result.clear();
                            result.addAll(baseBean.getData().getList());
                            mAdapter.notifyData(result, search_num);
                            // After page 1, page becomes 2, so the next load-more asks for page 2.
                            page ++;
                            // Ends paging when the first page already holds everything. For
                            // example, total "10" with 10 items ends paging; a total parsed as 0
                            // never matches a non-empty list.
                            if (baseBean.getData().getList().size() == total_sum){
                                mAdapter.endLoadMore(null);
                            }
                            // The registered reload callback fetches the next page through
                            // getSearchMoreData.
                            mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    getSearchMoreData();
                                }
                            });
                        }else {
                            // When there are no items the loading view is hidden. onFinish
                            // then also shows the empty message.
                            loading_view.setVisibility(View.GONE);
                            result.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A non-200 status clears the list, and onFinish then shows the empty
                        // message.
                        result.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    searchResultError();
                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void getSearchMoreData() {
        if (getActivity() == null || TextUtils.isEmpty(((ActivityTabSearchNew) getActivity()).getKeyword())){
            return;
        }
        // Marks the footer as loading and records this page's URL, which onScrolled compares to
        // skip duplicate requests.
        mAdapter.startLoadMore(moreUrl(), null);
        RequestParams params = new RequestParams();
        params.put("search_type", search_type);
        params.put("keyword", ((ActivityTabSearchNew) getActivity()).getKeyword());
        params.put("page", page);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.FRM_SEARCH_RESULT, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed extra page marks the footer as failed and keeps the items already
                // loaded.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SearchResultShop baseBean = JsonParseUtil.getBean(responseString, SearchResultShop.class);
                if (baseBean != null){
                    if (baseBean.getStatus() == 200){
                        if (baseBean.getData() != null && baseBean.getData().getList().size()>0) {
                            result.addAll(baseBean.getData().getList());
                            // The second argument is the index of the first new item plus one.
                            // With 20 old and 10 new items it is 30 - 10 + 1 = 21.
                            mAdapter.notifyItemData(result, result.size() - baseBean.getData().getList().size()+1);
                            // Trace: with total 50, a second page of 20 gives load_sum 20, which
                            // is below 50, so the footer stops and paging stays open.
                            load_sum += baseBean.getData().getList().size();
                            page ++;
                            if (load_sum < total_sum) {
                                mAdapter.stopLoadMore(null);
                            } else {
                                mAdapter.endLoadMore(null);
                            }
                        } else {
                            // An empty page stops the footer without advancing page, so the same
                            // page is requested again next time.
                            mAdapter.stopLoadMore(null);
                        }
                    }else {
                        // Non-200 and unparseable replies both mark the footer as failed, keeping
                        // the items already loaded.
                        mAdapter.failedLoadMore(null);
                    }
                } else {
                    mAdapter.failedLoadMore(null);
                }
            }
        });
    }

    /**
     * 搜索异常
     */
    private void searchResultError(){
        // Shared failure path. It only empties the list and does not touch the loading or empty
        // views itself.
        result.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAdapterLayout() {

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one in the IntentFilter built in
            // onRegisterReceiver.
            if ("com.selbemex.crafter.broadcase_research".equals(intent.getAction())) {//刷新搜索
                if (getActivity() != null){
                    ((ActivityTabSearchNew) getActivity()).setContainSensitiveWords(false);
                }
                // The flag is cleared first so that sensitiveDetection runs the check again
                // instead of short-circuiting on the old flag.
                sensitiveDetection();
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.broadcase_research");
        // Registered on context; onUnRegisterReceiver undoes this on the same context.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    private String moreUrl() {
        String url;
        // A "market" search_type uses the market base URL and any other value uses the general
        // one, with page appended, e.g. page 3 gives base + "3". The string is used only as the
        // duplicate-request key; requests always post to FRM_SEARCH_RESULT.
        if ("market".equals(search_type)) {
            url = SgkRequestAPI.FRM_SEARCH_RESULT_MARKET + page;
        } else {
            url = SgkRequestAPI.FRM_SEARCH_RESULT + page;
        }
        return url;
    }
}
