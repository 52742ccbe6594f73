/*
 * Shows a paged list of shop orders filtered by an order status chosen from the fragment
 * arguments. lazyLoad turns the "shop_order_type" argument into a status code and calls
 * getEventData, which loads the first page from SHOP_ORDER_LIST and replaces beanList. Scrolling
 * near the end calls getMoreEventData, which loads further pages from GOODS_ORDER_LIST using the
 * lastId cursor and appends them to beanList. The adapter reaches confirmReceipt,
 * cancellationOrder and ontactCustomerService through the ShopOrderLinstener interface. Successful
 * confirm or cancel requests, swipe refresh and the EventBus events received between onAttach and
 * onDestroy all reload the first page.
 */
package com.selbemex.crafter.sgk_shop.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopOrderList;
import com.selbemex.crafter.sgk_shop.bean.BeanOrderList;
import com.selbemex.crafter.sgk_shop.bean.EventBusOrderList;
import com.selbemex.crafter.sgk_shop.bean.EventBusRefund;
import com.selbemex.crafter.sgk_shop.interfaces.ShopOrderLinstener;
import com.selbemex.crafter.sgk_shop.widget.LazyLoadFragment;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentShopOrderList extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, ShopOrderLinstener {

    private RecyclerView rv_order_list;
    private LinearLayout llEmpty;
    /**
     * The adapter is built on this same list object, so every clear or addAll here must be
     * followed by a notify call on the adapter for the rows to match.
     */
    private List<BeanOrderList.DataBean.ListBean> beanList = new ArrayList<>();
    private BeanOrderList beanShopOrderList;
    private AdapterShopOrderList adapterShopOrderList;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout srl_refresh;
    /**
     * Sent as the status query value: empty for type 0 and unknown types, "10" to "40" for types 1
     * to 4.
     */
    private String status = "" ;//订单类型
    /**
     * Paging cursor taken from the last response that had items; because getMoreUrl includes it,
     * each further page has its own URL.
     */
    private String lastId = "";
    private View view_loading;//加载页面
    /**
     * Page size reported by the first page; a later page shorter than this ends paging. It stays 0
     * until a first page with items arrives, and then no page size is below it.
     */
    private int limit;
    private BeanOrderList orderList;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_shop_order_list;
    }

    @Override
    public void onAttach(Context context) {
        //注册EventBus
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    protected void onInitView() {
        rv_order_list = (RecyclerView)findViewById(R.id.rv_order_list);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        view_loading = findViewById(R.id.view_loading);
        srl_refresh.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_order_list.setLayoutManager(linearLayoutManager);
        // Passing this fragment as the listener lets the adapter's order buttons call
        // confirmReceipt, cancellationOrder and ontactCustomerService.
        adapterShopOrderList = new AdapterShopOrderList(context,true,beanList,this);
        rv_order_list.setAdapter(adapterShopOrderList);
        findViewById(R.id.iv_empty_pic).setBackgroundResource(R.drawable.icon_order_empty);
        ((TextView) findViewById(R.id.tv_empty_msg)).setText("哎呦，还没有订单哦！");
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        //滑动自动加载更多
        rv_order_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = adapterShopOrderList.getItemCount();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Fires only while scrolling down with the last visible row within one of the end.
                // Example: 20 items with row 19 visible gives 20 - 19 = 1, which loads more; row
                // 18 gives 2, which does not.
                if (adapterShopOrderList.enableLoadMore() && dy > 0 && (totalItemCount - lastVisibleItemPosition < 2)) {

                    // startLoadMore stores getMoreUrl() as the held URL, and lastId only changes
                    // after a successful page, so repeated scroll events for the same cursor
                    // return here instead of sending the same request again.
                    if (adapterShopOrderList.getHoldLoadMoreUrl() != null &&
                            adapterShopOrderList.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        return;
                    }
                    getMoreEventData();
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void onSetListener() {
        srl_refresh.setOnRefreshListener(this);
        //点击重试加载
        adapterShopOrderList.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retry reuses the unchanged lastId, so it asks again for the page that failed.
                getMoreEventData();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 加载更多数据
     */
    private void getMoreEventData() {
        //当没有更多数据或没有网络时
        if (!adapterShopOrderList.enableLoadMore()) {
            return;
        }
        //网络请求获取数据
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Records the URL being fetched so the scroll listener can spot a duplicate
                // request.
                adapterShopOrderList.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable arg3) {
                adapterShopOrderList.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanOrderList beanEvent = JsonParseUtil.parseBean(responseString, BeanOrderList.class);
                if (beanEvent != null) {
                    if (beanEvent.getStatus() == 1) {
                        if (beanEvent.getData() != null) {
                            if (beanEvent.getData().getList() != null && beanEvent.getData().getList().size() > 0) {
                                // The cursor moves forward only when the page has items, so an
                                // empty page leaves lastId as it was.
                                lastId = beanEvent.getData().getLast_id();

                                if (beanEvent.getData().getList() != null) {
                                    beanList.addAll(beanEvent.getData().getList());
                                    // The insert starts at the old list size. Example: 10 rows
                                    // plus 5 new gives size 15, so the range starts at 15 - 5 = 10
                                    // with count 5.
                                    adapterShopOrderList.notifyItemRangeInserted(beanList.size() - beanEvent.getData().getList().size(), beanEvent.getData().getList().size());
                                }
                                // Example with limit 10: a page of 7 ends paging, while a page of
                                // 10 leaves it open for the next scroll.
                                if (beanEvent.getData().getList().size() < limit) {
                                    adapterShopOrderList.endLoadMore(null);
                                } else {
                                    adapterShopOrderList.stopLoadMore(null);
                                }
                            } else {
                                adapterShopOrderList.endLoadMore(null);
                            }
                        } else {
                            // A missing data object, a non-1 status and an unparsable body all end
                            // in stopLoadMore, the same call as a full page, rather than
                            // endLoadMore.
                            adapterShopOrderList.stopLoadMore(null);
                        }
                    } else {
                        ToastUtil.show(context, beanEvent.getInfo());
                        adapterShopOrderList.stopLoadMore(null);
                    }
                } else {
                    adapterShopOrderList.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private String getMoreUrl() {
        // Built from the current status and lastId each time, so its value changes after every
        // successful page.
        return SgkRequestAPI.GOODS_ORDER_LIST + "&status=" + status + "&last_id=" + lastId ;
    }

    @Override
    protected void lazyLoad() {
        // The argument is unboxed to int, so if the arguments bundle or the "shop_order_type" key
        // is missing, this line throws a NullPointerException.
        int type = (int) getArguments().get("shop_order_type");
        switch (type) {
            case 0:
                status = "";
                break;
            case 1:
                status = "10";
                break;
            case 2:
                status = "20";
                break;
            case 3:
                status = "30";
                break;
            case 4:
                status = "40";
                break;
            default:
                status = "";
                break;
        }
        getEventData();
    }

    /**
     * 加载数据
     */
    private void getEventData() {
        // The first page always sends an empty last_id, whatever lastId holds, and uses a
        // different endpoint constant from getMoreUrl.
        final String url = SgkRequestAPI.SHOP_ORDER_LIST + "&status=" + status + "&last_id=";
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl_refresh.setRefreshing(true);
                // Resets the adapter's load-more state with this first-page URL before the list is
                // replaced.
                adapterShopOrderList.stopLoadMore(url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // An empty body leaves beanList, lastId and the empty view untouched and only
                // shows a toast.
                if (!TextUtils.isEmpty(responseString)) {
                    beanShopOrderList = JsonParseUtil.parseBean(responseString, BeanOrderList.class);
                    if (beanShopOrderList != null && beanShopOrderList.getData() != null && beanShopOrderList.getData().getList() != null && beanShopOrderList.getData().getList().size() > 0) {
                        // lastId and limit are taken from a non-empty list. On an empty result
                        // beanList and lastId are cleared and the empty view is shown.
                        lastId = beanShopOrderList.getData().getLast_id();
                        limit = beanShopOrderList.getData().getLimit();
                        beanList.clear();
                        beanList.addAll(beanShopOrderList.getData().getList());
                        adapterShopOrderList.notifyDataSetChanged();
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        lastId = "";
                        beanList.clear();
                        adapterShopOrderList.notifyDataSetChanged();
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure; this is the only place that hides
                // the initial loading view.
                srl_refresh.setRefreshing(false);
                view_loading.setVisibility(View.GONE);
                super.onFinish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Used both by the swipe gesture and by the EventBus handlers below; each call starts a
        // new first-page request.
        getEventData();
    }

    @Override
    public void goToPay() {
        //去付款
    }

    @Override
    public void viewLogistics() {
        //查看物流
    }


    /**
     * 确认收货
     */
    private void shopConfirmReceipt(String orderSn) {
        // The server is sent only the order number; on status 1 the first page is reloaded so the
        // order shows its new state.
        RequestParams params = new RequestParams();
        params.put("order_sn", orderSn);
        final String url = SgkRequestAPI.SHOP_CONFIRM_RECEIPT;
        AsyncHttpUtil.doPost(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    orderList =
                            JsonParseUtil.parseBean(responseString, BeanOrderList.class);
                    // The response is parsed as BeanOrderList only to read its status; a null
                    // parse result counts as failure.
                    if (orderList != null && orderList.getStatus() == 1) {
                        getEventData();
                        ToastUtil.show(context, "已确认收货");
                    } else {
                        ToastUtil.show(context, "请求失败，请重试！");
                    }
                } else {
                    ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }
        });
    }

    /**
     * 取消订单
     */
    private void shopOrderCancel(String orderSn) {
        RequestParams params = new RequestParams();
        params.put("order_sn", orderSn);
        final String url = SgkRequestAPI.SHOP_ORDER_CANCEL;
        AsyncHttpUtil.doPost(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Any exception raised while handling the response is caught and printed, so in
                // that case no toast appears.
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        orderList =
                                JsonParseUtil.parseBean(responseString, BeanOrderList.class);
                        if (orderList.getStatus() == 1) {
                            ToastUtil.show(context, "订单已取消");
                            getEventData();
                        } else {
                            // On a non-1 status the server's info text is shown as is.
                            ToastUtil.show(context, orderList.getInfo());
                        }
                    } else {
                        ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }
        });
    }

    /**************** EventBus 消息机制处理  ***********************************************************************/

    @Subscribe
    public void getEventBusOrder(EventBusOrderList event) {
        // Both this method and getEventBus subscribe to EventBusOrderList, so each posted goPay
        // event reaches both and starts two refreshes. An event with both flags set starts two
        // more here.
        if (event.isGoPay()) {
            //去付款 刷新页面
            onRefresh();
            // The request is asynchronous, so this scroll runs before the new rows arrive.
            rv_order_list.scrollToPosition(0);
        }
        //是否评价完成
        if (event.isEvaluate()) {
            onRefresh();
            rv_order_list.scrollToPosition(0);
        }
    }

    @Subscribe
    public void getEventBus(EventBusOrderList event) {
        //去付款 刷新页面
        if (event.isGoPay()) {
            onRefresh();
        }
    }

    /**
     * 退款退货 刷新
     */
    @Subscribe
    public void getEventBusRefund(EventBusRefund event){
        // Refund events refresh the list only when their refresh flag is set.
        if(event.isRefresh()){
            onRefresh();
        }
    }

    /**
     * 确认收货
     */
    @Override
    public void confirmReceipt(String orderSn) {
        shopConfirmReceipt(orderSn);
    }

    /**
     * 取消订单
     */
    @Override
    public void cancellationOrder(String orderSn) {
        shopOrderCancel(orderSn);
    }

    /**
     * 联系客服
     */
    @Override
    public void ontactCustomerService(String imId) {
        // Users who are not logged in are sent to login first, which needs the context to be an
        // Activity.
        if (!SgkUserInfoUtil.userHasLogin(context)) {
            GoToOtherActivity.go2Login((Activity) context);
            return;
        }
        // An empty id ends the call silently, after the login check.
        if (TextUtils.isEmpty(imId)) {
            return;
        }
        SgkImHandover.startP2PSession(context, imId);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onAttach, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
