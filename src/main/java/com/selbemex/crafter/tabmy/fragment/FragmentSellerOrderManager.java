/*
 * Shows a paged list of seller orders filtered by the status passed in the arguments, and lets the
 * seller message a buyer, ship an order or open its refund. Pages are requested through the
 * presenter with a cursor (lastId), and replies arrive in getOrderListSuccess and
 * getOrderListFinished. The flags isLoading, isRefresh, pendingRefresh and hasMore decide whether
 * a reply replaces or extends the list and whether another request may start. A shipping result is
 * forwarded to the host activity, and notifyUI lets outside code update one order in place.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail;
import com.selbemex.crafter.goodsReleased.activity.ActivitySendGood;
import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.homepage.bean.BeanSellerOrder;
import com.selbemex.crafter.homepage.bean.BeanSellerOrderPage;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.tabmy.adapter.AdapterOrderManager;
import com.selbemex.crafter.tabmy.presenter.SellerOrderManagerPresenter;
import com.selbemex.crafter.tabmy.view.SellerOrderManagerView;
import com.selbemex.crafter.tabmy.widget.OrderManagerView;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 卖家订单管理
 */

public class FragmentSellerOrderManager extends BaseFragment
        implements SellerOrderManagerView {

    /** 发货请求码 */
    private static final int REQ_DELIVERY_COMPANY = 2721;

    private SellerOrderManagerPresenter presenter;
    /**
     * The same list object is handed to the adapter in onInitView, so every change made here is
     * followed by a matching notify call on mAdapter.
     */
    protected List<BeanSellerOrder> orderList = new ArrayList<>();

    private LinearLayout llEmpty;
    protected AdapterOrderManager mAdapter;

    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecycler;

    /** 最后一个条目的ID */
    private String lastId;

    /** 当前操作的订单 */
    private BeanSellerOrder currentOrder;

    /** 类型 */
    protected String managerType;

    private static final String KEY_STATUS = "key_status";

    /**
     * True from getOrderList until getOrderListFinished; while set, load-more is ignored and
     * refreshList is deferred.
     */
    private boolean isLoading;

    /**
     * Marks the running request as a first-page load, so its reply clears the list before
     * appending; cleared only in getOrderListFinished.
     */
    private boolean isRefresh;

    /**
     * Set when a refresh is asked for during a running request; getOrderListFinished replays it.
     */
    private boolean pendingRefresh;

    /**
     * Turns false once a reply is null or a page comes back shorter than its limit, which stops
     * further load-more requests.
     */
    private boolean hasMore = true;

    /**
     * The status is kept under KEY_STATUS and read back into managerType in onInitData.
     */
    public static FragmentSellerOrderManager newInstance(@PersonalGoodConstants.OrderStatus String status) {
        FragmentSellerOrderManager fragment = new FragmentSellerOrderManager();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void onInitView() {
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty_view);
        findViewById(R.id.iv_empty_pic).
                setBackgroundResource(R.drawable.icon_order_empty);
        ((TextView) findViewById(R.id.tv_empty_msg)).
                setText("哎呦，还没有订单哦！");

        mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view_order_manager);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_view_order_manager);
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row gets a bottom margin and the first row also gets a top margin, so gaps
                // are even between rows and at both ends.
                int pos = parent.getChildLayoutPosition(view);
                int margin = getResources().getDimensionPixelSize(R.dimen.dimen_10);
                if(pos == 0)
                    outRect.top = margin;

                outRect.bottom = margin;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AdapterOrderManager(getContext(), orderList);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnClickFunctionListener(mOnClickFunctionListener);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        mRecycler.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Requests the next page from the stored cursor, but only when more pages remain
                // and no request is running.
                if(hasMore && !isLoading)
                    getOrderList(lastId);
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_fragment_seller_order_manager;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        if(getArguments() != null){
            managerType = getArguments().getString(KEY_STATUS);
            LogUtil.e("tag", "managerType = " + managerType);
        }

        presenter = new SellerOrderManagerPresenter(getContext());
        presenter.attachView(this);

        // First load; the presenter is attached before this, since getOrderList calls it.
        refreshList();
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {
    }

    protected void refreshList() {
        // The spinner is shown even when the refresh is only deferred, so the swipe stays visible
        // until the replayed load finishes.
        showLoading();
        // Only one request runs at a time, so a page reply cannot be taken for the first page; a
        // refresh asked for meanwhile starts once that request finishes.
        if(isLoading){
            pendingRefresh = true;
            return;
        }
        // A null cursor restarts paging at the first page.
        lastId = null;
        isRefresh = true;
        getOrderList(lastId);
    }

    /**
     * 获取订单列表
     *
     * @param lastId 偏移量
     */
    protected void getOrderList(String lastId) {
        // Set before the call so scroll events arriving meanwhile cannot start a second request.
        isLoading = true;
        presenter.getOrderList(managerType, lastId);
    }

    @Override
    public void showLoading() {
        mRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(presenter != null)
            presenter.detachView();
    }

    @Override
    public void getOrderListSuccess(BeanSellerOrderPage page) {
        // A null page or list only stops paging; during a refresh the old rows stay on screen.
        if(page != null && page.getList() != null){
            if(isRefresh){
                orderList.clear();
                mAdapter.notifyDataSetChanged();
                if(page.getList() == null || page.getList().size() == 0)
                    llEmpty.setVisibility(View.VISIBLE);
                else
                    llEmpty.setVisibility(View.GONE);
            }

            if(page.getList() == null)
                return;

            // If the limit is 10, a page of 10 keeps hasMore true and a page of 7 sets it false.
            hasMore = page.getList().size() >= page.getLimit();
            lastId = page.getLast_id();
            // The insert position is taken before appending: with 20 rows and a page of 10, rows
            // 20 to 29 are reported as inserted.
            int start = orderList.size();
            orderList.addAll(page.getList());
            mAdapter.notifyItemRangeInserted(start, page.getList().size());
        }else
            hasMore = false;
    }

    @Override
    public void sendGoodSuccess(String orderSn) {

    }

    @Override
    public void refundsSuccess(String orderSn) {

    }

    @Override
    public void getOrderListFinished() {
        // The flags are cleared before any pending refresh is replayed, so refreshList sees no
        // running request and starts at once.
        isRefresh = false;
        isLoading = false;
        dismissLoading();
        if(pendingRefresh){
            pendingRefresh = false;
            refreshList();
        }
    }

    /**
     * UI事件处理
     */
    private OrderManagerView.OnClickFunctionListener mOnClickFunctionListener = new OrderManagerView.OnClickFunctionListener() {

        @Override
        public void onClickCallBuyer(@Nullable BeanSellerOrder order) {
            if(order != null)
                SgkImHandover.startP2PSession(getContext(), order.getIm_id());
        }

        @Override
        public void onClickSend(@Nullable BeanSellerOrder order) {
            // The result comes back in onActivityResult under REQ_DELIVERY_COMPANY.
            if(order != null)
                ActivitySendGood.launchActivityForResult(FragmentSellerOrderManager.this,
                        REQ_DELIVERY_COMPANY, order.getOrder_sn());

        }

        @Override
        public void onClickRefunds(@Nullable BeanSellerOrder order) {
            // The refund detail screen is opened with the order's refund number, and only while
            // the fragment still has a context.
            if(getContext() != null && order!= null)
                ActivitySellerRefundDetail.launchActivity(getContext(), order.getRefund_sn());
        }
    };

    protected void removeCurrentGood(String orderSn) {

    }


    private OnFragmentInteractiveListener mListener;

    /**
     * Must be implemented by the host activity; receives the order number after a successful
     * shipment.
     */
    public interface OnFragmentInteractiveListener {
        void onSendGoodSuccess(String orderSn);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener fails at once instead of
        // losing shipping results later.
        if (!(context instanceof OnFragmentInteractiveListener)) {
            throw new RuntimeException("必须实现" + " OnFragmentInteractiveListener 接口");
        }
        mListener = (OnFragmentInteractiveListener) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the shipping request is handled; the order number is read
        // from the "key_order_sn" extra and passed to the host, and the list itself is not changed
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_DELIVERY_COMPANY) {
            if (mListener != null && data != null) {
                String orderSn = data.getStringExtra("key_order_sn");
                mListener.onSendGoodSuccess(orderSn);
            }
        }
    }

    /**
     * Updates the first order whose number matches: its status code becomes "30", and then the row
     * is redrawn when no type is set or removed when the type is "20". For example, with rows A, B
     * and C, order B and type "20", index 1 is removed and reported as removed.
     */
    public void notifyUI(String orderSn) {
        if(!TextUtils.isEmpty(orderSn)){
            for (int i = 0; i < orderList.size(); i++) {
                if(TextUtils.equals(orderSn, orderList.get(i).getOrder_sn())){
                    orderList.get(i).setOrder_status_code("30");
                    if (mAdapter != null) {
                        if (managerType == null) {
                            mAdapter.notifyItemChanged(i);
                        } else if (managerType.equals("20")) {
                            orderList.remove(i);
                            mAdapter.notifyItemRemoved(i);
                        }
                        break;
                    }
                }
            }
            // A list of type "30" reloads from the first page instead, so the changed order can
            // appear in it.
            if (managerType != null && managerType.equals("30")) {
                refreshList();
            }
        }
    }
}
