/*
 * Shows a paged list of circle messages in the message center. onRefreshData fetches the first
 * page, and onLoadMoreData fetches the next page after the last loaded item. Both replies come
 * back through the base class's handler to onParseJsonDataFromServer or onParseMoreDataFromServer.
 * Each of those passes the reply to onParseData, which replaces dataList after a refresh and
 * appends to it after a load-more. The adapter is built over that same list, so it sees every
 * change. Tapping a row opens the circle detail for that entry's circle_id.
 */
package com.selbemex.crafter.tabmy.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.R;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.tabmy.adapter.AdapterActMsgCircle;
import com.selbemex.crafter.tabmy.bean.BeanMsgCircle;
import com.selbemex.crafter.tabmy.bean.BeanMsgCircleParent;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * @Des : 消息中心->圈子列表
 */
public class ActivityMsgCircleList extends BaseActivityMsg implements
        OnRefreshListener, CommonFooter.OnReloadListener {

    /**
     * The adapter from getAdapter holds this same list, so it is only changed in place with clear
     * and addAll, and every change must be followed by notifyDataSetChanged.
     */
    List<BeanMsgCircle> dataList = new ArrayList<BeanMsgCircle>();

    @Override
    protected String onGetTitle() {
        return getString(R.string.sgk_tab_zone);
    }

    @Override
    protected void onInitData() {
        // The first page is requested as soon as data is initialised; the clear call passes the
        // "circle" key, while the sibling lists pass their own keys.
        onRefreshData();
        Common.onClearMessage(this,"circle");
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // The spinner shown here is cleared by setRefreshComplete in onParseJsonDataFromServer
        // when the reply arrives.
        pullToRefreshLayout.setRefreshing(true);
        Request request = Request.getGetRequest(mContext,
                SgkRequestAPI.MESSAGE_LIST_CIRCLE, handler);
        // Flags this as a refresh request; next-page requests are built with getLoadMoreRequest
        // and setLoadMore instead.
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        // Also guards dataList.get(size - 1) below, which would throw IndexOutOfBoundsException on
        // an empty list.
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        super.onLoadMoreData();
        // The newest page is requested relative to the last item's pmid; an empty list loads the
        // first page instead.
        String lastId = dataList.get(dataList.size() - 1).getPmid();
        // Example: if the last item's pmid is "120", the URL becomes MESSAGE_LIST_CIRCLE +
        // "&act=lt&id=120".
        String url = SgkRequestAPI.MESSAGE_LIST_CIRCLE + "&act=lt&id="
                + lastId;
        Request request = Request.getLoadMoreRequest(mContext,
                url, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
        // The footer goes into its loading state here and leaves it through onLoadStop in
        // onParseMoreDataFromServer.
        listView.onLoadStart(SgkRequestAPI.MESSAGE_LIST_CIRCLE);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean data) {
        super.onParseJsonDataFromServer(data);
        pullToRefreshLayout.setRefreshComplete();
        onParseData(data, false);
    }

    @Override
    protected void onParseMoreDataFromServer(Bean data) {
        super.onParseMoreDataFromServer(data);
        // onLoadStop runs on every load-more reply before parsing, so the footer stops loading
        // even when parsing fails or the status is not 1.
        listView.onLoadStop();
        onParseData(data, true);
    }

    private void onParseData(Bean data, boolean isLoadMore) {
        BeanMsgCircleParent bean = JsonParseUtil.parseBean(
                data.getJson(), BeanMsgCircleParent.class);
        // A null result means the JSON did not parse; a toast is shown and the list is left as it
        // was.
        if (bean == null) {
            ToastUtil.showDataParseFailed(mContext);
            return;
        }
        switch (bean.getStatus()) {
            case 1:
                List<BeanMsgCircle> list = bean.getData();
                if (list == null) {
                    return;
                }
                // With 10 items shown and 4 arriving, a refresh leaves 4 items, while a load-more
                // leaves 14.
                if (!isLoadMore) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 0:
                // On a refresh, status 0 keeps the current items instead of clearing them.
                if (isLoadMore) {
                    listView.onLoad2End();
                }
                break;
            default:
                ToastUtil.show(mContext, bean.getInfo());
                break;
        }
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActMsgCircle(mContext, dataList);
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    protected void onListItemClick(View view, int position) {
        // The only check on position is this empty-list guard; the position is not compared with
        // the list size.
        if (dataList.size() < 1) {
            return;
        }
        GoToOtherActivity.gotoSgqDetail(this,dataList.get(position).getCircle_id());
    }

    @Override
    public void onScrollToBottom() {
        // A bottom scroll and a footer retry both go through onLoadMoreData, so its empty-list
        // fallback applies to both.
        onLoadMoreData();
    }

    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with the unregister call in onPause, so it is held only
        // while the activity is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
