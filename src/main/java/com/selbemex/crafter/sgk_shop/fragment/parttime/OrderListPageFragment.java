/*
 * Shows one order-status tab of part-time orders in a pull-to-refresh list and routes taps on each
 * row's buttons to cancel, refund, receipt, recycling, send-back or detail screens. Orders are
 * fetched over HTTP page by page, using the status code from the "type" argument and a last_id
 * cursor. Each successful reply clears or extends one list that the adapter displays, then
 * switches between the list and an empty view. The reply's underway-status list is passed up to
 * the host activity through CallBack, which onAttach requires the activity to implement.
 * Confirming receipt reloads the tab from the first page.
 */
package com.selbemex.crafter.sgk_shop.fragment.parttime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.parttime.OrderListPageAdapter;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderListListBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderlistBean;
import com.selbemex.crafter.sgk_shop.interfaces.CancelTaskListener;
import com.selbemex.crafter.sgk_shop.interfaces.DialogListener;
import com.selbemex.crafter.sgk_shop.presenter.parttime.PartTimeOrderListPresenter;
import com.selbemex.crafter.sgk_shop.utils.DialogUtils;
import com.selbemex.crafter.sgk_shop.view.parttime.PartTimeOrderListView;
import com.selbemex.crafter.sgk_shop.widget.LazyLoadFragment;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements its own view, cancel-task and dialog listener interfaces, so the presenter and the
 * dialogs it opens report back into this same fragment.
 */
