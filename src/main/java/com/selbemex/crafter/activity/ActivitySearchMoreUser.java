/*
 * Shows a paged list of users matching the keyword passed in the intent extra "keyword", and opens
 * a user's home screen when a row is tapped. onLoadData requests the first page as a refresh and
 * onLoadMoreData the page after the last row as load-more, falling back to onLoadData while the
 * list is empty. Refresh responses replace dataList and load-more responses append to it; status
 * codes choose the footer state and decide when the server's info text is shown. Pull-to-refresh
 * reloads the first page, while scrolling to the bottom and the footer's reload both go through
 * onLoadMoreData.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.adapters.AdapterActSearchUser;
import com.selbemex.crafter.bean.receive.BeanSearchMoreUser;
import com.selbemex.crafter.bean.receive.BeanSearchUser;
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
 * Description：加载更多用户
 */
public class ActivitySearchMoreUser extends BaseActivityMsg implements OnRefreshListener, CommonFooter.OnReloadListener {
    /**
     * Set from the intent in onGetTitle and read afterwards by getAdapter and both loaders; a
     * missing extra leaves it null, so the title reads null.
     */
    String keyword = null;
    /**
     * Handed to the adapter as the same instance, so changes show after notifyDataSetChanged; the
     * last row's page feeds the next request.
     */
    List<BeanSearchUser> dataList = new ArrayList<>();

    @Override
    protected void onListItemClick(View view, int position) {
        GoToOtherActivity.goToUserHome(this, dataList.get(position).getUid());
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected String onGetTitle() {
        keyword = getIntent().getStringExtra("keyword");
        return "与\"" + keyword + "\"相关的用户";
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActSearchUser(mContext, dataList, keyword);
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
        Request request = Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.SEARCH_MORE_USER, handler);
        // No page parameter is sent; the request is flagged as a refresh.
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        // Guards dataList.get(size - 1) below, which would throw IndexOutOfBoundsException on an
        // empty list.
        if (dataList.isEmpty()) {
            onLoadData();
            return;
        }
        super.onLoadMoreData();
        listView.onLoadStart(SgkRequestAPI.SEARCH_MORE_USER, null);
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        // The page asked for is the last row's page plus one, e.g. page 1 leads to 2. An empty
        // list loads the first page again instead.
        params.put("page", dataList.get(dataList.size() - 1).getPage() + 1);
        Request request = Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.SEARCH_MORE_USER, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // Stopped before parsing so the spinner ends on every path, including an unparseable body.
        pullToRefreshLayout.setRefreshComplete();
        BeanSearchMoreUser more = JsonParseUtil.parseBean(bean.getJson(), BeanSearchMoreUser.class);
        if (more == null) {
            return;
        }
        int status = more.getStatus();
        // Only status 1 replaces the rows; -202014 also marks the footer failed, and every status
        // other than 1 shows the server text.
        switch (status) {
            case 1:
                onResult(more, false);
                break;
            case -202014:
                listView.onLoadFail();
                // falls through to show the server message
            default:
                ToastUtil.show(mContext, more.getInfo());
                break;
        }
    }

    private void onResult(BeanSearchMoreUser more, boolean isLoadMore) {
        // Null data leaves the rows as they are in both refresh and load-more.
        if (more.getData() == null) {
            return;
        }
        // A refresh replaces the rows; load-more keeps them and appends the new page.
        if (!isLoadMore) {
            dataList.clear();
        }
        dataList.addAll(more.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        BeanSearchMoreUser more = JsonParseUtil.parseBean(bean.getJson(), BeanSearchMoreUser.class);
        if (more == null) {
            // An unparseable page still takes the footer out of its loading state.
            listView.onLoadStop(null);
            return;
        }
        int status = more.getStatus();
        // Status 1 appends the page and then ends the footer load, -202013 puts the footer into
        // its end state, -202014 marks it failed and shows the text, and any other status only
        // shows the text.
        switch (status) {
            case 1:
                onResult(more, true);
                listView.onLoadStop(null);
                break;
            case -202013:
                listView.onLoad2End();
                break;
            case -202014:
                listView.onLoadFail();
                // falls through to show the server message
            default:
                ToastUtil.show(mContext, more.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // A parse error fails the footer load and ends the pull-to-refresh spinner.
        listView.onLoadFail(null);
        pullToRefreshLayout.setRefreshComplete();
    }

    @Override
    protected int getDeviderHeight() {
        return 0;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onScrollToBottom() {
        // Needs no empty check here, because onLoadMoreData fetches the first page when dataList
        // is empty.
        onLoadMoreData();
    }

    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    public void onRefreshStarted(View view) {
        onLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(ActivitySearchMoreUser.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
