/*
 * Shows a paged list of recommended accounts to follow in a RecyclerView and returns RESULT_OK to
 * the caller when the left "完成" button is tapped. onInitData builds the list, adapter and layout
 * manager, then calls notifyRefreshDate for the first page. The scroll listener calls
 * loadMoreFocusDate near the end of the list to append further pages. Both requests share
 * focusList and the last_uid cursor. getRequestUrl appends last_uid to INFO_RECOMMEND, so each
 * page is asked for from the uid of the last item already received.
 */
package com.selbemex.crafter.homepage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterRecommendFocus;
import com.selbemex.crafter.homepage.bean.InfoRecommend;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityRecommendFocus extends BaseActivity {

    private TextView tvLeftButton;
    private ImageView ivBackTop;
    private RecyclerView rvRecyclerView;
    private View viewLoading;

    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list shared with the adapter; it holds the recommendation items, or a single
     * BeanCommonEmpty after a failed refresh.
     */
    private List<Object> focusList;
    private AdapterRecommendFocus mAdapter;

    /**
     * Paging cursor: the uid of the last item received. It starts empty, so the first page is
     * requested from the bare INFO_RECOMMEND url.
     */
    private String last_uid = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_recommend_focus;
    }

    @Override
    protected void onInitView() {
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        tvLeftButton = (TextView) findViewById(R.id.tv_left_button);
        tvLeftButton.setVisibility(View.VISIBLE);
        tvLeftButton.setText("完成");

        findViewById(R.id.tv_left_button).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_top_title)).setText("推荐关注");

        rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        viewLoading = findViewById(R.id.view_loading);
        // The loading view stays visible until the first refresh request finishes; onFinish in
        // notifyRefreshDate hides it.
        viewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitData() {
        focusList = new ArrayList<>();
        mAdapter = new AdapterRecommendFocus(mContext, focusList);
        mLayoutManager = new LinearLayoutManager(this);
        rvRecyclerView.setLayoutManager(mLayoutManager);
        rvRecyclerView.setAdapter(mAdapter);

        notifyRefreshDate();
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Clears the cursor before the request so getRequestUrl builds the first-page url. It also
     * calls stopLoadMore(null) on the adapter before fetching.
     */
    private void notifyRefreshDate() {
        last_uid = "";
        mAdapter.stopLoadMore(null);

        AsyncHttpUtil.doGet(mContext, getRequestUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                InfoRecommend infoRecommend = JsonParseUtil.parseBean(responseString,
                        InfoRecommend.class);
                if (infoRecommend != null) {
                    if (200 == infoRecommend.getStatus()) {
                        if (infoRecommend.data != null && infoRecommend.data.size() > 0) {
                            // A refresh replaces the whole list rather than appending, since the
                            // cursor was reset to the first page.
                            focusList.clear();
                            focusList.addAll(infoRecommend.data);
                            // Moves the cursor to the last uid of this page, so the next load-more
                            // continues after it.
                            last_uid = infoRecommend.data.get(infoRecommend.data.size() - 1).uid;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A 200 status with no data is handled like a failure, so the list is
                            // left holding only the empty placeholder.
                            loadInfoFlowsFailed();
                        }
                    } else {
                        if (!TextUtils.isEmpty(infoRecommend.getInfo())) {
                            ToastUtil.show(mContext, infoRecommend.getInfo());
                        }
                        loadInfoFlowsFailed();
                    }
                } else {
                    loadInfoFlowsFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                loadInfoFlowsFailed();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both onSuccess and onFailure, so the loading view is hidden
                // whatever the outcome.
                viewLoading.setVisibility(View.GONE);
            }
        });
    }

    private void loadMoreFocusDate() {
        // Passes the url about to be requested; the scroll listener compares getHoldLoadMoreUrl()
        // with getRequestUrl() so the same cursor is not fetched twice.
        mAdapter.startLoadMore(getRequestUrl(), null);
        AsyncHttpUtil.doGet(mContext, getRequestUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                InfoRecommend infoRecommend = JsonParseUtil.parseBean(responseString,
                        InfoRecommend.class);
                if (infoRecommend != null) {
                    if (200 == infoRecommend.getStatus()) {
                        if (infoRecommend.data != null && infoRecommend.data.size() > 0) {
                            focusList.addAll(infoRecommend.data);
                            last_uid = infoRecommend.data.get(infoRecommend.data.size() - 1).uid;
                            // The start index is the old size. For example, with 10 items and 5
                            // new ones, the size becomes 15 and the insert covers positions 10 to
                            // 14.
                            mAdapter.notifyItemRangeInserted(focusList.size() - infoRecommend.data.size(),
                                    infoRecommend.data.size());
                        } else {
                            // An empty page or a non-200 status ends paging through endLoadMore.
                            // An unparseable body or a network failure goes to failedLoadMore
                            // instead.
                            mAdapter.endLoadMore(null);
                        }
                    } else {
                        if (!TextUtils.isEmpty(infoRecommend.getInfo())) {
                            ToastUtil.show(mContext, infoRecommend.getInfo());
                        }
                        mAdapter.endLoadMore(null);
                    }
                } else {
                    mAdapter.failedLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }
        });
    }

    @Override
    protected void onSetListener() {
        rvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getItemCount();

                if (dy > 0) {
                    // Loading triggers only while scrolling down with the last visible position at
                    // the final item or beyond. For example, itemCount 20 and last visible 19 give
                    // 1 < 2.
                    if ((itemCount - lastVisibleItemPosition) < 2) {
                        // skip if a load for the same page is already pending
                        if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl()
                                .equals(getRequestUrl())) {
                            return;
                        }
                        loadMoreFocusDate();
                    }
                }

                // The back-to-top button appears once position 15 or later is the last visible
                // item, and hides again above that.
                if (lastVisibleItemPosition >= 15) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });

        tvLeftButton.setOnClickListener(this);
        ivBackTop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                rvRecyclerView.scrollToPosition(0);
                break;
            case R.id.tv_left_button:
                // Closes the screen with RESULT_OK so the caller can react to the finished
                // selection.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private String getRequestUrl() {
        // Plain string concatenation with no separator, so last_uid must already be in the form
        // the endpoint expects.
        return SgkRequestAPI.INFO_RECOMMEND + last_uid;
    }

    private void loadInfoFlowsFailed() {
        // Drops every loaded item and shows a single BeanCommonEmpty entry in its place.
        focusList.clear();
        focusList.add(new BeanCommonEmpty());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}
