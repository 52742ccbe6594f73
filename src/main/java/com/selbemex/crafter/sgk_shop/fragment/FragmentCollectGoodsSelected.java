/*
 * Shows the user's collected goods as a paged, pull-to-refresh list and passes the tapped item to
 * the hosting activity. onInitData creates the presenter and starts a refresh, and the presenter
 * answers through the UserGoodsView callbacks. The flags isRefresh, isLoading and hasMore and the
 * cursor lastId are shared between the request methods and those callbacks. A refresh clears the
 * cursor and replaces the list, while a bottom scroll or a footer reload appends the page after
 * lastId. The host must implement OnFragmentInteractionListener, or attaching throws.
 */
package com.selbemex.crafter.sgk_shop.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.sgk_shop.adapter.AdapterGoodsSelected;
import com.selbemex.crafter.tabmy.presenter.UserHomePresenter;
import com.selbemex.crafter.tabmy.view.UserGoodsView;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.List;

/**
 * 商品选择 --> 收藏宝贝
 */
public class FragmentCollectGoodsSelected extends BaseFragment implements UserGoodsView {

    private AdapterGoodsSelected mAdapter;
    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;
    /**
     * True from refreshGoods until loadFinish; while set, the next successful page replaces the
     * list and decides the empty view, and a failure leaves the footer alone.
     */
    private boolean isRefresh;
    /**
     * Set before each request and cleared in loadFinish; the bottom-scroll listener checks it so a
     * second page request is not started while one is running.
     */
    protected boolean isLoading;
    /**
     * False once a page comes back null or short, which stops bottom-scroll loading until the next
     * refresh.
     */
    private boolean hasMore;
    /**
     * Cursor taken from the last page's getLast_id and sent with the next request; null asks for
     * the first page.
     */
    private String lastId;
    private OnFragmentInteractionListener mListener;

    private UserHomePresenter presenter;

    public static FragmentCollectGoodsSelected newInstance() {
        return new FragmentCollectGoodsSelected();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collect_goods_selected;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_personal_goods);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_personal_goods);

        initRefreshView();
        initRecyclerView();
    }

    private void initRefreshView() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshGoods();
            }
        });
    }

    protected void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);

        // Turning off change animations keeps rows that are redrawn in place from cross-fading.
        if (mRecyclerView.getItemAnimator() != null && mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Only the first row gets a top gap (dimen_5), and every row gets a bottom gap
                // (dimen_05), so neighbouring rows are split by a single gap.
                if (parent.getChildLayoutPosition(view) == 0) {
                    rect.top = parent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_5);
                }else {
                    rect.top = 0;
                }
                rect.bottom = parent.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_05);

            }
        });

        mAdapter = new AdapterGoodsSelected(getContext());
        mAdapter.setMinItemCount(2);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                if (hasMore && !isLoading) {
                    mAdapter.startLoadMore(null, null);
                    getGoodsList(lastId);
                }
            }
        });

        // lastId only moves on success, so a reload after a failure asks again for the same page.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                mAdapter.startLoadMore(null, null);
                getGoodsList(lastId);
            }
        });

        mAdapter.setOnSelectGoodsListener(new AdapterGoodsSelected.OnSelectGoodsListener() {
            @Override
            public void onSelectGoods(BeanPersonalGood item) {
                onClickPressed(item);
            }
        });
    }

    @Override
    protected void onInitData() {
        presenter = new UserHomePresenter(context);
        presenter.attachView(this);
        refreshGoods();
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Clearing lastId before the request makes the presenter fetch the first page, and isRefresh
     * makes its result replace the list rather than append.
     */
    protected void refreshGoods() {
        mRefreshView.setRefreshing(true);
        isRefresh = true;
        lastId = null;
        getGoodsList(lastId);
    }

    protected void getGoodsList(String lastId) {
        isLoading = true;
        presenter.getCollectionGoodList(lastId);
    }

    public void onClickPressed(BeanPersonalGood item) {
        if (mListener != null) {
            mListener.onSelectGoods(item, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (presenter != null) {
            presenter.detachView();
        }
    }

    //更新选中效果
    public void updateSelected() {
        if (mAdapter != null) {
            mAdapter.updateSelected();
        }
    }

    @Override
    public void getPersonalGoodsSuccess(BeanPersonalGoodPage paper) {
        // A null page ends paging and changes no rows; the empty view is shown only if this was a
        // refresh.
        if (paper == null) {
            hasMore = false;
            if (isRefresh) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }

        List<BeanPersonalGood> list = paper.getList();
        // A page shorter than its limit is the last one. For example, with limit 10, a page of 7
        // sets hasMore false and ends the footer, while a page of 10 keeps hasMore true so the
        // next bottom scroll loads again.
        if (paper.getList() == null || list.size() < paper.getLimit()) {
            hasMore = false;
            mAdapter.endLoadMore(null);
        } else {
            hasMore = true;
            mAdapter.stopLoadMore(null);
        }

        lastId = paper.getLast_id();

        // On refresh the old rows are cleared before the new page is added, so the list holds only
        // the first page.
        if (isRefresh) {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            mLlEmpty.setVisibility(list != null && list.size() != 0 ? View.GONE : View.VISIBLE);
        }

        mAdapter.addList(list);
    }

    @Override
    public void loadFinish() {
        isRefresh = false;
        isLoading = false;
        dismissLoading();
    }

    @Override
    public void loadFailed(SgkNetException exception) {
        // A failed refresh does not touch the footer; only a failed page load switches it to its
        // failed state, from which onReload retries.
        if (!isRefresh) {
            mAdapter.failedLoadMore(null);
        }
    }

    @Override
    public void showLoading() {
        mRefreshView.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        mRefreshView.setRefreshing(false);
    }

    public interface OnFragmentInteractionListener {
        void onSelectGoods(BeanPersonalGood bean, Object o);
    }
}
