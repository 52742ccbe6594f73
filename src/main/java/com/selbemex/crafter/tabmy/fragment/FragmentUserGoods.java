/*
 * Shows one user's goods in a two-column staggered grid with pull-to-refresh and cursor paging
 * through a UserHomePresenter. refreshGoods clears lastId and sets isRefresh, while bottom scroll
 * and reload request the page after lastId. Results arrive in getPersonalGoodsSuccess or
 * loadFailed, and loadFinish clears the loading flags and starts any refresh that was deferred
 * while a request ran. Each request also carries a "1"/"2" flag saying whether the profile belongs
 * to the signed-in user, and tapping an item opens the goods detail page.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.tabmy.adapter.AdapterUserGoods;
import com.selbemex.crafter.tabmy.presenter.UserHomePresenter;
import com.selbemex.crafter.tabmy.view.UserGoodsView;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class FragmentUserGoods extends BaseFragment implements UserGoodsView{
    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private AdapterUserGoods mAdapter;
    private LinearLayout mLlEmpty;

    protected UserHomePresenter presenter;

    private String mUid;
    /**
     * Passed to the adapter's constructor; onInitView sets it to false just before
     * initRecyclerView reads it.
     */
    protected boolean showUser;
    /**
     * "1" when the profile uid matches the signed-in user, otherwise "2"; set in onInitView's
     * counterpart onInitData before the first request.
     */
    private String isSelf;
    /**
     * Cursor from the last page received; null requests the first page.
     */
    private String lastId;
    protected boolean isLoading;
    private boolean isRefresh, hasMore, pendingRefresh;

    protected static final String PARAM_USER_ID = "param_user_id";

    public static FragmentUserGoods newInstance(String uid) {
        FragmentUserGoods fragment = new FragmentUserGoods();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_ID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_user_goods;
    }

    @Override
    protected void onInitView() {
        showUser = false;
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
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
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setAnimation(null);
        mRecyclerView.setLayoutManager( staggeredGridLayoutManager);
        mRecyclerView.addItemDecoration( new SpacesItemDecoration(
                DisplayUtil.dip2px(getContext(), 5f),  2));
        // showUser is read here, so it must already hold its final value when initRecyclerView
        // runs.
        mAdapter = new AdapterUserGoods(getContext(), showUser);
        mAdapter.setMinItemCount(2);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Fetches the next page only when the last page was full and no request is
                // pending.
                if (hasMore && !isLoading) {
                    mAdapter.startLoadMore(null, null);
                    getGoodsList(lastId);
                }
            }
        });
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                mAdapter.startLoadMore(null, null);
                getGoodsList(lastId);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String id, HashMap extra) {
                // Expects the adapter to put a String under "type" in extra; the default
                // onClickGood ignores it, but subclasses get it through the protected method.
                String type = (String) extra.get("type");
                onClickGood(id, type);
            }
        });
    }

    @Override
    protected void onInitData() {
        presenter = new UserHomePresenter(context);
        presenter.attachView(this);
        // Without arguments there is no uid and no request, but the presenter is still attached,
        // and onDestroy still detaches it.
        if (getArguments() == null) return;
        mUid = getArguments().getString(PARAM_USER_ID);
        isSelf = isSelf();
        refreshGoods();
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    protected void onClickGood(String id, String type) {
        ActivityC2CGoodsDetail.startC2CGoodDetail(getActivity(),id, "个人主页");
    }

    private void refreshGoods() {
        mRefreshView.setRefreshing(true);
        // A refresh requested while another request is pending starts once that request finishes.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        isRefresh = true;
        lastId = null;
        getGoodsList(lastId);
    }

    protected void getGoodsList(String lastGoodId) {
        isLoading = true;
        presenter.getPersonalGoods(mUid, isSelf, lastGoodId);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void getPersonalGoodsSuccess(BeanPersonalGoodPage page) {
        // A null page stops paging and shows the empty view only on a refresh; the footer state is
        // left as it was.
        if(null == page) {
            hasMore = false;
            if(isRefresh) {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<BeanPersonalGood> list = page.getList();
        // A short page ends paging: with limit 20, 12 items set hasMore false and the footer shows
        // its end; 20 items keep it open.
        if(null == page.getList() || list.size() < page.getLimit()) {
            hasMore = false;
            mAdapter.endLoadMore(null);
        } else {
            hasMore = true;
            mAdapter.stopLoadMore(null);
        }
        // The cursor is updated even from the last page, so a later reload asks after the final
        // item.
        lastId = page.getLast_id();
        // A refresh clears the adapter before addList, so page one replaces the old rows.
        if(isRefresh) {
            mAdapter.clearData();
            mAdapter.notifyDataSetChanged();
            mLlEmpty.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        }
        mAdapter.addList(list);
    }

    @Override
    public void loadFinish() {
        // Flags are cleared before the pending check because refreshGoods would otherwise see
        // isLoading and defer again.
        isRefresh = false;
        isLoading = false;
        dismissLoading();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshGoods();
        }
    }

    @Override
    public void loadFailed(SgkNetException exception) {
        // A failed refresh leaves the footer alone; only a failed load-more switches it to the
        // retry state.
        if(!isRefresh) {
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

    /**
     * An empty or null uid counts as another user and gives "2".
     */
    private String isSelf() {
        if (TextUtil.isEmpty(mUid)) {
            return "2";
        } else {
            if (mUid.equals(SgkUserInfoUtil.getUserId(getContext()))) {
                return "1";
            } else {
                return "2";
            }
        }
    }


}
