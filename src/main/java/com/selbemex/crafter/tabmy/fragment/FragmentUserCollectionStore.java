/*
 * Shows the user's collected shops as a paged list. onInitData attaches a presenter and starts a
 * refresh; swipe-to-refresh, reaching the list bottom and the adapter's retry footer all request a
 * page through getShopList, with lastId as the page cursor. Results come back through
 * getCollectionShopSuccess or getCollectionShopFailed, then getCollectionShopFinish, the only
 * place the isLoading and isRefresh flags are cleared and where a refresh deferred during a
 * pending request is started.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.tabmy.adapter.AdapterUserCollectionShop;
import com.selbemex.crafter.tabmy.bean.BeanCollectionShop;
import com.selbemex.crafter.tabmy.bean.BeanCollectionShopPage;
import com.selbemex.crafter.tabmy.presenter.UserCollectionShopPresenter;
import com.selbemex.crafter.tabmy.view.UserCollectionShopView;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.List;

/**
 * describe:收藏的店铺
 */
public class FragmentUserCollectionStore extends BaseFragment implements UserCollectionShopView {

    private UserCollectionShopPresenter presenter;

    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;

    private AdapterUserCollectionShop mAdapter;

    /**
     * Page cursor taken from the last response; null requests the first page.
     */
    private String lastId;
    /**
     * True only when the last page was full, which lets the bottom scroll trigger another request.
     */
    private boolean hasMore;//是否有更多数据
    private boolean isLoading = false;//上拉加载
    private boolean isRefresh = false;//下拉刷新
    /**
     * Set when a refresh is asked for while a request is pending; consumed in
     * getCollectionShopFinish.
     */
    private boolean pendingRefresh;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_user_collerction_store;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

    }

    public static FragmentUserCollectionStore newInstance() {
        FragmentUserCollectionStore fragment = new FragmentUserCollectionStore();
        return fragment;
    }

    @Override
    protected void onInitView() {
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_personal_empty);
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_personal_goods);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_personal_goods);

        initRefreshView();
        initRecyclerView();
    }

    @Override
    protected void onInitData() {
        // The presenter is created here, so refreshes and page loads depend on onInitData having
        // run.
        presenter = new UserCollectionShopPresenter(getContext());
        presenter.attachView(this);

        refreshShop();
    }


    private void initRefreshView() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshShop();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setAnimation(null);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration dividerEntity = new SpacesItemDecoration(DisplayUtil.dip2px(getContext(), 5), 2);
        mRecyclerView.addItemDecoration(dividerEntity);

        mAdapter = new AdapterUserCollectionShop(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Skips the request when the list is exhausted or a request is already pending, so
                // repeated bottom events do not fetch the same page twice.
                if (hasMore && !isLoading) {
                    mAdapter.startLoadMore(null, null);
                    getShopList(lastId);
                }
            }
        });

        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retry reuses the unchanged lastId, so the failed page is requested again.
                mAdapter.startLoadMore(null, null);
                getShopList(lastId);
            }
        });
    }

    private void refreshShop() {
        // The spinner shows even when the refresh is deferred, and stays on until the pending
        // request finishes.
        mRefreshView.setRefreshing(true);
        // A refresh requested while another request is pending starts once that request finishes.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        isRefresh = true;
        lastId = null;
        getShopList(lastId);
    }

    private void getShopList(String lastId) {
        // Set for every request, including refresh and retry, and cleared in getCollectionShopFinish.
        isLoading = true;
        presenter.getCollectionShopList(lastId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {
        mRefreshView.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void getCollectionShopSuccess(BeanCollectionShopPage data) {
        // A null page stops paging; the empty view appears only for a refresh, so existing items
        // stay visible after a failed page load.
        if (null == data) {
            hasMore = false;
            if (isRefresh) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }

        List<BeanCollectionShop> list = data.getList();
        // With a limit of 10, a page of 10 items keeps paging on, while 7 items or a null list
        // ends it and shows the end footer.
        if (null != data.getList() && list.size() >= data.getLimit()) {
            hasMore = true;
            mAdapter.stopLoadMore(null);
        } else {
            hasMore = false;
            mAdapter.endLoadMore(null);
        }
        lastId = data.getLast_id();

        // On refresh the old items are cleared before the first page is added, and the empty view
        // reflects whether that page has any items.
        if (isRefresh) {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            mLlEmpty.setVisibility(null == list || list.size() == 0 ? View.VISIBLE : View.GONE);
        }

        mAdapter.addList(list);


    }

    @Override
    public void getCollectionShopFinish() {
        // Flags are cleared before the deferred refresh runs, so that refresh is not deferred
        // again.
        isRefresh = false;
        isLoading = false;
        dismissLoading();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshShop();
        }
    }

    @Override
    public void getCollectionShopFailed() {
        // A failed refresh shows no footer error; the spinner is hidden in getCollectionShopFinish
        // instead.
        if (!isRefresh) {
            mAdapter.failedLoadMore(null);
        }
    }
}
