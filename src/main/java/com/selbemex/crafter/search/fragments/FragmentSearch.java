/*
 * Shows one tab of search results in a two-column grid, where the first row and the trailing
 * footer span both columns. A pull-to-refresh, or a matching broadcast, calls getData, which
 * clears the list and loads the first page from the request URL plus the current keyword.
 * Scrolling near the end calls getMoreData, which appends the page numbered nextPage. nextPage is
 * state shared by both methods: a successful refresh sets it to 2, and each appended page raises
 * it by one. The adapter's held load-more URL keeps a second request for the same page from
 * starting.
 */
package com.selbemex.crafter.search.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearch;
import com.selbemex.crafter.search.adapter.FragmentSearchAdapter;
import com.selbemex.crafter.search.bean.SearchResultBean;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 搜索列表
 */
public class FragmentSearch extends BaseFragment {
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView mRecyclerView;
    public FragmentSearchAdapter mAdapter;
    private GridLayoutManager glm;
    private PercentRelativeLayout rl_empty;
    /**
     * Page number the next load-more request asks for; it changes only after a successful
     * response.
     */
    private int nextPage=1;
    /**
     * Base request URL from the arguments; getBaseUrl joins the keyword with "&", so this value is
     * expected to already carry a query string.
     */
    private String url;

