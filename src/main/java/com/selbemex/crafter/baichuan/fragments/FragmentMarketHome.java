/*
 * Shows the market home list for one tab in a RecyclerView, loading the first page by
 * pull-to-refresh and adding later pages as the user scrolls near the bottom. onInitView finds the
 * views. onInitData reads the market_type argument, wires the adapter, the refresh, reload and
 * scroll listeners, and starts the first getData. getData and getMoreData share last_id: each
 * successful page stores its last item's last_id, and getMoreUrl appends it so the next request
 * continues after that item. The adapter's load-more state decides whether getMoreData may run at
 * all.
 */
package com.selbemex.crafter.baichuan.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.Adapter.MarketHomeAdapter;
import com.selbemex.crafter.baichuan.beans.MarketTabBean;
import com.selbemex.crafter.baichuan.beans.MarketTopicListBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 *  市场首页 Fragment
 */

public class FragmentMarketHome extends BaseFragment {

    /**
     * 选项卡分类参数
     */
    private String market_type;
    /**
     * 适配器
     */
    public MarketHomeAdapter mAdapter;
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
     * 返回顶部按钮
     */
    private ImageView iv_back_top;

    @Override
    protected void onInitView() {
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market_home);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setColorSchemeResources(R.color.swipe_refresh_layout_color);
    }

    @Override
    protected void onInitData() {
        // A value of "2" selects the product endpoints in both getData and getMoreUrl;
        // getArguments is dereferenced directly, so this fragment must be created with an
        // arguments Bundle.
        market_type = getArguments().getString("market_type");
        // The adapter starts with no list; page one arrives through refreshAdapter and later pages
        // through updateList.
        mAdapter = new MarketHomeAdapter(context, null, market_type, true);
        llm = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundResource(R.color.sgk_white);
        // Pull-to-refresh reloads page one, which also resets last_id when it succeeds.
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
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears once the last visible position reaches 5, the
                // sixth row, and is hidden above that.
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                if (lastVisibleItem >= 5) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
                int totalItemCount = mAdapter.getItemCount();
                // Only downward scrolls (dy > 0) can start paging, and only while the adapter
                // allows load more.
                if (mAdapter.enableLoadMore() && dy > 0) {
                    // Fires when fewer than two positions remain after the last visible one: with
                    // 20 items, position 18 leaves 2 and does nothing, position 19 leaves 1 and
                    // asks for more.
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
        // Page one is requested as soon as the list and listeners are wired.
        getData();
    }

    @Override
    protected void onSetListener() {
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * 获取首页第一页数据
     */
    private void getData() {
        String url;
        // 商品选项卡 API
        if ("2".equals(market_type)) {
            url = SgkRequestAPI.SGK_MARKET_HOME + "&a=product";
        } else {
            url = SgkRequestAPI.SGK_MARKET_HOME;
        }
        // The first-page URL carries no last_id, so this request starts from the beginning of the
        // list.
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
                MarketTabBean result = JsonParseUtil.parseBean(responseString,
                        MarketTabBean.class);
                if (result != null && result.getData() != null) {
                    // Statuses 1 and -203001 both count as success and refresh the list; any other
                    // status shows the server's info text as a toast.
                    if (result.getStatus() == 1 || result.getStatus() == -203001) {
                        mAdapter.refreshAdapter(result.getData());
                        if (result.getData().getTopic() != null && result.getData().getTopic().size() > 0) {
                            // last_id comes from the last topic on page one; an empty or missing
                            // topic list leaves the previous last_id in place.
                            int last_position = result.getData().getTopic().size() -1;
                            last_id = result.getData().getTopic().get(last_position).getLast_id();
                        }
                    } else {
                        ToastUtil.show(context, result.getInfo());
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
     * 获取首页加载更多的地址
     */
    private String getMoreUrl() {
        String url;
        // 商品选项卡 API
        if ("2".equals(market_type)) {
            url = SgkRequestAPI.SGK_MARKET_TOPIC_LIST + "&page=product";
        } else {
            url = SgkRequestAPI.SGK_MARKET_TOPIC_LIST;
        }
        // The product tab uses a page=product parameter here, unlike the a=product parameter of
        // the first-page URL; both variants end with the current last_id.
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
                // getMoreUrl is evaluated again here; the URL handed to startLoadMore is the same
                // string the scroll listener compares with getHoldLoadMoreUrl to skip a repeat
                // request for the same last_id.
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
                            // New topics are appended, then last_id moves to the last of them so
                            // the next request starts after it.
                            mAdapter.updateList(result.getData());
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
                    }else if(result.getStatus() == -1){
                        // Status -1 ends paging the same way a short page does.
                        mAdapter.endLoadMore(null);
                    }
                    else{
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
        return R.layout.sgk_fragment_market_home;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onAdapterLayout() {

    }
}
