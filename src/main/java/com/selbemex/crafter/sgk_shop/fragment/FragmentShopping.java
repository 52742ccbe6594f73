/*
 * Shows one shop category's goods in a two-column grid, fetched over HTTP and paged by the id of
 * the last loaded item. onInitData reads the category and gift flag from the arguments and
 * requests the first page, which replaces dataBean and the adapter's data; pull-to-refresh
 * requests the first page again. Scrolling down to the last item, or the adapter's reload
 * callback, requests the next page and appends it to the same dataBean list, so getMoreUrl always
 * points past the newest item. When the gift flag is set, scrolling also broadcasts whether an
 * advertisement should be shown.
 */
package com.selbemex.crafter.sgk_shop.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopping;
import com.selbemex.crafter.sgk_shop.bean.BeanShopping;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 描述：购物子Fragment
 */

public class FragmentShopping extends BaseFragment {

    private View viewLoading;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout srl;

    /**
     * Category sent with every request, taken from the "category_id" argument.
     */
    private String category_id;
    private BeanShopping beanShopping;
    /**
     * Current goods list shared by the adapter and the paging; each appended page changes the id
     * that getMoreUrl uses.
     */
    private BeanShopping.DataBean dataBean;
    /**
     * Page size reported by the first page; a later page shorter than this ends load-more.
     */
    private int limit;
    public AdapterShopping adapterShopping;
    private GridLayoutManager gridLayoutManager;
    /**
     * Scroll distance above which the advertisement broadcast asks for it to be hidden.
     */
    private int screenHeight;
    /**
     * Gates the advertisement broadcasts; set from the "isShowInviteNewGift" argument.
     */
    protected Boolean isShowInviteNewGift = false;
    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_shop;
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23 (Android M), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onInitView() {
        // Views and adapter built here are used by the request callbacks, so this must run before
        // getSgkShoppingCategory.
        recyclerView = (RecyclerView) findViewById(R.id.rv_shopping);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        viewLoading = findViewById(R.id.view_loading);
        viewLoading.setVisibility(View.VISIBLE);
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapterShopping = new AdapterShopping(context, false, dataBean);
        recyclerView.setAdapter(adapterShopping);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = adapterShopping.getItemCount();
                int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                // Goes on only while load-more is enabled, the list moves down and the last item
                // is visible: with 20 items, last visible position 18 gives 20 - 18 = 2 and
                // returns, while position 19 gives 1 and loads.
                if (!adapterShopping.enableLoadMore()
                        || dy <= 0 // 非滚动到底部时，不处理
                        || (totalItemCount - lastVisibleItemPosition >= 2)
                        ) {
                    return;
                }
                if (adapterShopping.getHoldLoadMoreUrl() != null && adapterShopping.getHoldLoadMoreUrl().equals(getMoreUrl())) // next page already requested
                    return;
                getMoreSgkShoppingCategory();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isShowInviteNewGift) {
                    return;
                }
                // The parameter recyclerView here is a View, so the field's layout manager is cast
                // again.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager != null) {
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    View firstView = gridLayoutManager.findViewByPosition(firstVisibleItem);
                    if (firstView != null) {
                        int height = firstView.getHeight();
                        int top = firstView.getTop();
                        // Rough scroll offset from the first visible position and its view's
                        // height; e.g. position 10, height 300, top -50 gives 3050, which with a
                        // 1920 screen height sends isShow false.
                        int scrollYDistance = firstVisibleItem * height - top;
                        Intent intent = new Intent("com.selbemex.crafter.broadcase_show_hide_advertising");
                        if (scrollYDistance > screenHeight) {//隐藏
                            intent.putExtra("isShow", false);
                        } else {
                            intent.putExtra("isShow", true);
                        }
                        // Tags the broadcast so its receiver knows it comes from the shopping
                        // list.
                        intent.putExtra("advertisingTag", "shopping");
                        context.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        category_id = (String) bundle.get("category_id");
        // Read before the first request so the scroll listener has its threshold.
        screenHeight = DeviceUtil.getScreenHeight(context);
        isShowInviteNewGift = bundle.getBoolean("isShowInviteNewGift", false);
        getSgkShoppingCategory();
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the first page, which replaces the whole list rather than
                // appending to it.
                getSgkShoppingCategory();
            }
        });
    }

    private void getSgkShoppingCategory() {
        // First page carries no last_id; getMoreUrl adds one for later pages.
        final String url = SgkRequestAPI.SHOP_SHOW + "&category_id=" + category_id;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The full-screen loading view is only visible before the first load finishes, so
                // later loads show the swipe spinner instead.
                if (viewLoading.getVisibility() != View.VISIBLE) {
                    srl.setRefreshing(true);
                }
                // Calls the adapter's stopLoadMore with the first-page url before the new data
                // arrives.
                adapterShopping.stopLoadMore(url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Parsed into a local first so a failed parse keeps the page state that
                        // matches the data the adapter still shows.
                        BeanShopping.DataBean newDataBean = null;
                        // A null bean makes getData throw, which the catch below absorbs, leaving
                        // dataBean and limit unchanged.
                        beanShopping = JsonParseUtil.parseBean(response, BeanShopping.class);
                        newDataBean = beanShopping.getData();
                        if (newDataBean !=null) {
                            dataBean = newDataBean;
                            limit = dataBean.getLimit();
                            adapterShopping.notifyData(dataBean);
                        }
                        // The adapter's reload action asks for the next page, not the first.
                        adapterShopping.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener(){
                            @Override
                            public void onReload() {
                                getMoreSgkShoppingCategory();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body counts as a parse error; onFinish still clears the indicators.
                    ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so both loading indicators are always cleared.
                srl.setRefreshing(false);
                viewLoading.setVisibility(View.GONE);
                super.onFinish();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Only a toast here; the indicators are cleared in onFinish.
                ToastUtil.show(context,"访问网络失败");
            }
        });
    }

    private void getMoreSgkShoppingCategory() {
        //当前累载更多的监听器有效的情况下才使用
        if (!adapterShopping.enableLoadMore())
            return;
        // The url is computed now, from the last item currently held in dataBean.
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // dataBean is unchanged until onSuccess, so this yields the same url; the scroll
                // listener compares getHoldLoadMoreUrl with getMoreUrl to avoid repeat requests.
                adapterShopping.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                adapterShopping.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // A null body leaves the adapter's load-more state as startLoadMore set it.
                if (responseString == null) {
                    return;
                }
                BeanShopping beanShoppingList = JsonParseUtil.parseBean(responseString, BeanShopping.class);
                if (beanShoppingList !=null){
                    if (beanShoppingList.getStatus() == 1) {
                        if (beanShoppingList.getData() != null) {
                            if (beanShoppingList.getData().getGoods() != null && beanShoppingList.getData().getGoods().getList() != null && beanShoppingList.getData().getGoods().getList().size() > 0) {
                                //添加更多item数据
                                if (beanShoppingList.getData().getGoods().getList() != null) {
                                    // Appending in place means the next getMoreUrl uses the last
                                    // id of this page.
                                    dataBean.getGoods().getList().addAll(beanShoppingList.getData().getGoods().getList());
                                    // Passes the number of appended items.
                                    adapterShopping.notifyItemData(dataBean,beanShoppingList.getData().getGoods().getList().size());
                                }
                                // With limit 20, a page of 12 ends load-more, while a full page of
                                // 20 leaves it open for another request.
                                if (beanShoppingList.getData().getGoods().getList().size() <limit) {
                                    adapterShopping.endLoadMore(null);
                                }else {
                                    adapterShopping.stopLoadMore(null);
                                }
                            } else {
                                // An empty page means nothing is left to load.
                                adapterShopping.endLoadMore(null);
                            }
                        } else {
                            adapterShopping.stopLoadMore(null);
                        }
                    } else {
                        // Status other than 1 shows the server's info text and keeps load-more
                        // available.
                        ToastUtil.show(context, beanShoppingList.getInfo());
                        adapterShopping.stopLoadMore(null);
                    }
                }else {
                    adapterShopping.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private String getMoreUrl() {
        // Cursor is the id of the last item held; e.g. a last item with id 345 yields
        // "&last_id=345".
        int last_ids = dataBean.getGoods().getList().get(dataBean.getGoods().getList().size() - 1).getId();
        String more_url = SgkRequestAPI.SHOP_SHOW + "&category_id=" + category_id + "&last_id=" + last_ids ;
        return more_url;
    }

}
