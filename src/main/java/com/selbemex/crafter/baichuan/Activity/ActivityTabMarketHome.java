/*
 * Shows a market screen with a horizontal category strip above a four-column product grid, both
 * filled from a single home request and then extended page by page as the grid scrolls. onInitView
 * builds the views and layout managers, onInitData fires getMarketData, and onSetListener attaches
 * the scroll, refresh and back-to-top handlers. getMarketData replaces both adapters and resets
 * page to 1, while getMoreGoodsList appends goods for the current page and advances page only when
 * a full batch of 20 arrives. The scroll listener reads mAdapter, which only a successful home
 * response assigns.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.AdapterMarketCate;
import com.selbemex.crafter.baichuan.Adapter.AdapterMarketProduct;
import com.selbemex.crafter.baichuan.beans.product.MarketProductTab;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsList;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class ActivityTabMarketHome extends BaseActivity {


    private GridLayoutManager mLayoutManager;
    private LinearLayoutManager cLayoutManager;
    private AdapterMarketProduct mAdapter;
    private AdapterMarketCate cAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView cRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mLoadingView;
    private ImageView iv_back_top;
    private PercentRelativeLayout prlCateList;

    /**
     * Number of the next goods page to request; set back to 1 by each successful home load and
     * incremented only after a batch of at least 20 goods.
     */
    private int page = 1;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_market_product;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("市集");
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_right_button_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_search");
                Intent intent = new Intent(mContext, ActivityTabSearchNew.class);
                intent.putExtra("search_type", "shiji");
                intent.putExtra("shiji_type", "goods");
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        });

        // The category strip scrolls sideways, while the product grid has 4 spans whose per-item
        // widths are set by setLayoutSpanSizeLookup once an adapter exists.
        cLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager = new GridLayoutManager(mContext, 4);
        mLoadingView = findViewById(R.id.view_loading);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        prlCateList = (PercentRelativeLayout) findViewById(R.id.prl_cate_horizontal);
        cRecyclerView = (RecyclerView) findViewById(R.id.rv_cate_horizontal);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_market_product);
        cRecyclerView.setLayoutManager(cLayoutManager);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onInitData() {
        getMarketData();
    }

    /**
     * Maps each item's view type to how many of the 4 grid columns it fills: types 11 and 12 take
     * 2 (two per row), type 5 takes 1 (four per row), and type 8 or any other type takes all 4 (a
     * full-width row).
     */
    private void setLayoutSpanSizeLookup(final AdapterMarketProduct adapter) {
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // span counts of the 4-column grid by item view type
                int viewType = adapter.getItemViewType(position);
                if (viewType == 12 || viewType == 11) {
                    return 2;
                } else if (viewType == 8) {
                    return 4;
                } else if (viewType == 5){
                    return 1;
                }
                    return 4;

            }
        });
    }


    /**
     * On success, rebuilds both adapters from the same parsed data, so a pull-to-refresh drops any
     * goods pages appended earlier and restarts paging at 1; the loading view is hidden after
     * success or failure, even when the body fails to parse.
     */
    private void getMarketData() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.MARKET_HOME_NEW, new TextHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                // The refresh spinner runs from request start to finish, covering both the initial
                // load and pull-to-refresh.
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                MarketProductTab base = JsonParseUtil.parseBean(s, MarketProductTab.class);
                if (base != null) {
                    if (base.getData() != null) {
                        cAdapter = new AdapterMarketCate(mContext, base.getData().getCateList());
                        mAdapter = new AdapterMarketProduct(mContext, base.getData());
                        // The lookup queries view types from the adapter it is given, so it must
                        // be reinstalled for each new adapter before the grid lays it out.
                        setLayoutSpanSizeLookup(mAdapter);
                        cRecyclerView.setAdapter(cAdapter);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.stopLoadMore(null);
                        page = 1;
                    }
                }
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onSetListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int first = mLayoutManager.findFirstVisibleItemPosition();
                // The floating category strip appears once the first visible item has reached the
                // position the adapter reports, and is hidden while the user is above it.
                if (first >= mAdapter.getLastVisibleCatePosition()) {
                    prlCateList.setVisibility(View.VISIBLE);
                } else {
                    prlCateList.setVisibility(View.GONE);
                }

                int last = mLayoutManager.findLastVisibleItemPosition();
                // The back-to-top button shows once the last visible position passes 20.
                if (last > 20) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }

                // Loads more when two or fewer items remain below the last visible one; for
                // example, 30 items with position 28 last visible gives 2, which triggers a load.
                if (mAdapter.getItemCount() - mLayoutManager.findLastVisibleItemPosition() <= 2) {
                    // When enableLoadMore() is false and the held value equals the current page as
                    // text (set by startLoadMore), the call is skipped, so repeated scroll events
                    // do not re-request a page that is already marked.
                    if (mAdapter.enableLoadMore() || mAdapter.getHoldLoadMoreUrl() == null || !mAdapter.getHoldLoadMoreUrl().equals("" + page)) {
                        getMoreGoodsList();
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMarketData();
            }
        });

        // The activity itself handles this click; onClick dispatches on the view id.
        iv_back_top.setOnClickListener(this);
    }

    /**
     * Marks the current page with startLoadMore, then requests MARKET_HOME_MORE_GOODS with the
     * page number appended as text; for page 3 the URL ends in "3".
     */
    private void getMoreGoodsList() {
        String url = SgkRequestAPI.MARKET_HOME_MORE_GOODS + page;
        mAdapter.startLoadMore("" + page, null);
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                GoodsList goodsList = JsonParseUtil.parseBean(s, GoodsList.class);
                if (goodsList != null && goodsList.getData() != null) {
                    if (goodsList.getData().size() > 0) {
                        // A batch smaller than 20 counts as the last page: the batch is still
                        // appended, but page is not advanced and loading is ended. A full batch of
                        // 20 or more advances page so the next scroll asks for the following page.
                        if (goodsList.getData().size() < 20) {
                            mAdapter.endLoadMore(null);
                        } else {
                            page++;
                            mAdapter.stopLoadMore(null);
                        }
                        mAdapter.updateMoreGoods(goodsList.getData());
                    } else {
                        // An empty list, or a body that does not parse, also ends loading, without
                        // appending anything.
                        mAdapter.endLoadMore(null);
                    }
                } else {
                    mAdapter.endLoadMore(null);
                }
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                // Jumps straight to the first item without a smooth scroll.
                mRecyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
