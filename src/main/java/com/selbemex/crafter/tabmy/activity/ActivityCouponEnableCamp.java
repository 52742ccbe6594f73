/*
 * Shows a paged list fetched from the coupon-enabled endpoint for one coupon id taken from the
 * launching intent. onInitData binds a shared list to AdapterGroup and calls getCampList, which
 * loads page 0 and replaces the list. The scroll listener calls getMoreCampList near the bottom,
 * which appends the next page. The page field is shared by both URL builders and counts pages
 * already loaded, so getBaseUrl resets it before the first request. The adapter's load-more state
 * gates whether more requests are made.
 */
package com.selbemex.crafter.tabmy.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.homepage.adapter.AdapterGroup;
import com.selbemex.crafter.homepage.bean.GroupItem;
import com.selbemex.crafter.homepage.bean.GroupList;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 可使用优惠券的课程
 */
public class ActivityCouponEnableCamp extends BaseActivity {

    private ImageView btLeftBack;
    private RecyclerView mRecyclerView;
    private LinearLayout viewLoading;
    private TextView tvProgress;
    private ImageView btBackTop;

    /**
     * The adapter holds this same list, so the screen changes only when it is mutated and a notify
     * call follows; after a failure it holds a single empty-placeholder bean instead of groups.
     */
    private List<BaseSerializableBean> campList;
    private AdapterGroup mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Concatenated as is between the API constant and the page parameter; a missing extra becomes
     * the text "null" in the URL.
     */
    private String coupon_id;

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_common_recycle_list_layout;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("优惠券专享");
        btLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        viewLoading = (LinearLayout) findViewById(R.id.view_wait);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        btBackTop = (ImageView) findViewById(R.id.iv_back_top);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        campList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new AdapterGroup(mContext, true, campList, "");
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Must be read before getCampList, since both URL builders append it.
        coupon_id = getIntent().getStringExtra("coupon_id");
        getCampList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_back_top:
                mRecyclerView.scrollToPosition(0);
                break;
        }
    }


    @Override
    protected void onSetListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Holds the adapter's total item count, while firstPositions holds the last
                // visible position.
                int visibleItemCount = mAdapter.getItemCount();
                int firstPositions = mLayoutManager.findLastVisibleItemPosition();
                if (mAdapter.enableLoadMore() && dy > 0) {
                    // With 20 items, a last visible index of 18 gives 2 and does nothing; index 19
                    // gives 1 and triggers a load, so loading starts once the final row is
                    // visible.
                    if (visibleItemCount - firstPositions < 2) {
                        // Skips the request when the adapter already holds the URL for this same
                        // page, so repeated scroll events during one pending load do not send
                        // duplicates.
                        if (!(mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl()))) {
                            getMoreCampList();
                        }
                    }
                }
            }
        });
        btLeftBack.setOnClickListener(this);
        btBackTop.setOnClickListener(this);
    }

    /**
     * Index of the next page to request; it only grows after a response with at least one item.
     */
    private int page;

    /**
     * After the first page loads, page is 1 and the URL ends in "&page=1".
     */
    private String getMoreUrl() {
        String url = SgkRequestAPI.COUPON_ENABLE_CAMP + coupon_id + "&page=" + page;
        return url;
    }

    private String getBaseUrl() {
        String url;
        // Resetting here means every first-page load restarts paging from page 0.
        page = 0;
        url = SgkRequestAPI.COUPON_ENABLE_CAMP + coupon_id + "&page=" + page;
        return url;
    }

    private void getCampList() {
        mAdapter.stopLoadMore(null);
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                loadFail();
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                GroupList baseBean = null;
                baseBean = JsonParseUtil.parseBean(s, GroupList.class);
                if (baseBean != null) {
                    if (baseBean.getStatus() == 1) {
                        // Cleared only on status 1; a status-1 reply with no data leaves an empty
                        // list without the placeholder and keeps page at 0.
                        campList.clear();
                        if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                            page += 1;
                            campList.addAll(baseBean.getData());
                            mAdapter.notifyDataSetChanged();
                            mLayoutManager.scrollToPosition(0);
                        }
                    } else if (baseBean.getStatus() == -10321) {
                        loadFail();
                        mAdapter.endLoadMore(null);
                    } else {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }
        });
    }

    private void getMoreCampList() {
        // Repeats the listener's check because this method is the one that changes the adapter's
        // load-more state.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        // Records the pending URL before the request so the scroll listener's duplicate check
        // matches until a response changes the state.
        mAdapter.startLoadMore(getMoreUrl(), null);
        // Yields the same URL as the line above because page has not changed yet.
        AsyncHttpUtil.doGet(mContext, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                GroupList baseBean = null;
                baseBean = JsonParseUtil.parseBean(s, GroupList.class);
                if (baseBean != null) {
                    if (baseBean.getStatus() == 1) {
                        if (baseBean.getData() != null) {
                            if (baseBean.getData() != null) {
                                List<GroupItem> dataList = baseBean.getData();
                                if (dataList != null && dataList.size() > 0) {
                                    campList.addAll(baseBean.getData());
                                    // Passes the start index of the appended block and the number
                                    // of items added.
                                    mAdapter.notifyItemRangeInserted(campList.size() - baseBean.getData().size(), baseBean.getData().size());
                                }
                            }
                            // Advancing only on a non-empty reply means an empty page is requested
                            // again with the same index if loading is re-enabled.
                            if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                                page += 1;
                            }
                            // A short page marks the end: 13 items calls endLoadMore, while a full
                            // page of 20 calls stopLoadMore so a later scroll can fetch the next
                            // page.
                            if (baseBean.getData().size() < 20) {
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else {
                            mAdapter.endLoadMore(null);
                        }
                    } else if (baseBean.getStatus() == -10321 || baseBean.getStatus() == -10329) {
                        mAdapter.endLoadMore(null);
                    } else {
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Replaces all rows with one empty-state bean, which is why the list is typed with the base
     * bean rather than GroupItem.
     */
    private void loadFail() {
        campList.clear();
        campList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
    }
}
