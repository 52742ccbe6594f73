/*
 * Shows a paged list of cash profit records, loaded through CashPresenter with a last_id cursor.
 * Four flags coordinate the flow: isLoading blocks overlapping requests, isRefresh marks a
 * first-page load that clears the list, hasMore gates further pages on scroll, and pendingRefresh
 * queues a refresh asked for mid-request. Results land in getProfitsResult and failures in
 * getProfitsFailed, while dismissLoading resets the flags and starts any queued refresh. The first
 * page of each refresh also goes to the host, which must implement OnProfitsInteractionListener.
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
import com.selbemex.crafter.tabmy.adapter.AdapterCashProfits;
import com.selbemex.crafter.tabmy.bean.BeanCashProfits;
import com.selbemex.crafter.tabmy.bean.BeanCashProfitsPage;
import com.selbemex.crafter.tabmy.presenter.CashPresenter;
import com.selbemex.crafter.tabmy.view.CashProfitsView;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentCashProfits extends BaseFragment implements CashProfitsView {

    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mMyList;
    private List<BeanCashProfits> profitsList = new ArrayList<>();
    private AdapterCashProfits adapter;
    private CashPresenter presenter;
    private boolean isLoading;
    /**
     * Cursor for the next page, taken from the last response; null requests the first page.
     */
    private String lastId;
    private boolean isRefresh;
    /**
     * Set by refreshData while isLoading is true, and consumed in dismissLoading.
     */
    private boolean pendingRefresh;
    private boolean hasMore;
    /**
     * Host set in onAttach and cleared in onDetach; it receives the first page of each refresh.
     */
    private OnProfitsInteractionListener mListener;
    private LinearLayout mLlEmpty;

    public FragmentCashProfits() {
    }

    public static FragmentCashProfits newInstance() {
        FragmentCashProfits fragment = new FragmentCashProfits();
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_cash_profits;
    }

    @Override
    protected void onInitView() {
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty_layout);
        mMyList = (RecyclerView) findViewById(R.id.my_list);
        mMyList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AdapterCashProfits(context, profitsList);
        mMyList.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        presenter = new CashPresenter(getContext());
        // The view is attached before the first request and detached in onDestroy.
        presenter.attachView(this);
        refreshData();
    }

    private void refreshData(){
        // A refresh asked for while a page is loading starts once that request finishes.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        showLoading();
        isRefresh = true;
        // Resetting the cursor to null makes the request start again from the first page.
        lastId = null;
        getData(lastId);
    }

    private void getData(String lastId) {
        // Marks a request in flight; only dismissLoading clears it, so each request needs a
        // matching dismissLoading.
        isLoading = true;
        presenter.getProfitsPage(lastId);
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
                // Both checks stop repeated bottom events from requesting a page twice or paging
                // past the end.
                if (hasMore && !isLoading) {
                    adapter.startLoadMore(null, null);
                    getData(lastId);
                }
            }
        });
        adapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retries with the unchanged cursor, so the page that failed is requested again
                // rather than the next one.
                getData(lastId);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProfitsInteractionListener) {
            mListener = (OnProfitsInteractionListener) context;
        } else {
            // A host that does not implement the listener fails as soon as the fragment attaches.
            throw new RuntimeException(context.toString()
                    + " must implement OnProfitsInteractionListener");
        }
    }

    @Override
    public void showLoading() {
        // The spinner is shown only for a refresh load; next-page loads use the adapter footer
        // instead.
        if (isRefresh) {
            mRefreshView.setRefreshing(true);
        }
    }

    @Override
    public void getProfitsResult(BeanCashProfitsPage profitsPage) {
        // A null page stops paging, and on a refresh it also shows the empty layout while leaving
        // the current rows in place.
        if (profitsPage == null) {
            if (isRefresh) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            hasMore = false;
            return;
        }
        if (isRefresh) {
            // Only the first page of a refresh reaches the host; later pages go straight into the
            // list.
            if (mListener != null) {
                mListener.onProfitsInteraction(profitsPage);
            }
            //如果上面列表没有数据
            if (profitsPage.getList() == null || profitsPage.getList().size() == 0) {
                mLlEmpty.setVisibility(View.VISIBLE);
            } else {
                mLlEmpty.setVisibility(View.GONE);
            }
            // Old rows are dropped only once the new first page has arrived, so they stay visible
            // while the refresh runs.
            profitsList.clear();
            adapter.notifyDataSetChanged();
        }
        // The cursor advances on every non-null page, including an empty one.
        lastId = profitsPage.getLast_id();
        if (profitsPage.getList() != null && profitsPage.getList().size() > 0) {
            // A full page means more may follow: with a limit of 20, a page of 20 rows sets
            // hasMore and a page of 7 clears it.
            if (profitsPage.getList().size() >= profitsPage.getLimit()) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // Inserting at the old size animates only the new rows; after a refresh the old size
            // is 0.
            int positionStart = profitsList.size();
            profitsList.addAll(profitsPage.getList());
            adapter.notifyItemRangeInserted(positionStart, profitsPage.getList().size());
        } else {
            hasMore = false;
        }
    }

    @Override
    public void getProfitsFailed(SgkNetException e) {
        // Puts the footer into its failed state; its reload action calls getData with the same
        // lastId.
        adapter.failedLoadMore(null);
    }

    @Override
    public void dismissLoading() {
        // The footer follows the hasMore value from the result just handled: stop leaves room for
        // another page, and end marks the list complete.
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
            // The queued refresh runs only after isLoading has been cleared above, so it passes
            // refreshData's guard instead of queueing itself again.
            refreshData();
        }
    }

    public interface OnProfitsInteractionListener {
        void onProfitsInteraction(BeanCashProfitsPage profitsPage);
    }


    @Override
    protected void onAdapterLayout() {

    }


}
