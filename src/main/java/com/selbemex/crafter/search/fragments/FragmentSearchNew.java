/*
 * Shows search results for the keyword held by the hosting ActivityTabSearchNew in a RecyclerView,
 * with pull-to-refresh and paging that starts as the user scrolls. onInitData reads the search
 * type from the arguments and builds the adapter over the shared result list. It then calls
 * sensitiveDetection, which posts the keyword to a content check and, unless the content is
 * flagged, runs getSearchData for page one. The scroll listener fetches later pages through
 * getSearchMoreData. The fields page, load_sum and total_sum are shared by the first-page and
 * next-page handlers: each first-page load resets them and each successful response advances them.
 * A broadcast with the research action clears the sensitive flag and runs the whole check again.
 */
package com.selbemex.crafter.search.fragments;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.search.adapter.AdapterSearchNew;
import com.selbemex.crafter.search.bean.SearchResultBean;
import com.selbemex.crafter.search.bean.SearchResultData;
import com.selbemex.crafter.search.bean.SearchResultEmpty;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FragmentSearchNew extends BaseFragment {
    private SwipeRefreshLayout srl_search;
    private RecyclerView mRecyclerView;
    private AdapterSearchNew mAdapter;
    /**
     * Backing list handed to mAdapter at construction; every handler below clears, refills or
     * appends to this same list and then notifies mAdapter.
     */
    private List<BaseSerializableBean> result;
    private LinearLayoutManager lLM;
    private LinearLayout loading_view;
    /**
     * Replaced in onInitData by the "search_type" argument; "shiji" adds the shiji_type parameter
     * to requests, and "market" switches the base URL used by moreUrl.
     */
    private String search_type = "course";
    private String shiji_type = "";
    /**
     * Holds the number of the next page to request: a successful first load moves it from 1 to 2,
     * so the first scroll-triggered request asks for page 2.
     */
    private int page = 1;       //更多数据页码
    private int load_sum = 0;   //已加载的总条数
    /**
     * Stays 0 when the server's total is empty or not a number; then load_sum < total_sum is
     * false, and the first extra page that returns items ends load-more.
     */
    private int total_sum = 0;  //服务器传递的条数
    private ImageView iv_back_top;  //回到顶部
    @Override
    protected int getFragmentLayout() {
        // Layout that holds the refresh layout, loading view, result list and back-to-top icon
        // looked up in onInitView.
        return R.layout.sgk_fragment_common_search;
    }

    @Override
    protected void onInitView() {
        // Only looks up the views; onInitData and onSetListener use these fields, so this must run
        // before them.
        srl_search = (SwipeRefreshLayout) findViewById(R.id.srl_search_tab);
        loading_view = (LinearLayout) findViewById(R.id.loading_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_search_result);
        iv_back_top=(ImageView) findViewById(R.id.iv_back_top);
    }

    @Override
    protected void onInitData() {
        // The arguments bundle must be present, because getString is called on it without a null
        // check.
        Bundle bundle = getArguments();
        search_type = bundle.getString("search_type");
        shiji_type = bundle.getString("shiji_type");
        lLM = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(lLM);
        result = new ArrayList<>();
        // Adapter shares the result list and search_type; the other flag is passed through as
        // given.
        mAdapter = new AdapterSearchNew(context, true, result, search_type);
        mRecyclerView.setAdapter(mAdapter);
        // The first search goes through the sensitive-word check, not straight to the search
        // request.
        sensitiveDetection();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // Pull-to-refresh reuses the sensitive flag stored on the activity rather than checking
        // the content again, and reloads from page one when the flag is not set.
        srl_search.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //如果用户搜索的内容包含敏感词，那么就不再访问搜索接口，并提示
                if (((ActivityTabSearchNew) getActivity()).isContainSensitiveWords()){
                    result.clear();
                    result.add(new SearchResultEmpty(0,"搜索的内容含有敏感词"));
                    mAdapter.notifyDataSetChanged();
                    loading_view.setVisibility(View.GONE);
                    // No request runs on this branch, so the spinner must be stopped here;
                    // otherwise getSearchData's onStart would be what clears it.
                    srl_search.setRefreshing(false);
                }else {
                    getSearchData();
                }
            }
        });
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
//                查找最后一个可见的item
                int last_position=lLM.findLastVisibleItemPosition();
//                获得item 总数量
                int total_item=mAdapter.getItemCount();

