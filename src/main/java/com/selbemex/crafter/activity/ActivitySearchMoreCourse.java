/*
 * Shows a paged list of tutorials matching the keyword passed in the intent extra "keyword", and
 * opens the tutorial detail screen when a row is tapped. onLoadData requests the first page as a
 * refresh and onLoadMoreData the page after the last row as load-more; onLoadMoreData falls back
 * to onLoadData while the list is empty, so scrolling and the footer's reload can call it without
 * checks. Refresh responses replace dataList and load-more responses append to it, with the status
 * code setting the footer's state. Pull-to-refresh reaches onLoadData through onInitData.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.adapters.AdapterActSearchCourse;
import com.selbemex.crafter.bean.receive.BeanSearchCourse;
import com.selbemex.crafter.bean.receive.BeanSearchMoreCourse;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * Description：加载更多教程
 */
public class ActivitySearchMoreCourse extends BaseActivityMsg implements OnRefreshListener,
        CommonFooter.OnReloadListener {

    /**
     * Filled by onGetTitle from the intent and read afterwards by getAdapter and both loaders; a
     * missing extra leaves it null.
     */
    String keyword = null;
    /**
     * Shared with the adapter as the same instance; the last row's page number sets the next page
     * to fetch.
     */
    List<BeanSearchCourse> dataList = new ArrayList<>();

    @Override
    protected void onListItemClick(View view, int position) {
        GoToOtherActivity.go2CourseDetail(this, dataList.get(position).getHand_id(), "教程搜索");
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected String onGetTitle() {
        keyword = getIntent().getStringExtra("keyword");
        return "与\"" + keyword + "\"相关的教程";
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActSearchCourse(mContext, dataList, keyword);
    }

    /**
     * 第一次加载
     */
    @Override
    protected void onInitData() {
        onLoadData();
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * 加载数据
     */
    @Override
    protected void onLoadData() {
        super.onLoadData();
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        Request request = Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.SEARCH_MORE_COURSE, handler);
        // Carries no page parameter and is flagged as a refresh, so it asks for the first page.
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    /**
     * 加载更多
     */
    @Override
    protected void onLoadMoreData() {
        // Guards the page lookup below, since get(size - 1) throws IndexOutOfBoundsException on an
        // empty list.
        if (dataList.isEmpty()) {
            onLoadData();
            return;
        }
        super.onLoadMoreData();
        listView.onLoadStart(SgkRequestAPI.SEARCH_MORE_COURSE, null);
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        // Next page = last row's page + 1, e.g. 4 after page 3. With no rows loaded yet, the
        // first page is requested instead.
        params.put("page", dataList.get(dataList.size() - 1).getPage() + 1);
        Request request = Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.SEARCH_MORE_COURSE, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
    }


    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // Stopped before parsing so the spinner ends even when the body cannot be parsed.
        pullToRefreshLayout.setRefreshComplete();
        BeanSearchMoreCourse more = JsonParseUtil.parseBean(bean.getJson(), BeanSearchMoreCourse.class);
        if (more == null) {
            return;
        }
        if (more.getStatus() != 1) {
            ToastUtil.show(mContext, more.getInfo());
        } else {
            onResult(more, false);
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        pullToRefreshLayout.setRefreshComplete();
        listView.onLoadFail(null);
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        BeanSearchMoreCourse more = JsonParseUtil.parseBean(bean.getJson(), BeanSearchMoreCourse.class);
        if (more == null) {
            // An unparseable load-more response marks the footer failed, leaving the footer's
            // reload as the way to try again.
            listView.onLoadFail();
            return;
        }
        int status = more.getStatus();
        // Status 1 ends the footer load and appends the page, -202011 marks the footer failed
        // without a message, -202010 puts it into its end state, and any other status fails it and
        // shows the server text.
        switch (status) {
            case 1:
                listView.onLoadStop(null);
                onResult(more, true);
                break;
            case -202011:
                listView.onLoadFail();
                break;
            case -202010:
                listView.onLoad2End();
                break;
            default:
                listView.onLoadFail();
                ToastUtil.show(mContext, more.getInfo());
                break;
        }
    }

    private void onResult(BeanSearchMoreCourse more, boolean isLoadMore) {
        // Null data changes nothing, not even on a refresh, so earlier rows stay.
        if (more.getData() == null) {
            return;
        }
        // A refresh replaces the rows; load-more appends to them.
        if (!isLoadMore) {
            dataList.clear();
        }
        dataList.addAll(more.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onRefreshStarted(View view) {
        // Goes through onInitData, which only calls onLoadData, so a pull fetches the first page
        // again.
        onInitData();
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    @Override
    protected int getDeviderHeight() {
        return 0;
    }

    @Override
    public void reload() {
        // Covers both cases, because onLoadMoreData fetches the first page when dataList is empty
        // and the next page otherwise.
        onLoadMoreData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(ActivitySearchMoreCourse.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