    /**
     * Adds gaps between grid cells: position 0 is the full-width header and gets no offsets, so
     * odd positions fall in the left column and even ones in the right. With space 10 px, a left
     * cell gets left 10 and right 5, and a right cell gets left 5 and right 10, so edges and the
     * middle gap all come to 10 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {


        private int space;

        public SpacesItemDecoration(int space)
        {
            this.space=space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position=parent.getChildLayoutPosition(view);//第几个
            if(position!=0)
            {
                if(position%2==1)//2列的左侧
                {
                    outRect.left=space;
                    outRect.right=space/2;
                    outRect.bottom=space;
                    outRect.top=0;
                }else
                {
                    //2列的右侧
                    outRect.left=space/2;
                    outRect.right=space;
                    outRect.bottom=space;
                    outRect.top=0;
                }
            }
        }
    }
    @Override
    protected void onInitView() {
        mRecyclerView=(RecyclerView)findViewById(R.id.rv_market_home);
        srl_refresh=(SwipeRefreshLayout)findViewById(R.id.srl_refresh);
        rl_empty=(PercentRelativeLayout) findViewById(R.id.rl_empty);
    }

    @Override
    protected void onInitData() {
        // Requires arguments carrying "req_url" and "index"; with no arguments bundle,
        // getArguments returns null and this line throws.
        url=getArguments().getString("req_url");
        int index=getArguments().getInt("index");
        mAdapter=new FragmentSearchAdapter(context,true,index);
        mAdapter.setEmptyView(rl_empty);
        glm=new GridLayoutManager(context,2);
        // Position 0 spans both columns. Once the count is above the adapter's minimum, the last
        // position also spans both, as with 12 items where position 11 takes span 2; every other
        // cell takes one column.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }

                if (mAdapter.getItemCount() > mAdapter.getMinItemCount() && mAdapter.getItemCount() - 1 == position) {
                    return 2;
                }
                return 1;
            }
        });
        // A reload tapped on the footer retries the same page, because nextPage was not raised
        // after the failure.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreData();
            }
        });
        // Converts 10 dp to pixels so the gaps keep the same physical size on screens of any
        // density.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(context,10)));
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundResource(R.color.sgk_white);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPositon=glm.findLastVisibleItemPosition();
                int rvItemCount = mAdapter.getItemCount();
                // Only downward scrolls with load more enabled count; the count minus the last
                // visible position must be under 2, as with count 20 and last visible 19.
                if (mAdapter.enableLoadMore() && dy > 0) {
                    if (rvItemCount - lastPositon < 2) {
                        // Skips the request when the adapter already holds this same page URL from
                        // startLoadMore, which stops repeated scroll events from sending duplicate
                        // requests.
                        if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl()))
                            return;
                        getMoreData();
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        // Starts the adapter with no data before any request is made.
        mAdapter.refreshAdapter(null);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_market_home;
    }

    @Override
    protected void onSetListener() {

    }
    /**
     * Reruns the first-page load whenever the research broadcast arrives, for example after the
     * keyword changes.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.selbemex.crafter.broadcase_research".equals(intent.getAction()))//刷新数据
            {
                getData();
            }
        }
    };
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter filter=new IntentFilter("com.selbemex.crafter.broadcase_research");
        // Registration must be paired with the call in onUnRegisterReceiver; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        context.registerReceiver(broadcastReceiver,filter);


    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        context.unregisterReceiver(broadcastReceiver);

    }

    @Override
    public void onClick(View v) {

    }
    private String getBaseUrl()
    {
        // Casts the host activity, so this fragment only works inside ActivityTabSearch; the
        // keyword is read fresh on every call.
        return url+"&q="+((ActivityTabSearch)getActivity()).getKeyword();
    }
    private void getData()//刷新数据
    {

        // onStart shows the spinner, stops load more and clears the list before the response
        // arrives. On a failure the list stays cleared, and onFinish only hides the spinner.
        AsyncHttpUtil.doGet(context, getBaseUrl(),new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl_refresh.setRefreshing(true);
                mAdapter.stopLoadMore(null);
                mAdapter.refreshAdapter(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SearchResultBean resultBean= JsonParseUtil.parseBean(responseString,SearchResultBean.class);
                if(resultBean!=null)
                {
                    // Status 1 and -203001 are both treated as success; -1 means no match, and any
                    // other status shows the server's info text.
                    if(resultBean.getStatus()==1||resultBean.getStatus()==-203001)
                    {
                        if(resultBean.getData()!=null)
                        {
                            mAdapter.refreshAdapter(resultBean.getData());
                            // Sets nextPage to 2 in two steps, because this first request carries
                            // no page parameter and is taken as page 1, so the next load more asks
                            // for page 2.
                            nextPage=1;
                            nextPage++;
                        }
                    }else if(resultBean.getStatus()==-1)//暂无数据
                    {
                        ToastUtil.show(context,"暂无匹配内容");
                    }else
                    {
                        ToastUtil.show(context,resultBean.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the spinner always stops.
                srl_refresh.setRefreshing(false);
            }
        });
    }
    /**
     * Builds the same URL as getBaseUrl with the current nextPage appended, and it also serves as
     * the key for the duplicate-request guard.
     */
    private String getMoreUrl()//获取更多数据的URL
    {
        return getBaseUrl()+"&page="+nextPage;
    }
    private void getMoreData()
    {
        AsyncHttpUtil.doGet(context, getMoreUrl(),new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Hands the adapter this page URL, which the scroll listener later compares before
                // it starts another request.
                mAdapter.startLoadMore(getMoreUrl(),null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mAdapter.failedLoadMore(null);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SearchResultBean resultBean= JsonParseUtil.parseBean(responseString,SearchResultBean.class);
                if(resultBean!=null&&resultBean.getData()!=null)
                {
                    if(resultBean.getStatus()==1||resultBean.getStatus()==-203001)
                    {
                        mAdapter.updateList(resultBean.getData());
                        // Raised only after the page is appended, so a failed page is retried with
                        // the same number.
                        nextPage++;
                        // A page with fewer than 10 hits ends paging; for example, 7 hits calls
                        // endLoadMore, while exactly 10, or a null hit list, calls stopLoadMore so
                        // a later scroll can ask again.
                        if(resultBean.getData().getHits()!=null&&resultBean.getData().getHits().size()<10)
                        {
                            mAdapter.endLoadMore(null);
                        }else{
                            mAdapter.stopLoadMore(null);
                        }
                    }else
                    {
                        ToastUtil.show(context,resultBean.getInfo());
                        mAdapter.failedLoadMore(null);
                    }
                }else if(resultBean==null)
                {
                    // 无法解析的响应
                    mAdapter.failedLoadMore(null);
                }else  if(resultBean.getStatus()==-1)
                {
                    // Status -1 with no data means there are no more results, so paging ends
                    // instead of failing.
                    mAdapter.endLoadMore(null);

                }else{
                    ToastUtil.show(context,resultBean.getInfo());
                    mAdapter.failedLoadMore(null);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

}