//                是否显示底部置顶图标
                if (last_position>=15){
                    iv_back_top.setVisibility(View.VISIBLE);
                }else {
                    iv_back_top.setVisibility(View.GONE);
                }

                // Loads more only while scrolling down and with the last visible row within one of
                // the end: with 20 items, index 19 gives 1 < 2 and loads, while index 18 gives 2
                // and does not.
                if (mAdapter.enableLoadMore() && dy > 0 && (total_item - last_position < 2)) {
                    // startLoadMore stores moreUrl() for the page it requests, and page only
                    // advances on success. While that page is in flight, the held URL equals
                    // moreUrl(), so repeated scroll events for page 2 return here until page
                    // becomes 3.
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(moreUrl())) {
                        return;
                    }
                    getSearchMoreData();
                }
            }
        });
    }

    /**
     * 判断用户搜索的内容是否包含敏感词. 如果包含敏感词，那么本次搜索不放行
     */
    private void sensitiveDetection() {
        // With no activity or an empty keyword nothing is requested and the current list stays as
        // it is.
        if (getActivity() == null || TextUtils.isEmpty(((ActivityTabSearchNew) getActivity()).getKeyword()))return;
        // A flag already set on the activity shows the sensitive-word row locally without a
        // network call.
        if (((ActivityTabSearchNew) getActivity()).isContainSensitiveWords()){
            result.clear();
            result.add(new SearchResultEmpty(0,"搜索的内容含有敏感词"));
            mAdapter.notifyDataSetChanged();
            loading_view.setVisibility(View.GONE);
        }else {
            // The content check sends the keyword as "content" with check_source "search".
            RequestParams params = new RequestParams();
            params.put("content", ((ActivityTabSearchNew) getActivity()).getKeyword());
            params.put("check_source", "search");
            AsyncHttpUtil.doPost(context, SgkRequestAPI.SGK_CHECK_CONTENT, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading view is hidden later by getSearchData's onFinish, the -12001
                    // branch or onFailure.
                    loading_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                    ProgressDialogUtil.dismiss();
                    if (bean != null) {
                        // Status 1 clears the flag and searches, and -12001 sets the flag so later
                        // refreshes stop early. Any other status or an unparsable body still
                        // searches, so a check result that cannot be read does not block the
                        // search.
                        if (bean.getStatus() == 1) {
                            if (((ActivityTabSearchNew) getActivity()) != null) {
                                ((ActivityTabSearchNew) getActivity()).setContainSensitiveWords(false);
                            }
                            getSearchData();
                        } else if (bean.getStatus() == -12001) {
                            loading_view.setVisibility(View.GONE);
                            result.clear();
                            result.add(new SearchResultEmpty(0, "搜索的内容含有敏感词"));
                            mAdapter.notifyDataSetChanged();
                            if (((ActivityTabSearchNew) getActivity()) != null) {
                                ((ActivityTabSearchNew) getActivity()).setContainSensitiveWords(true);
                            }
                        } else {
                            getSearchData();
                        }
                    } else {
                        getSearchData();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed check shows the error row and does not fall back to searching.
                    loading_view.setVisibility(View.GONE);
                    searchResultError();
                }
            });
        }
    }

    /**
     * 获取作品碎片化搜索数据
     */
    private void getSearchData() {
        if (getActivity() == null || TextUtils.isEmpty(((ActivityTabSearchNew) getActivity()).getKeyword())) return;
        // A first-page load replaces the whole list, so the paging counters start over.
        page = 1;
        load_sum = 0;
        total_sum = 0;
        RequestParams params = new RequestParams();
        params.put("search_type", search_type);
        // shiji_type is sent only for the "shiji" search type.
        if ("shiji".equals(search_type)) {
            params.put("shiji_type", shiji_type);
        }
        params.put("keyword", ((ActivityTabSearchNew) getActivity()).getKeyword());
        params.put("page", page);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.FRM_SEARCH_RESULT, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                loading_view.setVisibility(View.VISIBLE);
                // onStart stops the pull spinner and resets the load-more footer before the new
                // first page arrives.
                srl_search.setRefreshing(false);
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                searchResultError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SearchResultBean searchResultBean = JsonParseUtil.getBean(responseString, SearchResultBean.class);
                if (searchResultBean != null) {
                    // This search endpoint reports success as 200, while the content check uses 1.
                    if (searchResultBean.getStatus() == 200) {
                        SearchResultData data = searchResultBean.getData();
                        // getList() is assumed non-null whenever data is present.
                        if (data != null && data.getList().size() > 0) {
                            if (!TextUtils.isEmpty(searchResultBean.getData().getTotal())) {
                                try {
                                    // A non-numeric total falls back to 0, and an empty total
                                    // leaves the 0 set by the reset above.
                                    total_sum = Integer.valueOf(searchResultBean.getData().getTotal());
                                } catch (Exception e) {
                                    total_sum = 0;
                                }
                            }
                            result.clear();
                            result.addAll(data.getList());
                            mAdapter.notifyDataSetChanged();
                            // After the first page load_sum equals that page's size and page
                            // becomes 2.
                            load_sum += data.getList().size();
                            page++;
                            mAdapter.refreshTotalSum(total_sum);
                            // Load-more ends when the first page already holds everything: 8 items
                            // with total "8" end it, while 10 items with total 35 leave it open.
                            if (data.getList().size()==total_sum){
                                mAdapter.endLoadMore(null);
                            }

                        } else {
                            result.clear();
                            // An empty list shows the server's info text as a single empty row.
                            result.add(new SearchResultEmpty(0, searchResultBean.getInfo()));
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        result.clear();
                        result.add(new SearchResultEmpty(0, searchResultBean.getInfo()));
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An unparsable body shows the same error row as a network failure.
                    searchResultError();
                }
            }
        });
    }

    /**
     * 作品的显示更多操作
     */
    private void getSearchMoreData() {
        // Same guard as getSearchData; the keyword must still be present for the next page.
        if (getActivity() == null || TextUtil.isEmpty(((ActivityTabSearchNew) getActivity()).getKeyword())) return;
        // Records this page's moreUrl() before sending, which is what the scroll listener compares
        // against.
        mAdapter.startLoadMore(moreUrl(), null);
        RequestParams params = new RequestParams();
        params.put("search_type", search_type);
        if ("shiji".equals(search_type)) {
            params.put("shiji_type", shiji_type);
        }
        params.put("keyword", ((ActivityTabSearchNew) getActivity()).getKeyword());
        // page was advanced by the last successful load, so this requests the next unseen page.
        params.put("page", page);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.FRM_SEARCH_RESULT, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failed extra page marks the footer as failed and keeps the items
                        // already shown.
                        mAdapter.failedLoadMore(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        SearchResultBean searchResultBean = JsonParseUtil.getBean(responseString, SearchResultBean.class);
                        if (searchResultBean != null) {
                            if (searchResultBean.getStatus() == 200) {
                                SearchResultData data = searchResultBean.getData();
                                if (data != null && data.getList().size() > 0) {
                                    result.addAll(data.getList());
                                    // The start index of the appended block is the old list size,
                                    // e.g. 20 items plus 10 new gives 30 - 10 = 20.
                                    mAdapter.notifyItemRangeInserted(result.size() - data.getList().size(), data.getList().size());
                                    load_sum += data.getList().size();
                                    page++;
                                    // Example with total 35 and pages of 10: after page 3,
                                    // load_sum 30 < 35 keeps loading open. Page 4 brings 5 more
                                    // and reaches 35, which ends it.
                                    if (load_sum < total_sum) {
                                        mAdapter.stopLoadMore(null);
                                    } else {
                                        mAdapter.endLoadMore(null);
                                    }

                                } else {
                                    // An empty page re-enables loading and leaves page unchanged,
                                    // so the same page is asked for on the next scroll.
                                    mAdapter.stopLoadMore(null);
                                }
                            } else {
                                // A non-200 status or an unparsable body marks the footer failed
                                // and leaves the list untouched.
                                mAdapter.failedLoadMore(null);
                            }
                        } else {
                            mAdapter.failedLoadMore(null);
                        }
                    }
                }
        );
    }

    /**
     * 作品的搜索数据异常
     */
    private void searchResultError() {
        // The error row uses code -1 with empty text, while the empty-result rows use code 0.
        result.clear();
        result.add(new SearchResultEmpty(-1, ""));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 商品的搜索数据
     */
    private void getMarketSearchData() {
        // Market first page: the keyword is appended to the URL and sent by GET instead of as POST
        // parameters.
        page = 1;
        load_sum = 0;
        total_sum = 0;
        AsyncHttpUtil.doGet(context, SgkRequestAPI.FRM_SEARCH_RESULT_MARKET + ((ActivityTabSearchNew) getActivity()).getKeyword(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        srl_search.setRefreshing(false);
                        loading_view.setVisibility(View.VISIBLE);
                        mAdapter.stopLoadMore(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loading_view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        searchResultError();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        SearchResultBean searchResultBean = JsonParseUtil.parseBean(responseString, SearchResultBean.class);
                        if (searchResultBean == null) {
                            searchResultError();
                            return;
                        }
                        // Statuses 1 and -203001 are both handled as results, read from getHits()
                        // rather than getList().
                        if (searchResultBean.getStatus() == 1 || searchResultBean.getStatus() == -203001) {
                            // Null data returns with the list unchanged; onFinish still hides the
                            // loading view.
                            if (searchResultBean.getData() == null) return;
                            if (!TextUtils.isEmpty(searchResultBean.getData().getTotal())) {
                                try {
                                    total_sum = Integer.valueOf(searchResultBean.getData().getTotal());
                                } catch (Exception e) {
                                    total_sum = 0;
                                }
                            }
                            result.clear();
                            result.addAll(searchResultBean.getData().getHits());
                            mAdapter.notifyDataSetChanged();
                            load_sum += searchResultBean.getData().getHits().size();
                            page++;
                            mAdapter.refreshTotalSum(total_sum);
                            // Same first-page end check as getSearchData, applied to the hits
                            // count.
                            if (searchResultBean.getData().getHits().size()==total_sum){
                                mAdapter.endLoadMore(null);
                            }

                        } else if (searchResultBean.getStatus() == -1) {
                            result.clear();
                            result.add(new SearchResultEmpty(0, ""));
                            mAdapter.notifyDataSetChanged();
                        } else {
                            searchResultError();
                        }

                    }
                });
    }

    /**
     * 商品的更多数据
     */
    private void getMarketSearchMoreData() {
        // The next page number is appended to the market URL as "&page=".
        AsyncHttpUtil.doGet(context, SgkRequestAPI.FRM_SEARCH_RESULT_MARKET + ((ActivityTabSearchNew) getActivity()).getKeyword() + "&page=" + page,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Marks the footer as loading once the request starts, holding this page's
                        // moreUrl().
                        mAdapter.startLoadMore(moreUrl(), null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        mAdapter.failedLoadMore(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        SearchResultBean searchResultBean = JsonParseUtil.parseBean(responseString, SearchResultBean.class);
                        if (searchResultBean == null) {
                            mAdapter.failedLoadMore(null);
                            return;
                        }
                        if (searchResultBean.getStatus() == 1 || searchResultBean.getStatus() == -203001) {
                            // Null data is treated as the end of the results.
                            if (searchResultBean.getData() == null) {
                                mAdapter.endLoadMore(null);
                                return;
                            }
                            if (searchResultBean.getData().getHits() != null && searchResultBean.getData().getHits().size() > 0) {
                                result.addAll(searchResultBean.getData().getHits());
                                // The start index is the list size before appending, for example
                                // 30 - 10 = 20.
                                mAdapter.notifyItemRangeInserted(result.size() - searchResultBean.getData().getHits().size(), searchResultBean.getData().getHits().size());
                                load_sum += searchResultBean.getData().getHits().size();
                                page++;
                                // Same continue-or-end rule as getSearchMoreData, using the total
                                // read from the first market page.
                                if (load_sum < total_sum) {
                                    mAdapter.stopLoadMore(null);
                                } else {
                                    mAdapter.endLoadMore(null);
                                }
                            }
                        } else if (searchResultBean.getStatus() == -1) {
                            // Status -1 on an extra page ends load-more instead of marking it
                            // failed.
                            mAdapter.endLoadMore(null);
                        } else {
                            mAdapter.failedLoadMore(null);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the stored flag before checking, so the check runs again and the result is
            // not short-circuited by a stale flag.
            if ("com.selbemex.crafter.broadcase_research".equals(intent.getAction())) {
                if (((ActivityTabSearchNew) getActivity()) != null) {
                    ((ActivityTabSearchNew) getActivity()).setContainSensitiveWords(false);
                }
                sensitiveDetection();
            }

        }
    };

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter filter = new IntentFilter("com.selbemex.crafter.broadcase_research");
        // Registered on the fragment's context with the same action string that onReceive matches.
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        // Unregisters the receiver registered in onRegisterReceiver.
        if (broadcastReceiver != null)
            context.unregisterReceiver(broadcastReceiver);
    }
    /***
     * 加载更多 URL
     */
    private String moreUrl() {
        // The returned string is the key held by the adapter and compared in the scroll listener:
        // the base URL with the page number appended, e.g. page 3 gives the base followed by "3".
        if ("market".equals(search_type)) {
            return SgkRequestAPI.FRM_SEARCH_RESULT_MARKET + page;
        } else {
            return SgkRequestAPI.FRM_SEARCH_RESULT + page;
        }
    }
}
