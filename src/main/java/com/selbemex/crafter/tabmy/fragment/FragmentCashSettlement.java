/*
 * Shows a paged list of cash settlement records using a cursor: CashPresenter fetches by last_id
 * and getSettlementResult appends rows, or replaces them on a refresh. dismissLoading clears the
 * in-flight flags and starts any refresh queued through pendingRefresh. refreshData is public, so
 * code holding this fragment can also restart the list from the first page. The host must
 * implement OnSettlementInteractionListener, which receives the first page of each refresh.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.tabmy.adapter.AdapterCashSettlement;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlement;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlementPage;
import com.selbemex.crafter.tabmy.presenter.CashPresenter;
import com.selbemex.crafter.tabmy.view.CashSettlementView;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCashSettlement extends BaseFragment implements CashSettlementView{

    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mMyList;
    /**
     * Settlement rows shared with the adapter; only getSettlementResult adds or clears entries.
     */
    private List<BeanCashSettlement> profitsList = new ArrayList<>();
    private AdapterCashSettlement adapter;
    private CashPresenter presenter;
    private boolean isLoading;
    /**
     * Cursor for the next page; null requests the first page.
     */
    private String lastId;
    private boolean isRefresh;
    private boolean pendingRefresh;
    /**
     * True while the last page came back full; it gates onBottom.
     */
    private boolean hasMore;
    private OnSettlementInteractionListener mListener;
    private LinearLayout mLlEmpty;

    public FragmentCashSettlement() {
    }

    public static FragmentCashSettlement newInstance() {
        FragmentCashSettlement fragment = new FragmentCashSettlement();
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_cash_settlement;
    }

    @Override
    protected void onInitView() {
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty_layout);
        mMyList = (RecyclerView) findViewById(R.id.my_list);
        mMyList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AdapterCashSettlement(context, profitsList);
        mMyList.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        presenter = new CashPresenter(getContext());
        presenter.attachView(this);
        refreshData();
    }

    /**
     * Callable from outside the fragment. It restarts paging at the first page, and the list is
     * replaced only when that result arrives.
     */
    public void refreshData(){
        // A refresh asked for while a page is loading starts once that request finishes.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        showLoading();
        isRefresh = true;
        lastId = null;
        getData(lastId);
    }


    private void getData(String lastId) {
        isLoading = true;
        // Each call must be followed by dismissLoading, or isLoading stays true and blocks both
        // paging and refresh.
        presenter.getSettlement(lastId);
    }

    @Override
    protected void onSetListener() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mMyList.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Guards against repeated bottom events sending the same page twice or paging past
                // the end.
                if (hasMore && !isLoading) {
                    adapter.startLoadMore(null, null);
                    getData(lastId);
                }
            }
        });
        adapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retries the failed page with the cursor unchanged.
                getData(lastId);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSettlementInteractionListener) {
            mListener = (OnSettlementInteractionListener) context;
        } else {
            // A host without the listener fails immediately on attach.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getSettlementResult(BeanCashSettlementPage settlementPage) {
        // A null page stops paging, and on a refresh it also shows the empty layout.
        if (settlementPage == null) {
            if (isRefresh) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            hasMore = false;
            return;
        }
        if (isRefresh) {
            if (mListener != null) {
                // The host receives only the first page of each refresh.
                mListener.onSettlementInteraction(settlementPage);
            }
            //如果上面列表没有数据
            if (settlementPage.getList() == null || settlementPage.getList().size() == 0) {
                mLlEmpty.setVisibility(View.VISIBLE);
            } else {
                mLlEmpty.setVisibility(View.GONE);
            }
            // The old rows are cleared only when the new first page is in hand.
            profitsList.clear();
            adapter.notifyDataSetChanged();
        }
        // The cursor advances on every non-null page, even an empty one.
        lastId = settlementPage.getLast_id();
        if (settlementPage.getList() != null && settlementPage.getList().size() > 0) {
            // For example, with a limit of 10, a page of 10 keeps paging open and a page of 4 ends
            // it.
            if (settlementPage.getList().size() >= settlementPage.getLimit()) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // Appending from the old size animates only the new rows; after a refresh that size is
            // 0.
            int positionStart = profitsList.size();
            profitsList.addAll(settlementPage.getList());
            adapter.notifyItemRangeInserted(positionStart, settlementPage.getList().size());
        } else {
            hasMore = false;
        }
    }

    @Override
    public void getSettlementFailed(SgkNetException e) {
        // The footer's failed state offers the reload action set in onSetListener.
        adapter.failedLoadMore(null);
    }

    @Override
    public void showLoading() {
        // Shows the spinner for every call, whatever the value of isRefresh.
        mRefreshView.setRefreshing(true);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void dismissLoading() {
        // Footer state follows the hasMore value from the result just handled: stop allows another
        // page, and end marks the list complete.
        if (hasMore) {
            adapter.stopLoadMore(null);
        } else {
            adapter.endLoadMore(null);
        }
        isLoading = false;
        isRefresh = false;
        mRefreshView.setRefreshing(false);
        if (pendingRefresh) {
            pendingRefresh = false;
            // Runs the queued refresh now that isLoading has been cleared, so refreshData's guard
            // lets it through.
            refreshData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view that onInitData attached.
        if (presenter != null) {
            presenter.detachView();
        }
    }


    public interface OnSettlementInteractionListener {
        void onSettlementInteraction(BeanCashSettlementPage settlementPage);
    }
}
