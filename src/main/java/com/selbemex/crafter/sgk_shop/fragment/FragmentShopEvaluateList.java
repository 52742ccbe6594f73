/*
 * Lists the shop orders waiting for evaluation. The first page loads lazily, on pull-to-refresh
 * and whenever an EventBusOrderList event with isEvaluate set arrives, and further pages are
 * appended as the user scrolls. getEvaluateList replaces the contents of listBeans, the list
 * handed to the adapter, while getMoreEvaluateData requests the same URL with the last item's id
 * as last_id and appends. The adapter's load-more state (enableLoadMore, the URL held by
 * startLoadMore, and the end, stop and failed calls) gates paging, and limit, saved from the first
 * page, decides when a page is the last. The fragment registers with EventBus in onAttach and
 * unregisters in onDestroy.
 */
package com.selbemex.crafter.sgk_shop.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopOrderEvaluate;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderEvaluateList;
import com.selbemex.crafter.sgk_shop.bean.EventBusOrderList;
import com.selbemex.crafter.sgk_shop.widget.LazyLoadFragment;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待评论订单列表页面
 */
public class FragmentShopEvaluateList extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view_loading;
    private RecyclerView rv_order_evaluate_list;
    /**
     * Changed in place with clear and addAll, never reassigned, and the adapter is notified after
     * each change.
     */
    private List<BeanShopOrderEvaluateList.DataBean.ListBean> listBeans = new ArrayList<>();
    private AdapterShopOrderEvaluate adapterShopOrderEvaluate;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout srl_refresh;
    private BeanShopOrderEvaluateList beanShopOrderEvaluateList;
    /**
     * Page size from the most recent non-empty first-page response; a later page with fewer items
     * than this ends paging. Stays 0 until such a response arrives.
     */
    private int limit;
    private LinearLayout llEmpty;

    @Override
     public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this); //订阅
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onInitView() {
        view_loading = findViewById(R.id.view_loading);
        rv_order_evaluate_list = (RecyclerView) findViewById(R.id.rv_order_evaluate_list);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_order_evaluate_list.setLayoutManager(linearLayoutManager);
        adapterShopOrderEvaluate = new AdapterShopOrderEvaluate(context, true, listBeans);
        rv_order_evaluate_list.setAdapter(adapterShopOrderEvaluate);
        findViewById(R.id.iv_empty_pic).setBackgroundResource(R.drawable.icon_order_empty);
        ((TextView) findViewById(R.id.tv_empty_msg)).setText("哎呦，还没有待评价的订单哦！");
    }

    @Override
    protected void onInitData() {
        rv_order_evaluate_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More is loaded only while scrolling down with fewer than two positions between
                // the adapter's item count and the last visible position. For example, with 20
                // items, position 18 visible gives 2 and does nothing, while position 19 gives 1
                // and loads.
                int lastVisibleItemPosition = adapterShopOrderEvaluate.getItemCount();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (adapterShopOrderEvaluate.enableLoadMore() && dy > 0 && lastVisibleItemPosition - findLastVisibleItemPosition < 2) {
                    // If the adapter already holds the URL for the current last item, a request
                    // for that page has started, so repeated scroll callbacks do not send it
                    // again.
                    if (adapterShopOrderEvaluate.getHoldLoadMoreUrl() != null && adapterShopOrderEvaluate.getHoldLoadMoreUrl().equals(getEvaMoreUrl())) {
                        return;
                    }
                    getMoreEvaluateData();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * EventBus接收方法
     */
    @Subscribe
    public void getEventBus(EventBusOrderList eventBusOrderList) {
        // Only events flagged for evaluation reload the list, and they always reload the first
        // page.
        if (eventBusOrderList.isEvaluate()) {
            getEvaluateList();
        }
    }

    @Override
    protected void onSetListener() {
        srl_refresh.setOnRefreshListener(this);
        adapterShopOrderEvaluate.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreEvaluateData();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void lazyLoad() {
        getEvaluateList();
    }

    private void getEvaluateList() {
        String url = SgkRequestAPI.SHOP_ORDER_EVALUATE_LIST;
        // onStart shows the refresh spinner, and onFinish hides both the spinner and the initial
        // loading view whether the request succeeded or failed.
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl_refresh.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body shows a parse-error toast and leaves the current items and empty
                // view unchanged.
                if (!TextUtils.isEmpty(responseString)) {
                    beanShopOrderEvaluateList = JsonParseUtil.parseBean(responseString, BeanShopOrderEvaluateList.class);
                    // An absent list in a present data block is treated as empty. A non-empty list
                    // replaces the current items and stores the page
                    // size used later to tell when paging ends.
                    if (beanShopOrderEvaluateList != null && beanShopOrderEvaluateList.getData() != null && beanShopOrderEvaluateList.getData().getList() != null && beanShopOrderEvaluateList.getData().getList().size() > 0) {
                        limit = beanShopOrderEvaluateList.getData().getLimit();
                        listBeans.clear();
                        listBeans.addAll(beanShopOrderEvaluateList.getData().getList());
                        adapterShopOrderEvaluate.notifyDataSetChanged();
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        // An empty or unparsable response clears the old items from listBeans and
                        // shows the empty view.
                        listBeans.clear();
                        adapterShopOrderEvaluate.notifyDataSetChanged();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFinish() {
                srl_refresh.setRefreshing(false);
                view_loading.setVisibility(View.GONE);
                super.onFinish();
            }
        });
    }

    private String getEvaMoreUrl() {
        // Needs at least one item in listBeans, since the cursor is the id of the last item.
        BeanShopOrderEvaluateList.DataBean.ListBean listBean = listBeans.get(listBeans.size() - 1);
        String last = listBean.getId() + "";
        return SgkRequestAPI.SHOP_ORDER_EVALUATE_LIST + "&last_id=" + last;
    }

    private void getMoreEvaluateData() {
        if (!adapterShopOrderEvaluate.enableLoadMore()) {
            return;
        }
        String mMoreUrl = getEvaMoreUrl();
        AsyncHttpUtil.doGet(context, mMoreUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The URL stored here is what the scroll listener compares against to skip a
                // duplicate request for the same cursor.
                adapterShopOrderEvaluate.startLoadMore(getEvaMoreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // After a failure the footer offers a reload, and onReload calls this method again
                // with the same cursor.
                adapterShopOrderEvaluate.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanShopOrderEvaluateList beanShopOrderEvaluate = JsonParseUtil.parseBean(responseString, BeanShopOrderEvaluateList.class);
                if (beanShopOrderEvaluate != null) {
                    // Any status other than 1 shows the server's info text and leaves paging open.
                    if (beanShopOrderEvaluate.getStatus() == 1) {
                        if (beanShopOrderEvaluate.getData() != null) //返回数据不为空
                        {
                            if (beanShopOrderEvaluate.getData().getList() != null && beanShopOrderEvaluate.getData().getList().size() > 0) //返回有数据
                            {
                                if (beanShopOrderEvaluate.getData().getList() != null) {
                                    listBeans.addAll(beanShopOrderEvaluate.getData().getList());
                                    // The inserted range starts at the new size minus the added
                                    // count. For example, with 10 items and 10 added, the size
                                    // becomes 20 and the range is positions 10 to 19.
                                    adapterShopOrderEvaluate.notifyItemRangeInserted(listBeans.size() - beanShopOrderEvaluate.getData().getList().size(), beanShopOrderEvaluate.getData().getList().size());
                                }
                                // With limit 10, a page of 4 ends paging, while a page of 10
                                // leaves it open for the next scroll.
                                if (beanShopOrderEvaluate.getData().getList().size() < limit) //不能继续分页
                                {
                                    adapterShopOrderEvaluate.endLoadMore(null);
                                } else   //可以继续分页
                                {
                                    adapterShopOrderEvaluate.stopLoadMore(null);
                                }
                            } else   //返回无数据
                            {
                                adapterShopOrderEvaluate.endLoadMore(null);
                            }
                        } else  //返回数据为空
                        {
                            // stopLoadMore, unlike endLoadMore, leaves loading enabled, so the
                            // next scroll to the bottom requests the same page again.
                            adapterShopOrderEvaluate.stopLoadMore(null);
                        }
                    } else  //status！=1
                    {
                        ToastUtil.show(context, beanShopOrderEvaluate.getInfo());
                        adapterShopOrderEvaluate.stopLoadMore(null);
                    }
                } else  //返回数据为空
                {
                    adapterShopOrderEvaluate.stopLoadMore(null);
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
        return R.layout.activity_shop_order_evaluate_list;
    }

    @Override
    protected void onAdapterLayout() {
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the first page, and its handler replaces the items.
        getEvaluateList();
    }
}
