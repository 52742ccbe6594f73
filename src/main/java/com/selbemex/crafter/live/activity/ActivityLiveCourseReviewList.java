/*
 * Lists past open-class recordings page by page through a presenter. Each result carries a last_id
 * cursor that the next page request sends back. isRefresh decides whether a result replaces the
 * data or is appended to it. hasMore and the isLoading flag, which the presenter toggles via
 * showLoading and dismissLoading, decide when scrolling to the bottom fetches another page. The
 * item clicked last is remembered, and on every resume its row is re-fetched from the detail API
 * and swapped into the list.
 */
package com.selbemex.crafter.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.HttpUtils;
import com.selbemex.crafter.live.adapter.AdapterOpenClassLive;
import com.selbemex.crafter.live.adapter.OpenClassItemViewHolder;
import com.selbemex.crafter.live.beans.BeanHistoryOpenClass;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultObjectData;
import com.selbemex.crafter.live.presenter.HistoryOpenClassPresenter;
import com.selbemex.crafter.live.view.HistoryOpenClassView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import org.apache.http.Header;
import org.jetbrains.annotations.NotNull;

public class ActivityLiveCourseReviewList extends BaseActivity implements HistoryOpenClassView {

    private static final String EXTRA_KEY_TITLE = "_title";
    private ImageView iv_left_back;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AdapterOpenClassLive adapterOpenClassLive;
    private RecyclerView recyclerView;
    private BeanHistoryOpenClass beanHistoryOpenClass;
    /**
     * Set by the adapter's click callback and read in onResume to refresh that row when the user
     * comes back.
     */
    private OpenClassItemViewHolder.ButtonTag curItem;
    /**
     * Starts false, so until the first page arrives a bottom scroll only shows the end footer.
     */
    private boolean hasMore = false;
    private HistoryOpenClassPresenter presenter;
    /**
     * Paging cursor, replaced by each response's last_id and sent with the next request.
     */
    private String mLastId = "";
    /**
     * True means the next result replaces the data; bottom scrolls set it to false so pages are
     * appended.
     */
    private boolean isRefresh = true;
    private boolean isLoading;

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, ActivityLiveCourseReviewList.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_live_course_review_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_KEY_TITLE));
    }

    @Override
    protected void onInitData() {
        // beanHistoryOpenClass is still null at this point; the adapter receives real data through
        // notifyDiscoverData once the first page arrives.
        adapterOpenClassLive = new AdapterOpenClassLive(mContext, beanHistoryOpenClass);

        adapterOpenClassLive.setItemClick(tag -> {
            this.curItem = tag;
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterOpenClassLive);
        presenter = new HistoryOpenClassPresenter();
        // The view must be attached before getData, because the presenter reports its results back
        // through this view.
        presenter.attachView(this);
        getData();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(view -> finish());
        //加载事件
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {

            @Override
            public void onBottom() {
                // The footer is updated on every bottom hit, but a request is made only when more
                // pages exist and none is already running.
                if (!hasMore) {//没有更多
                    adapterOpenClassLive.endLoadMore(null);
                } else {
                    //加载更多
                    adapterOpenClassLive.startLoadMore("", null);
                }
                if (!isLoading && hasMore) {
                    // Cleared before fetching so that getLiveOpenClassData appends the page
                    // instead of replacing the list.
                    isRefresh = false;
                    getData();
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //刷新事件
        swipeRefreshLayout.setOnRefreshListener(() -> {
            reloadData();
        });
    }

    private void  getData() {
        if (presenter != null) {
            presenter.loadHistoryOpenClassData(mContext, mLastId, swipeRefreshLayout);
        }
    }

    private void reloadData() {
        isRefresh = true;
        // Resetting the cursor together with isRefresh makes the next result replace the list
        // rather than extend it.
        mLastId = "";
        getData();
    }

    @Override
    public void getLiveOpenClassData(BeanHistoryOpenClass beanHistoryOpenClass) {
        mLastId = beanHistoryOpenClass.getLast_id();
        int limit = beanHistoryOpenClass.getLimit();
        if (isRefresh) {
            this.beanHistoryOpenClass = beanHistoryOpenClass;
            adapterOpenClassLive.notifyDiscoverData(beanHistoryOpenClass);
        } else {
            // Appends into the list object kept from the first page; notifyItemData receives the
            // count of the new items. An empty page adds nothing.
            if (beanHistoryOpenClass.getList() != null && beanHistoryOpenClass.getList().size() > 0) {
                this.beanHistoryOpenClass.getList().addAll(beanHistoryOpenClass.getList());
                adapterOpenClassLive.notifyItemData(this.beanHistoryOpenClass, beanHistoryOpenClass.getList().size());
            }
        }
        // A full page suggests more may follow; for example, with limit 10, a page of 10 gives
        // true and a page of 7 gives false. A null list also counts as more.
        hasMore = beanHistoryOpenClass.getList() == null || beanHistoryOpenClass.getList().size() >= limit;
    }

    @Override
    public void showLoading() {
        // Shown and dismissed by the presenter around each request, so onBottom does not start a
        // second request while one is in flight.
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        isLoading = false;
    }

    @Override
    public void onClick(View view) {
        Log.i(TAG, "onClick: "+view.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: >>>>" + JSON.toJSONString(curItem));
        // curItem is never cleared after use, so every later resume fetches that same row again.
        if (curItem != null){
            updateItem();
        }
    }

    private void updateItem() {
        // The stored index may no longer fit the current list, for example after a refresh
        // returned fewer items. Index 5 with a list of 5 is rejected here.
        if (curItem.getIndex() < 0 || curItem.getIndex() >= beanHistoryOpenClass.getList().size()) {
            Log.e(TAG, "updateItem: >>> item is not found...");
            return;
        }
        LiveCourseBean liveCourseBean = beanHistoryOpenClass.getList().get(curItem.getIndex());
        if(liveCourseBean == null){
            Log.e(TAG, "updateItem: >>> item is not found...");
            return;
        }
        HttpUtils.Callback cb = new HttpUtils.Callback() {
            @Override
            public void success(int i, Header[] headers, String s) {
                ResultObjectData resultObjectData = JsonParseUtil.parseBean(s, ResultObjectData.class);
                // If the body fails to parse or holds no data, the row is left as it is.
                if(resultObjectData == null || resultObjectData.getData() == null){
                    return;
                }
                // The index is read again when the response arrives, so it targets whichever item
                // was clicked most recently.
                beanHistoryOpenClass.getList().set(curItem.getIndex(),resultObjectData.getData());
                adapterOpenClassLive.notifyDiscoverData(beanHistoryOpenClass);
            }

            @Override
            public boolean fail(int i, Header[] headers, String s, Throwable throwable) {
                return false;
            }
        };
        // Asks the detail API for just this class by appending its live_class_id as a query
        // parameter.
        String url = LiveStreamApi.OPEN_CLASS_DETAIL_API + "&live_class_id=" + liveCourseBean.getLive_class_id();
        HttpUtils.get(mContext, url, cb);
    }
}