public class OrderListPageFragment extends LazyLoadFragment implements PartTimeOrderListView, CancelTaskListener, DialogListener {
    /**
     * Status code read from the arguments under "type" and sent as the status query parameter.
     */
    private int type;
    private RecyclerView recycler_orderlist;
    /**
     * The list object given to the adapter when it is built. Both reply paths clear it on page 1
     * and append to it otherwise, then pass the same object back through setNewData.
     */
    private List<ManualorderOrderListListBean> manualorderOrderListListBeanList;
    private PartTimeOrderListPresenter partTimeOrderListPresenter;
    private OrderListPageAdapter orderListPageAdapter;
    private CancelTaskListener cancelTaskListener;
    private DialogListener dialogListener;
    /**
     * Row index stored when a status button is tapped. onClick(int) reads it later, after the
     * cancel dialog answers.
     */
    private int selectPostiton;
    private Bundle bundle;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_empty_view;
    /**
     * Last parsed reply. The load-more listener reads last_id from it, so a first page must have
     * been parsed before load-more runs.
     */
    ManualorderOrderlistBean manualorderOrderlistBean;
    /**
     * When this is 1, the next reply replaces the list; higher values append to it.
     */
    private int page = 1;
    /**
     * Cursor sent as last_id. Refresh and receipt confirmation reset it to an empty string.
     */
    private String last_id = "";
    /**
     * The host activity, stored in onAttach and called from refreshRedPoint on each parsed reply.
     */
    private CallBack callBack;
    private List<Integer> exists_underway_list;


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragemt_orderlistpage;
    }

    @Override
    protected void onInitView() {
        recycler_orderlist = (RecyclerView) findViewById(R.id.recycler_orderlist);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Refresh header without the bezier wave; the load footer is 30 high and does not move the
        // list content.
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        materialHeader.setShowBezierWave(false);
        smartRefreshLayout.setRefreshHeader(materialHeader);
        smartRefreshLayout.setEnableFooterTranslationContent(false);
        smartRefreshLayout.setFooterHeight(30);
        ll_empty_view = (LinearLayout) findViewById(R.id.ll_empty_view);
        // Keeps itself as the listener handed to DialogUtils.initCancelTask, so the dialog's
        // answer comes back to this fragment.
        cancelTaskListener = this;
        dialogListener = this;
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {
        type = getArguments().getInt("type");
        // The list and adapter are built before any request is sent, because both reply paths
        // write into them.
        setOrderList();
        partTimeOrderListPresenter = new PartTimeOrderListPresenter();
        // Attaches this fragment as the presenter's view, so presenter results arrive through the
        // PartTimeOrderListView methods below.
        partTimeOrderListPresenter.attachView(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets page and cursor, so the reply clears the list before
                // adding rows.
                page = 1;
                last_id = "";
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more, for example after the first page: page becomes 2 and the cursor comes
                // from the last reply, so the new rows are appended.
                page++;
                last_id = manualorderOrderlistBean.getData().getLast_id();
                getData();
            }
        });
        // Triggers the refresh listener above, which makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void lazyLoad() {
        // Rereads type and fetches with an empty cursor. page keeps its current value, so whether
        // the reply replaces or appends depends on the last refresh or load-more.
        last_id = "";
        type = getArguments().getInt("type");
        getData();
    }

    @Override
    protected void onAdapterLayout() {

    }

    private void getData() {
        // Appends status and cursor to the base constant with "&".
        String url = SgkRequestAPI.PARTY_TIME_ORDER_LIST + "&status=" + type + "&last_id=" + last_id;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Both finish calls are made, which stops whichever indicator, refresh or
                // load-more, started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // An empty body leaves the list, the cursor and both views unchanged.
                if (!TextUtils.isEmpty(responseString)) {
                    manualorderOrderlistBean = JsonParseUtil.parseBean(responseString, ManualorderOrderlistBean.class);
                    // The underway list is stored and also forwarded to the host activity before
                    // the rows are processed.
                    exists_underway_list = manualorderOrderlistBean.getData().getExists_underway_list();
                    refreshRedPoint(manualorderOrderlistBean.getData().getExists_underway_list());
                    // On this path the cursor is copied from the reply only for pages after the
                    // first. After a refresh it stays empty until load-more reads it from the
                    // stored bean.
                    if (page == 1) {
                        manualorderOrderListListBeanList.clear();
                    } else {
                        last_id = manualorderOrderlistBean.getData().getLast_id();
                    }
                    // A page with no rows marks the footer as having no more data; rows already
                    // loaded stay.
                    if (manualorderOrderlistBean.getData().getList() != null && manualorderOrderlistBean.getData().getList().size() > 0) {
                        manualorderOrderListListBeanList.addAll(manualorderOrderlistBean.getData().getList());
                        orderListPageAdapter.setNewData(manualorderOrderListListBeanList);
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The empty view replaces the refresh layout whenever the accumulated list has
                    // no rows, not only when the last page was empty.
                    if (manualorderOrderListListBeanList.size() == 0) {
                        smartRefreshLayout.setVisibility(View.GONE);
                        ll_empty_view.setVisibility(View.VISIBLE);
                    } else {
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        ll_empty_view.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the indicators stop and a toast is shown. page and last_id keep the
                // values the listener set.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Forwards the list to the CallBack stored in onAttach.
     */
    private void refreshRedPoint(List<Integer> lsit) {
        callBack.back(lsit);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Builds the list, the adapter and a vertical layout manager, then routes child-view clicks on
     * each row.
     */
    private void setOrderList() {
        manualorderOrderListListBeanList = new ArrayList<>();
        orderListPageAdapter = new OrderListPageAdapter(manualorderOrderListListBeanList);
        recycler_orderlist.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_orderlist.setAdapter(orderListPageAdapter);
        orderListPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_status:
                        // Stored for onClick(int), which builds the refund request from this row
                        // once the cancel dialog answers.
                        selectPostiton = position;
                        // Order status 1: button status 1 opens the cancel dialog, and button
                        // statuses 2 and 3 both open the refund status screen with the order_sn.
                        if (manualorderOrderListListBeanList.get(position).getOrder_status() == 1) {
                            if (manualorderOrderListListBeanList.get(position).getBtn_status() == 1) {
                                DialogUtils.initCancelTask(getActivity(), cancelTaskListener, R.layout.dialog_canceltask);
                            } else if (manualorderOrderListListBeanList.get(position).getBtn_status() == 3) {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                GoToOtherActivity.goToParttimeRefunStausActivity(getContext(), bundle);
                            } else if (manualorderOrderListListBeanList.get(position).getBtn_status() == 2) {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                GoToOtherActivity.goToParttimeRefunStausActivity(getContext(), bundle);
                            }
                        } else if (manualorderOrderListListBeanList.get(position).getOrder_status() == 2) {
                            // Order status 2 asks to confirm receipt. The request is sent from
                            // this dialog's onClickCancel callback.
                            AlertPopupWindowUtil.showAlertWindow((Activity) context, "", "是否确认收货？", "sure_receive_good", new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {

                                }

                                @Override
                                public void onClickCancel() {
                                    // The presenter's result arrives in
                                    // getManualorderConfirmReceipt, which reloads the first page.
                                    partTimeOrderListPresenter.getManualorderConfirmReceipt(getContext(), manualorderOrderListListBeanList.get(position).getOrder_sn());
                                }
                            });

                        } else if (manualorderOrderListListBeanList.get(position).getOrder_status() == 3) {
                            // Order status 3: button status 5 opens the recycling application with
                            // comefrom 1, and button status 6 opens the recycling records.
                            if (manualorderOrderListListBeanList.get(position).getBtn_status() == 5) {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                bundle.putInt("comefrom", 1);
                                GoToOtherActivity.goToRecyclingApplicationActivity(getContext(), bundle);
                            } else if (manualorderOrderListListBeanList.get(position).getBtn_status() == 6) {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                GoToOtherActivity.goToRecyclingRecordsActivity(getContext(), bundle);
                            }
                        } else if (manualorderOrderListListBeanList.get(position).getOrder_status() == 4) {
                            // Order status 4: an is_send_back of 0 opens the send-back screen; any
                            // other value opens the recycling records.
                            if (manualorderOrderListListBeanList.get(position).getIs_send_back() == 0) {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                GoToOtherActivity.goToSendBackProductActivity(getContext(), bundle);
                            } else {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                GoToOtherActivity.goToRecyclingRecordsActivity(getContext(), bundle);
                            }
                        } else if (manualorderOrderListListBeanList.get(position).getOrder_status() == 5) {
                            // Order status 5 acts only for button status 6. Other status pairs
                            // fall through without doing anything.
                            if (manualorderOrderListListBeanList.get(position).getBtn_status() == 6) {
                                bundle = new Bundle();
                                bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                                GoToOtherActivity.goToRecyclingRecordsActivity(getContext(), bundle);
                            }

                        }
                        break;


                    // Tapping the row body opens the order detail for that order_sn.
                    case R.id.lin:
                        bundle = new Bundle();
                        bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                        GoToOtherActivity.goToPartTimeOrderDetailActivity(getContext(), bundle);
                        break;
                    // Opens the recycling records for the row, whatever its status.
                    case R.id.tv_status_copy:
                        bundle = new Bundle();
                        bundle.putString("order_sn", manualorderOrderListListBeanList.get(position).getOrder_sn());
                        GoToOtherActivity.goToRecyclingRecordsActivity(getContext(), bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void getPartTimeOrderList(ManualorderOrderlistBean manualorderOrderlistBean) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page == 1) {
            manualorderOrderListListBeanList.clear();
        }
        last_id = manualorderOrderlistBean.getData().getLast_id();
        if (manualorderOrderlistBean.getData().getList() != null && manualorderOrderlistBean.getData().getList().size() > 0) {
            manualorderOrderListListBeanList.addAll(manualorderOrderlistBean.getData().getList());
            orderListPageAdapter.setNewData(manualorderOrderListListBeanList);
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (manualorderOrderListListBeanList.size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            ll_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * After receipt is confirmed, the current status is loaded again from the first page, so the
     * reply replaces the list.
     */
    @Override
    public void getManualorderConfirmReceipt(String json) {
        page = 1;
        last_id = "";
        getData();
    }

    @Override
    public void onClick(int position) {
        // Only answer 1 acts. It copies the selected row's product title, sku, price, quantity,
        // paid amount, picture and order_sn into the refund request screen's bundle.
        if (position == 1) {
            bundle = new Bundle();
            bundle.putString("title", manualorderOrderListListBeanList.get(selectPostiton).getProduct_title());
            bundle.putString("thing", manualorderOrderListListBeanList.get(selectPostiton).getSku_name());
            // The price is prefixed with a yen sign, for example "12.00" becomes "￥12.00".
            bundle.putString("price", "￥" + manualorderOrderListListBeanList.get(selectPostiton).getPrice());
            // Quantity is converted to a String because every value in this bundle is stored as a
            // string.
            bundle.putString("quantity", String.valueOf(manualorderOrderListListBeanList.get(selectPostiton).getQuantity()));
            bundle.putString("actually_paid", manualorderOrderListListBeanList.get(selectPostiton).getActual_price());
            bundle.putString("img", manualorderOrderListListBeanList.get(selectPostiton).getPic());
            bundle.putString("order_sn", manualorderOrderListListBeanList.get(selectPostiton).getOrder_sn());
            GoToOtherActivity.goToRequestRefundActivity(getContext(), bundle);
        }
    }

    @Override
    public void onSure(String text) {
        // Passes the dialog's text and the context to Utils.copy.
        Utils.copy(text, getContext());
    }

    /**
     * Implemented by the host activity to receive each reply's underway-status list.
     */
    public interface CallBack {
        void back(List<Integer> lsit);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement CallBack.
        CallBack callBack1 = (CallBack) context;
        setCallBackListener(callBack1);
    }

    /**
     * Can replace the callback that onAttach stored.
     */
    public void setCallBackListener(CallBack callBack) {
        this.callBack = callBack;
    }
}
