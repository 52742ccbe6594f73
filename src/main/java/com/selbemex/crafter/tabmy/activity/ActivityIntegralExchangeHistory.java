/*
 * Lists the user's points exchange history, with pull-to-refresh and scroll-to-bottom paging keyed
 * by a last_id cursor. Requests go through the presenter, which reports its busy state through
 * getLoadingStatus and delivers pages to getIntegralExchangeHistoryDetailsSuccess. mLastId is both
 * the cursor sent with the next request and the signal that a response should replace the list
 * rather than append to it: 0 means first page. hasMore and isLoading together gate further page
 * requests, and the empty view is toggled after each successful response.
 */
package com.selbemex.crafter.tabmy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.tabmy.adapter.AdapterIntegralExchangeHistory;
import com.selbemex.crafter.tabmy.bean.BeanIntegralExchangeHistory;
import com.selbemex.crafter.tabmy.bean.BeanIntegralExchangeHistoryDetails;
import com.selbemex.crafter.tabmy.presenter.IntegralExchangeHistoryPresenter;
import com.selbemex.crafter.tabmy.view.IntegralExchangeHistoryView;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换历史
 */
public class ActivityIntegralExchangeHistory extends BaseActivity implements IntegralExchangeHistoryView {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private SwipeRefreshLayout mSrlList;
    private LinearLayout llEmpty;
    private AdapterIntegralExchangeHistory mAdapter;//适配器
    private List<BeanIntegralExchangeHistoryDetails> mDetailsList = new ArrayList<>();//数据
    private IntegralExchangeHistoryPresenter presenter;//请求presenter
    /**
     * Changed only through getLoadingStatus; onBottom checks it so a second page request is not
     * sent while one is in flight.
     */
    private boolean isLoading;//是否在请求加载
    private boolean hasMore = false;//是否还有更多数据
    /**
     * Cursor for the next page, taken from the last loaded row's last_id; 0 asks for the first
     * page and makes the next response replace the list.
     */
    private int mLastId = 0;//上传last_id

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_integral_exchange_history;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_integral_exchange_history);
        mLayoutManager = new LinearLayoutManager(mContext);
        mIvBack = (ImageView) findViewById(R.id.iv_left_back);
        mTvTitle = (TextView) findViewById(R.id.tv_top_title);
        mSrlList = (SwipeRefreshLayout) findViewById(R.id.srl_integral_history);
        llEmpty = (LinearLayout) findViewById(R.id.include_empty_view);
        mTvTitle.setText("兑换历史");

        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // The footer is updated on every bottom hit: ended when there are no more pages,
                // otherwise set to loading even if a request is already running.
                if (!hasMore) {
                    mAdapter.endLoadMore(null);
                } else {//还有更多数据，显示加载中
                    mAdapter.startLoadMore("", null);
                }
                if (!isLoading && hasMore) {//未在加载且还有更多数据时，加载下一页
                    getIntegralExchangeHistory(mLastId);
                }
            }
        });

        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLastId = 0;//重新开始，为0
                getIntegralExchangeHistory(mLastId);
            }
        });
    }

    @Override
    protected void onInitData() {
        presenter = new IntegralExchangeHistoryPresenter();
        presenter.attachView(this);
        mLayoutManager = new LinearLayoutManager(mContext);
        // Later updates change mDetailsList in place with clear and addAll and then call
        // notifyDataSetChanged, rather than handing the adapter a new list.
        mAdapter = new AdapterIntegralExchangeHistory(mContext, true, mDetailsList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mLastId = 0;//重新开始，为0
        getIntegralExchangeHistory(mLastId);//加载最新
    }

    @Override
    protected void onSetListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getIntegralExchangeHistoryDetailsSuccess(BeanIntegralExchangeHistory data) {//请求数据成功
        // mLastId advances only further down this method, so it is still 0 when the first page or
        // a refresh comes back, and the old rows are dropped before appending.
        if (mLastId == 0) {
            mDetailsList.clear();//last_id为0时清空数据，重新加载
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        if (data.getDetails() != null && data.getDetails().size() > 0) {
            mDetailsList.addAll(data.getDetails());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // The last row of the accumulated list supplies the cursor that the next onBottom
            // request sends.
            mLastId = mDetailsList.get(mDetailsList.size() - 1).getLast_id();
            // A page shorter than the limit means no more pages; e.g. limit 10 and 7 rows ends
            // paging. An empty page also ends paging.
            hasMore = data.getDetails().size() >= data.getLimit();
            if (mAdapter != null) {
                if (!hasMore) {
                    mAdapter.endLoadMore(null);
                }
            }
        } else {
            // An empty page stops paging; on a refresh the list was already cleared above, so the
            // empty view will show.
            hasMore = false;
            if (mAdapter != null) {
                mAdapter.endLoadMore(null);
            }
        }
        // Visibility follows the whole accumulated list, not just this page, so an empty later
        // page keeps earlier rows visible.
        if (mDetailsList != null && mDetailsList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getLoadingStatus(boolean isLoad) {
        // Only the presenter calls this, and the value it sets is what onBottom uses to skip
        // overlapping requests.
        isLoading = isLoad;
    }

    @Override
    protected void onDestroy() {
        // Detached before super, and the field is nulled, so any later getIntegralExchangeHistory
        // call does nothing because of its null check.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        super.onDestroy();
    }

    /**
     * 获取积分兑换历史
     * 分页加载
     * @param lastId 分页用的last_id，0为第一页
     */
    private void getIntegralExchangeHistory(int lastId) {
        if (presenter != null) {
            // The refresh layout is handed to the presenter together with the cursor; this
            // activity never changes the refreshing state itself.
            presenter.getIntegralExchangeHistory(this, lastId, mSrlList);
        }
    }
}
