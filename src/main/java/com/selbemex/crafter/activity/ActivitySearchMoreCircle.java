/*
 * Shows a paged list of circles matching a keyword passed in the intent extra "keyword".
 * onLoadData asks for the first page flagged as a refresh, and onLoadMoreData asks for the page
 * after the last loaded row, flagged as load-more. Refresh results arrive in
 * onParseJsonDataFromServer and replace the list; load-more results arrive in
 * onParseMoreDataFromServer and are appended, with the status code deciding the footer state.
 * Pull-to-refresh reloads the first page, scrolling to the bottom loads more only when rows exist,
 * and the footer's reload picks between the two.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.adapters.AdapterActSerachCircle;
import com.selbemex.crafter.bean.receive.BeanSearchMoreCircle;
import com.selbemex.crafter.bean.receive.BeanSearchZone;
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
 * Description：加载更多圈子
 */
public class ActivitySearchMoreCircle extends BaseActivityMsg implements OnRefreshListener,
        CommonFooter.OnReloadListener {
    /**
     * Set by onGetTitle from the intent; getAdapter and both load methods read it, so they rely on
     * the title having been fetched first. A missing extra leaves it null and the title then reads
     * null.
     */
    String keyword = null;
    /**
     * The same list instance the adapter holds; each row's page number drives the next load-more
     * request.
     */
    List<BeanSearchZone> dataList = new ArrayList<>();

    @Override
    protected void onListItemClick(View view, int position) {
        // Positions map straight onto dataList, so the adapter has to show rows in list order.
        GoToOtherActivity.gotoSgqDetail(this, dataList.get(position).getCircle_id());
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected String onGetTitle() {
        keyword = getIntent().getStringExtra("keyword");
        return "与\"" + keyword + "\"相关的圈子";
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActSerachCircle(mContext, dataList, keyword);
    }

    @Override
    protected void onInitData() {
        onLoadData();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        Request request = Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.SEARCH_MORE_CIRCLE, handler);
        // No page parameter is sent here; the refresh flag marks this as a first-page load.
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        listView.onLoadStart(SgkRequestAPI.SEARCH_MORE_CIRCLE, null);
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        // The next page is the last row's page plus one, so 3 follows 2. get(size - 1) throws on
        // an empty list, which is why onScrollToBottom and reload check isEmpty before calling
        // this.
        params.put("page", dataList.get(dataList.size() - 1).getPage() + 1);
        Request request = Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.SEARCH_MORE_CIRCLE, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        // The refresh spinner is stopped before parsing so it ends even when the response cannot
        // be parsed.
        pullToRefreshLayout.setRefreshComplete();
        BeanSearchMoreCircle more = JsonParseUtil.parseBean(bean.getJson(), BeanSearchMoreCircle.class);
        if (more == null) {
            return;
        }
        if (more.getStatus() != 1) {
            ToastUtil.show(mContext, more.getInfo());
        } else {
            onResult(more, false);
        }
    }

    private void onResult(BeanSearchMoreCircle more, boolean isLoadMore) {
        // Null data leaves the list untouched in both modes.
        if (more.getData() == null) {
            return;
        }
        // A refresh replaces the rows; load-more appends after the ones already shown.
        if (!isLoadMore) {
            dataList.clear();
        }
        dataList.addAll(more.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        BeanSearchMoreCircle more = JsonParseUtil.parseBean(bean.getJson(), BeanSearchMoreCircle.class);
        if (more == null) {
            return;
        }
        int status = more.getStatus();
        // Status 1 ends the footer's loading state and appends the page, -202016 puts the footer
        // into its end state, -202017 marks it failed and shows the server text, and any other
        // status only shows the text.
        switch (status) {
            case 1:
                listView.onLoadStop();
                onResult(more, true);
                break;
            case -202016:
                listView.onLoad2End();
                break;
            case -202017:
                listView.onLoadFail();
                ToastUtil.show(mContext, more.getInfo());
                break;
            default:
                ToastUtil.show(mContext, more.getInfo());
                break;
        }
    }

    @Override
    protected int getDeviderHeight() {
        return 0;
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // A parse error ends both the pull-to-refresh spinner and the footer load.
        pullToRefreshLayout.setRefreshComplete();
        listView.onLoadFail(null);
    }

    @Override
    public void onRefreshStarted(View view) {
        onLoadData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onScrollToBottom() {
        if (dataList.isEmpty()) {
            return;
        }
        onLoadMoreData();
    }

    @Override
    public void reload() {
        // With nothing loaded the first page is fetched again; otherwise the next page is
        // requested.
        if (dataList.isEmpty()) {
            onLoadData();
            return;
        }
        onLoadMoreData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(ActivitySearchMoreCircle.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
